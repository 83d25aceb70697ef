/*
 * Builds printers for arrays, collections and maps, and writes any non-null object by its runtime
 * class. convertObjectTo picks a printer in this order: one registered with JsonFactory, then a
 * listener, then the array, Collection or Map printer, and else a compiled bean printer. Item and
 * map-value printers call back into convertObjectTo through convertItemTo when they have no
 * element printer, so nested values of unknown type are resolved one at a time as they are met.
 */
package com.tencent.tendon.convert.json;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * 数组、集合、Map的输出器，以及按运行时类型输出任意对象<br>
 */
public final class JsonPrinters {

    /**
     * Prints any collection, each item by its runtime class.
     */
    public static final JsonPrinter<Collection> collectionPrinter = createJsonCollectionPrinter(Collection.class, null, null);

    /**
     * Prints any map, each value by its runtime class.
     */
    public static final JsonPrinter<Map> mapPrinter = createJsonMapPrinter(Map.class, null, null);

    private JsonPrinters() {
    }

    /**
     * Writes a non-null value by its runtime class: a registered printer first, then a listener,
     * then arrays, collections and maps, else a compiled bean printer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void convertObjectTo(JsonWriter writer, Object value) {
        // The value's own class is used, not a declared type, so a subclass or a List
        // implementation picks its own printer.
        Class type = value.getClass();
        JsonPrintable printer = JsonFactory.findPrinter(type);
        if (printer == null)
            printer = JsonFactory.findListener(type);
        if (printer == null) {
            // A new items printer is made on each call for an array with no registered printer,
            // with no element printer, so each item is again written by its runtime class.
            if (type.isArray())
                printer = createJsonArrayPrinter(type, type.getComponentType(), null);
            else if (value instanceof Collection)
                printer = collectionPrinter;
            else if (value instanceof Map)
                printer = mapPrinter;
            else
                printer = JsonFactory.loadJsonPrinter(type);
        }
        printer.convertTo(writer, value);
    }

    /**
     * element null: each item is written by its runtime class.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JsonPrinter createJsonArrayPrinter(Class arrayType, Class component, JsonPrintable element) {
        // The arrayType is what getType reports. When element is null, each item is written by its
        // runtime class.
        return new JsonItemsPrinter(arrayType, element);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JsonPrinter createJsonCollectionPrinter(Class type, Class component, JsonPrintable element) {
        return new JsonItemsPrinter(type, element);
    }

    /**
     * Keys are written as JSON strings of their text; value null: each value is written by its
     * runtime class.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JsonPrinter createJsonMapPrinter(Class type, JsonListener key, JsonListener value) {
        // The type is what getType reports, and value is the printer for map values.
        return new JsonMapPrinter(type, value);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void convertItemTo(JsonWriter writer, JsonPrintable element, Object item) {
        // Null is handled here, before any element printer, so element printers are never called
        // with null.
        if (item == null)
            writer.writeNull();
        else if (element == null)
            convertObjectTo(writer, item);
        else
            element.convertTo(writer, item);
    }

    /**
     * Prints an object array or a collection as a JSON array.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class JsonItemsPrinter<T> extends JsonPrinter<T> {

        private final Class<T> type;
        private final JsonPrintable element;

        public JsonItemsPrinter(Class<T> type, JsonPrintable element) {
            this.type = type;
            this.element = element;
        }

        @Override
        public void convertTo(JsonWriter writer, T value) {
            // An Object[] is wrapped by Arrays.asList and iterated in index order. Any other value
            // must be a Collection for the cast to succeed.
            Collection items = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection) value;
            writer.write('[');
            // A comma goes before every item except the first. Three items give [a,b,c], and an
            // empty array or collection gives [].
            boolean first = true;
            for (Object item : items) {
                if (!first)
                    writer.write(',');
                first = false;
                convertItemTo(writer, element, item);
            }
            writer.write(']');
        }

        @Override
        public Class<T> getType() {
            return type;
        }

        @Override
        public boolean isSimpled() {
            // Without an element printer the items' classes are unknown until run time, so they
            // may hold back-references and the printer is not treated as simple.
            return element != null && element.isSimpled();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class JsonMapPrinter<M extends Map> extends JsonPrinter<M> {

        private final Class<M> type;
        private final JsonPrintable value;

        public JsonMapPrinter(Class<M> type, JsonPrintable value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public void convertTo(JsonWriter writer, M map) {
            writer.write('{');
            boolean first = true;
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (!first)
                    writer.write(',');
                first = false;
                // Every key goes through String.valueOf and is escaped as a string. The Integer
                // key 1 gives "1", and a null key gives "null".
                JsonXListener.getInstance().convertStringTo(writer, String.valueOf(entry.getKey()));
                writer.write(':');
                convertItemTo(writer, value, entry.getValue());
            }
            writer.write('}');
        }

        @Override
        public Class<M> getType() {
            return type;
        }

        @Override
        public boolean isSimpled() {
            // As for items, a map with no value printer is not simple.
            return value != null && value.isSimpled();
        }
    }
}
