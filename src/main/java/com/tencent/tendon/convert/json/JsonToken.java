package com.tencent.tendon.convert.json;

/**
 * 解析器<br>
 */
public abstract class JsonToken<T> implements JsonReadable<T> {

    /**
     * 将JsonReader对象读取到T对象中
     *
     * @param reader 读取器
     * @return 读取的对象
     */
    public abstract T convertFrom(JsonReader reader);

    /**
     * 所读取的类类型
     *
     * @return 返回类类型
     */
    public abstract Class<T> getType();
}
