package com.tencent.tendon.convert.json;

/**
 * the handle of the json field.<br>
 */
public abstract class JsonEnHandle<T, V> extends JsonHandle<T, V> {

    public static final JsonEnHandle<Object, Object> NULL = JsonEnHandles.createJsonEnHandle(null, null, null);

    /**
     * Prebuilt field prefixes: field3 is "\"name\":" for the first written field, field4 adds the
     * leading comma for later ones.
     */
    protected final char[] field3;
    protected final char[] field4;
    public final JsonEnHandle<T, ?> next;

    public JsonEnHandle(JsonEnHandle<T, V> copy, JsonEnHandle<T, ?> next) {
        super(copy.field);
        field3 = ('"' + this.field + "\":").toCharArray();
        field4 = (",\"" + this.field + "\":").toCharArray();
        this.next = next;
    }

    public JsonEnHandle(String field) {
        super(field);
        field3 = ('"' + this.field + "\":").toCharArray();
        field4 = (",\"" + this.field + "\":").toCharArray();
        this.next = null;
    }

    /**
     * offer tells whether a field was already written; the result is the new value of that flag,
     * unchanged when a null value is skipped.
     */
    public abstract boolean writeValue(JsonWriter writer, boolean offer, T object);

    public final JsonEnHandle<T, ?> next() {
        return next;
    }
}
