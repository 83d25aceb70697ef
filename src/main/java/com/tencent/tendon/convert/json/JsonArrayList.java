/*
 * Growable list for building typed arrays: add appends into an Object buffer that grows by eight
 * slots when full, and toArray copies the filled part into a new array of the given class.
 */
package com.tencent.tendon.convert.json;

import java.lang.reflect.Array;

/**
 * 用于生成数组
 */
public final class JsonArrayList<E> implements JsonPoolable {
    private transient E[] data = (E[]) new Object[8];
    private int size;

    public JsonArrayList() {
    }

    private void grow() {
        E[] array = (E[]) new Object[data.length + 8];
        System.arraycopy(data, 0, array, 0, size);
        data = array;
    }

    public void add(E e) {
        if (size == data.length) {
            grow();
        }
        data[size++] = e;
    }

    public E[] toArray(Class<E> clazz) {
        E[] array = (E[]) Array.newInstance(clazz, size);
        System.arraycopy(data, 0, array, 0, size);
        return array;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        size = 0;
        // A fresh buffer rather than a cleared one, so items added before release are no longer
        // referenced from here.
        data = (E[]) new Object[8];
    }
}
