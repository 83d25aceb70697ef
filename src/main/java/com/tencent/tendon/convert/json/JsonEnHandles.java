/*
 * Creates and chains the encoder handles, each of which writes one bean field. The eight primitive
 * types and String get dedicated handles that read through a JsonXAttribute and write with
 * JsonXListener. Every other type gets an object handle that delegates to a JsonPrintable. Because
 * next is final, link sorts the handles and rebuilds them from back to front with copy
 * constructors. Each writeValue takes offer, which says whether a field was already written. It
 * uses it to choose the prefix with or without a leading comma, and returns the updated flag.
 */
package com.tencent.tendon.convert.json;

import java.util.Collections;
import java.util.List;

/**
 * the Builder of JsonEnHandle.<br>
 */
public final class JsonEnHandles {

    private JsonEnHandles() {
    }

    /**
     * create the JsonEnHandle.
     *
     * @param <T>     the main type
     * @param <V>     the field type
     * @param type    the field type, if is null then use JsonObjectEnHandle
     * @param jfield  the JsonAttribute
     * @param printer the JsonPrintable
     */
    public static <T, V> JsonEnHandle createJsonEnHandle(Class type, JsonAttribute jfield, JsonPrintable printer) {
        // A null type always gives an object handle. JsonEnHandle.NULL and fields with an
        // overriding listener are built this way.
        if (type == null)
            return new JsonObjectEnHandle<T, V>(jfield, printer);

        // The primitive and String branches cast jfield to JsonXAttribute, so a different
        // attribute class throws ClassCastException here.
        if (type == boolean.class)
            return new JsonBoolEnHandle<T>((JsonXAttribute) jfield);
        if (type == byte.class)
            return new JsonByteEnHandle<T>((JsonXAttribute) jfield);
        if (type == short.class)
            return new JsonShortEnHandle<T>((JsonXAttribute) jfield);
        if (type == char.class)
            return new JsonCharEnHandle<T>((JsonXAttribute) jfield);

        if (type == int.class)
            return new JsonIntEnHandle<T>((JsonXAttribute) jfield);
        if (type == float.class)
            return new JsonFloatEnHandle<T>((JsonXAttribute) jfield);
        if (type == long.class)
            return new JsonLongEnHandle<T>((JsonXAttribute) jfield);
        if (type == double.class)
            return new JsonDoubleEnHandle<T>((JsonXAttribute) jfield);

        if (type == String.class)
            return new JsonStringEnHandle<T>((JsonXAttribute) jfield);

        // Boxed numbers and all other classes go through the supplied printer.
        return new JsonObjectEnHandle<T, V>(jfield, printer);
    }

    /**
     * link the List of JsonEnHandle and sort the field.
     *
     * @param list the JsonEnHandle list
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> JsonEnHandle link(List<JsonEnHandle> list) {
        // An empty list yields the shared NULL handle, whose writeValue writes nothing.
        if (list.isEmpty())
            return JsonEnHandle.NULL;

        // Sorting uses the natural ordering of the handles, and the chain follows that order.
        Collections.sort(list);

        int size = list.size() - 1;
        // The last handle is kept as it is; handles made by createJsonEnHandle already have a null
        // next. Each earlier one is copied around the chain built so far. For example, [a, b, c]
        // becomes c, then b' to c, then a' to b', and a' is returned.
        JsonEnHandle handle = list.get(size);
        for (int i = size - 1; i >= 0; i--) {
            JsonEnHandle next = list.get(i);
            if (next instanceof JsonObjectEnHandle) {
                handle = new JsonObjectEnHandle<T, Void>((JsonObjectEnHandle) next, handle);

            } else if (next instanceof JsonBoolEnHandle) {
                handle = new JsonBoolEnHandle<T>((JsonBoolEnHandle) next, handle);
            } else if (next instanceof JsonByteEnHandle) {
                handle = new JsonByteEnHandle<T>((JsonByteEnHandle) next, handle);
            } else if (next instanceof JsonShortEnHandle) {
                handle = new JsonShortEnHandle<T>((JsonShortEnHandle) next, handle);
            } else if (next instanceof JsonCharEnHandle) {
                handle = new JsonCharEnHandle<T>((JsonCharEnHandle) next, handle);

            } else if (next instanceof JsonIntEnHandle) {
                handle = new JsonIntEnHandle<T>((JsonIntEnHandle) next, handle);
            } else if (next instanceof JsonFloatEnHandle) {
                handle = new JsonFloatEnHandle<T>((JsonFloatEnHandle) next, handle);
            } else if (next instanceof JsonLongEnHandle) {
                handle = new JsonLongEnHandle<T>((JsonLongEnHandle) next, handle);
            } else if (next instanceof JsonDoubleEnHandle) {
                handle = new JsonDoubleEnHandle<T>((JsonDoubleEnHandle) next, handle);

            } else if (next instanceof JsonStringEnHandle) {
                handle = new JsonStringEnHandle<T>((JsonStringEnHandle) next, handle);

            } else
                throw new JsonException("unknown JsonEnHandle " + handle); //$NON-NLS-1$
        }

        return handle;
    }

    /**
     * Shared base of the primitive and String handles. Their isSimpled is fixed at true.
     */
    private static abstract class JsonEnXHandle<T> extends JsonEnHandle<T, Void> {

        protected final JsonXAttribute<T> attribute;
        protected final JsonXListener listener = JsonXListener.getInstance();

        @SuppressWarnings("unchecked")
        public JsonEnXHandle(JsonEnXHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
            this.attribute = copy.attribute;
        }

        public JsonEnXHandle(JsonXAttribute<T> attribute) {
            // A null attribute gives an empty field name, so the prefixes become "\"\":" and
            // ",\"\":".
            super(attribute == null ? "" : attribute.field()); //$NON-NLS-1$
            this.attribute = attribute;
        }

        @Override
        public abstract boolean writeValue(JsonWriter writer, boolean offer, T object);

        public final boolean isSimpled() {
            return true;
        }

        public String toString() {
            // Describes this handle and then, through next, the rest of the chain, nesting one
            // level per field.
            return "{field:" + String.format("%12s", field) + ", token:" + String.format("%25s", listener.getClass().getSimpleName()) + ", attribute:" //$NON-NLS-2$
                    + String.format("%32s", attribute.getClass().getSimpleName()) + ", name:" + String.format("%20s", getClass().getSimpleName()) + ", \r\n   next:" + next + "}"; //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-6$
        }
    }

    private static final class JsonObjectEnHandle<T, V> extends JsonEnHandle<T, V> {

        private final JsonAttribute<T, V> attribute;
        private final JsonPrintable<V> printer;

        @SuppressWarnings("unchecked")
        public JsonObjectEnHandle(JsonObjectEnHandle<T, V> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
            this.attribute = copy.attribute;
            this.printer = copy.printer;
        }

        public JsonObjectEnHandle(JsonAttribute<T, V> attribute, JsonPrintable<V> printer) {
            super(attribute == null ? "" : attribute.field()); //$NON-NLS-1$
            this.attribute = attribute;
            this.printer = printer;
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            // JsonEnHandle.NULL, the head of a bean with no getters, has no attribute and writes nothing.
            V value = attribute == null ? null : attribute.get(object);
            // A null value writes neither prefix nor value and passes offer through unchanged. So
            // if the first field is null, the next written field uses fieldPrefix with no comma.
            if (value == null)
                return offer;
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            printer.convertTo(writer, value);
            return true;
        }

        public final boolean isSimpled() {
            // A null printer, as in NULL, counts as simpled.
            return printer == null || printer.isSimpled();
        }

        public String toString() {
            return "{field:" + String.format("%12s", field) + ", printer:" + String.format("%25s", printer.isSimpled() ? printer.toString() : printer.getClass().getSimpleName()) + ", attribute:" //$NON-NLS-2$ //$NON-NLS-3$
                    + String.format("%32s", attribute.getClass().getSimpleName()) + ", name:" + String.format("%20s", getClass().getSimpleName()) + ", \r\n   next:" + next + "}"; //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-6$
        }
    }

    private static final class JsonBoolEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonBoolEnHandle(JsonBoolEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonBoolEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            // Primitive values are always written, including 0 and false, so this handle always
            // returns true.
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertBooleanTo(writer, attribute.getBoolean(object));
            return true;
        }
    }

    private static final class JsonByteEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonByteEnHandle(JsonByteEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonByteEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertByteTo(writer, attribute.getByte(object));
            return true;
        }
    }

    private static final class JsonShortEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonShortEnHandle(JsonShortEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonShortEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertShortTo(writer, attribute.getShort(object));
            return true;
        }
    }

    private static final class JsonCharEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonCharEnHandle(JsonCharEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonCharEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertCharTo(writer, attribute.getChar(object));
            return true;
        }
    }

    private static final class JsonIntEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonIntEnHandle(JsonIntEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonIntEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertIntTo(writer, attribute.getInt(object));
            return true;
        }
    }

    private static final class JsonFloatEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonFloatEnHandle(JsonFloatEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonFloatEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertFloatTo(writer, attribute.getFloat(object));
            return true;
        }
    }

    private static final class JsonLongEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonLongEnHandle(JsonLongEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonLongEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertLongTo(writer, attribute.getLong(object));
            return true;
        }
    }

    private static final class JsonDoubleEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonDoubleEnHandle(JsonDoubleEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonDoubleEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertDoubleTo(writer, attribute.getDouble(object));
            return true;
        }
    }

    private static final class JsonStringEnHandle<T> extends JsonEnXHandle<T> {

        @SuppressWarnings("unchecked")
        public JsonStringEnHandle(JsonStringEnHandle<T> copy, JsonEnHandle<T, ?> next) {
            super(copy, next);
        }

        public JsonStringEnHandle(JsonXAttribute<T> attribute) {
            super(attribute);
        }

        @Override
        public boolean writeValue(JsonWriter writer, boolean offer, T object) {
            String value = attribute.getString(object);
            // A null String is skipped the same way as a null object value: offer is returned
            // unchanged.
            if (value == null)
                return offer;

            writer.write(offer ? commaFieldPrefix : fieldPrefix);
            listener.convertStringTo(writer, value);
            return true;
        }
    }
}
