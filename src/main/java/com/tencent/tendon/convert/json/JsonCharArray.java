/*
 * Growable char buffer for building text: append copies characters in and grows the array when
 * needed, toString and toArray read the first size characters, and release also shrinks a buffer
 * larger than 64 back to 64.
 */
package com.tencent.tendon.convert.json;

/**
 * char缓存
 */
public final class JsonCharArray implements JsonPoolable {

    private transient char[] data;

    private int size;


    public JsonCharArray() {
        this(64);
    }

    public JsonCharArray(int length) {
        this.data = new char[length];
    }

    public JsonCharArray(char... array) {
        this.data = array;
        this.size = array.length;
    }

    private void expand(int size) {
        char[] newarray = new char[data.length + size];
        System.arraycopy(data, 0, newarray, 0, this.size);
        data = newarray;
    }

    public final char get(int index) {
        return data[index];
    }

    public final void append(char ch) {
        // 预留1个空间
        if (size + 1 >= data.length) {
            expand(16);
        }
        data[size++] = ch;
    }

    public final void append(char[] ch, int offset, int length) {
        // 预留1个空间
        if (size + length >= data.length) {
            expand(length + 16);
        }
        System.arraycopy(ch, offset, data, this.size, length);
        size += length;
    }

    public final char[] toArray() {
        // Because appends keep a free slot, the backing array itself rather than a copy is
        // returned only before any append, after the varargs constructor or with zero capacity.
        if (size == data.length) {
            return data;
        }
        char[] tmp = new char[size];
        System.arraycopy(data, 0, tmp, 0, size);
        return tmp;
    }

    public final int size() {
        return size;
    }

    @Override
    public final String toString() {
        return new String(data, 0, size);
    }

    @Override
    public final void prepare() {
        size = 0;
    }

    @Override
    public final void release() {
        size = 0;
        if (data.length > 64) {
            data = new char[64];
        }
    }

    public final void clear() {
        size = 0;
    }
}
