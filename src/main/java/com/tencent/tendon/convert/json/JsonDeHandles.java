package com.tencent.tendon.convert.json;

import java.util.Collections;
import java.util.List;

/**
 * the Builder of JsonDeHandle.<br>
 */
public final class JsonDeHandles {

    private JsonDeHandles() {
    }

    /**
     * create the JsonDeHandle.
     *
     * @param type  the field type, null for the marker handles JsonDeHandle.NULL and REFER
     * @param attr  the JsonAttribute; a JsonXAttribute for primitives and String, whose set goes
     *              through the typed setter
     * @param token the JsonReadable that reads the value
     */
    public static <T, V> JsonDeHandle<T, V> createJsonDeHandle(Class type, JsonAttribute attr, JsonReadable token) {
        // Only a primitive field type sets the flag; a null type, as for the marker handles,
        // leaves it false.
        return new JsonObjectDeHandle<T, V>(type != null && type.isPrimitive(), attr, token);
    }

    /**
     * link the List of JsonDeHandle, sorted by field: each handle is copied with its next, and
     * its parent is the one before it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JsonDeHandle link(List list) {
        // An empty list gives the shared NULL handle, not a new chain.
        if (list.isEmpty())
            return JsonDeHandle.NULL;
        // Sorts the caller's list in place; the elements must be Comparable or the sort throws
        // ClassCastException.
        Collections.sort(list);

        int size = list.size() - 1;
        // The last handle is used as it is; only the ones before it are copied. Sorted [a, b, c]
        // gives copy(a) -> copy(b) -> c.
        JsonDeHandle handle = (JsonDeHandle) list.get(size);
        for (int i = size - 1; i >= 0; i--)
            handle = new JsonObjectDeHandle((JsonObjectDeHandle) list.get(i), handle);
        // Parents are set in a second pass, because the chain is built back to front and a
        // handle's parent exists only afterwards.
        for (JsonDeHandle one = handle; one.next != null; one = one.next)
            one.next.parent = one;
        return handle;
    }

    private static final class JsonObjectDeHandle<T, V> extends JsonDeHandle<T, V> {

        // 基本类型遇到JSON null时保留原值
        private final boolean primitive;
        private final JsonAttribute<T, V> attribute;
        private final JsonReadable<V> token;

        public JsonObjectDeHandle(JsonObjectDeHandle<T, V> copy, JsonDeHandle<T, ?> next) {
            super(copy, next);
            this.primitive = copy.primitive;
            this.attribute = copy.attribute;
            this.token = copy.token;
        }

        public JsonObjectDeHandle(boolean primitive, JsonAttribute<T, V> attribute, JsonReadable<V> token) {
            // A null attribute gives the empty field name.
            super(attribute == null ? "" : attribute.field()); //$NON-NLS-1$
            this.primitive = primitive;
            this.attribute = attribute;
            this.token = token;
        }

        @Override
        public void set(JsonReader reader, T bean) {
            V value = JsonTokens.convertItemFrom(reader, token);
            // For a primitive, a JSON null is skipped. This also keeps a JsonXAttribute from
            // unboxing null.
            if (value != null || !primitive)
                attribute.set(bean, value);
        }

        @Override
        public boolean isSimpled() {
            // A handle without a token, like the markers, counts as simple.
            return token == null || token.isSimpled();
        }
    }
}
