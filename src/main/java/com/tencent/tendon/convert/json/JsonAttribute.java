/*
 * Reads and writes one named property of a T object as a V value.
 */
package com.tencent.tendon.convert.json;

/**
 * 定义如何将一个属性的值，写入到对应的Bean中。
 */
public interface JsonAttribute<T, V> {

    /**
     * 属性名
     */
    public String field();

    public V get(T thiz);

    /**
     * 设置T的属性
     */
    public void set(T thiz, V value);
}
