package com.tencent.tendon.convert.json;

/**
 * 该输出器，只负责输出服务<br>
 */
public interface JsonPrintable<T> extends JsonTypeable<T>, JsonSimpleable {

    /**
     *  将T对象输出到JsonWriter中
     */
    public void convertTo(JsonWriter writer, T value);
}
