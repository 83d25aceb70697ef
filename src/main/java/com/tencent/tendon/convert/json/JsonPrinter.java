package com.tencent.tendon.convert.json;

/**
 * 写入器<br>
 */
public abstract class JsonPrinter<T> implements JsonPrintable<T> {

    /**
     * 将T对象输出到JsonWriter中
     *  
     * @param writer 写入器
     * @param value 值
     */
    public abstract void convertTo(JsonWriter writer, T value);

    /**
     * 所输出的类类型
     *  
     * @return 返回类类型
     */
    public abstract Class<T> getType();
}
