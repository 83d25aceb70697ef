package com.tencent.tendon.convert.json;

/**
 * 该读取器，只负责读取服务<br>
 */
public interface JsonReadable<T> extends JsonTypeable<T>, JsonSimpleable {

    /**
     * 将JsonReader对象读取到T对象中
     */
    public T convertFrom(JsonReader reader);
}
