/*
 * Base for converters of simple values: subclasses write a T to a JsonWriter and build a T from a
 * char slice. isSimpled is fixed to true here, and toString gives the concrete class name.
 */
package com.tencent.tendon.convert.json;

/**
 * 读取器，将JsonReader读取到相应的类型T中<br>
 *  
 * Json读取操作<br>
 *  
 * @see JsonToken
 * @see JsonObjectToken
 */
public abstract class JsonListener<T> implements JsonReadable<T>, JsonPrintable<T>, JsonSimpleable {

    /**
     *  将T对象输出到JsonWriter中
     */
    public abstract void convertTo(JsonWriter writer, T value);

    /**
     * 将JsonReader对象读取到T对象中
     */
    public T convertFrom(JsonReader reader) {
        // The reader drives the read and receives this listener as the converter for the value.
        return reader.readValue(this);
    }

    /**
     * 从字符参数中读取对象
     */
    public abstract T convertFrom(char[] values, int start, int len);

    /**
     * 所读取的类类型
     */
    public abstract Class<T> getType();

    /**
     * 是一个简单类型
     */
    @Override
    public final boolean isSimpled() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
