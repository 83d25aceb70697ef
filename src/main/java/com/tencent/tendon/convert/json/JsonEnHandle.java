package com.tencent.tendon.convert.json;

/**
 * the handle of the json field.<br>
 */
public abstract class JsonEnHandle<T, V> extends JsonHandle<T, V> {

    public static final JsonEnHandle<Object, Object> NULL = JsonEnHandles.createJsonEnHandle(null, null, null);

    /**
     * Prebuilt field prefixes: fieldPrefix is "\"name\":" for the first written field,
     * commaFieldPrefix adds the leading comma for later ones.
     */
    protected final char[] fieldPrefix;
    protected final char[] commaFieldPrefix;
    public final JsonEnHandle<T, ?> next;

    public JsonEnHandle(JsonEnHandle<T, V> copy, JsonEnHandle<T, ?> next) {
        super(copy.field);
        fieldPrefix = ('"' + this.field + "\":").toCharArray();
        commaFieldPrefix = (",\"" + this.field + "\":").toCharArray();
        this.next = next;
    }

    public JsonEnHandle(String field) {
        super(field);
        fieldPrefix = ('"' + this.field + "\":").toCharArray();
        commaFieldPrefix = (",\"" + this.field + "\":").toCharArray();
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
