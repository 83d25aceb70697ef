/*
 * Abstract base for named handles, ordered by their field string; fields holds the same text as a
 * char array so it can be compared without building a String.
 */
package com.tencent.tendon.convert.json;

/**
 * Json处理器<br>
 */
public abstract class JsonHandle<T, V> implements Comparable<JsonHandle<T, V>>, JsonSimpleable {

    // 字段的字符串形式，用来比较
    public final String field;
    // 字段的字符串形式转成数组形式，用来比较
    public final char[] fields;

    public JsonHandle(final String field) {
        super();
        this.field = field;
        this.fields = field.toCharArray();
    }

    public abstract JsonHandle<T, ?> next();

    @Override
    public final int compareTo(final JsonHandle<T, V> o) {
        // Ordering is the natural order of field. A null argument sorts before this handle, and
        // compareTo returns 1 for it.
        return o == null ? 1 : this.field.compareTo(o.field);
    }

}
