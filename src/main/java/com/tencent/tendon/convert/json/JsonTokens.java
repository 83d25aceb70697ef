/*
 * Builds JsonTokens that read JSON arrays into Java arrays or collections, and JSON objects into
 * maps. Each one reads an item through convertItemFrom, which turns a JSON null into a Java null
 * and passes any other value to the component token. New collections and maps come from the
 * creator that JsonFactory loads for the target class, and each one is simple exactly when its
 * item or value reader is simple.
 */
package com.tencent.tendon.convert.json;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 数组、集合、Map的解析器<br>
 */
public final class JsonTokens {

    private JsonTokens() {
    }

    /**
     * Reads a JSON array into an array of component.getType().
     */
    public static <T> JsonToken<T[]> createJsonArrayToken(JsonReadable<T> component) {
        return new JsonArrayToken<T>(component);
    }

    /**
     * Reads a JSON array into a new collection that JsonFactory's creator for target makes.
     */
    public static <C extends Collection> JsonToken<C> createJsonCollectionToken(Class<C> target, JsonReadable component) {
        // The creator is loaded once, here, and then used for every read.
        return new JsonCollectionToken<C>(JsonFactory.loadJsonCreator(target), component);
    }

    /**
     * Reads a JSON object into a new map: the field names are read by the key listener.
     */
    public static <M extends Map> JsonToken<M> createJsonMapToken(Class<M> target, JsonListener key, JsonReadable value) {
        return new JsonMapToken<M>(JsonFactory.loadJsonCreator(target), key, value);
    }

    /**
     * Reads a JSON null as null, else the value through the token.
     */
    static <T> T convertItemFrom(JsonReader reader, JsonReadable<T> token) {
        // readNull consumes the four letters only when the next non-blank character is 'n'.
        // Otherwise nothing is consumed, and the token reads from the value's first character.
        return reader.readNull() ? null : token.convertFrom(reader);
    }

    private static final class JsonArrayToken<T> extends JsonToken<T[]> {

        private final JsonReadable<T> component;

        public JsonArrayToken(JsonReadable<T> component) {
            this.component = component;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] convertFrom(JsonReader reader) {
            reader.checkArray();
            JsonArrayList<T> list = JsonPool.pollJsonArrayList();
            // hasNext steps over the commas and consumes the closing ']'. For "[]" it is false at
            // once, and the result is an empty array.
            while (reader.hasNext())
                list.add(convertItemFrom(reader, component));
            T[] array = list.toArray(component.getType());
            JsonPool.offer(list);
            return array;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<T[]> getType() {
            // A zero-length array of the component type is made only to get its class. A String
            // component gives String[].class.
            return (Class<T[]>) Array.newInstance(component.getType(), 0).getClass();
        }

        @Override
        public boolean isSimpled() {
            return component.isSimpled();
        }
    }

    private static final class JsonCollectionToken<C extends Collection> extends JsonToken<C> {

        private final JsonCreatable<C> creator;
        private final JsonReadable component;

        public JsonCollectionToken(JsonCreatable<C> creator, JsonReadable component) {
            this.creator = creator;
            this.component = component;
        }

        @SuppressWarnings("unchecked")
        @Override
        public C convertFrom(JsonReader reader) {
            reader.checkArray();
            // Each read makes a new collection, so no two results share one. Null items are added
            // as null.
            C collection = creator.create();
            while (reader.hasNext())
                collection.add(convertItemFrom(reader, component));
            return collection;
        }

        @Override
        public Class<C> getType() {
            return creator.getType();
        }

        @Override
        public boolean isSimpled() {
            return component.isSimpled();
        }
    }

    private static final class JsonMapToken<M extends Map> extends JsonToken<M> {

        private final JsonCreatable<M> creator;
        private final JsonListener key;
        private final JsonReadable value;

        public JsonMapToken(JsonCreatable<M> creator, JsonListener key, JsonReadable value) {
            this.creator = creator;
            this.key = key;
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public M convertFrom(JsonReader reader) {
            reader.checkObject();
            M map = creator.create();
            while (reader.hasNext()) {
                // The key listener reads the field name straight from the reader, and checkColon
                // then requires the ':' before the value.
                Object name = key.convertFrom(reader);
                reader.checkColon();
                // put keeps the last value of a name that appears twice. For {"a":1,"a":2} the
                // entry for a holds 2.
                map.put(name, convertItemFrom(reader, value));
            }
            return map;
        }

        @Override
        public Class<M> getType() {
            return creator.getType();
        }

        @Override
        public boolean isSimpled() {
            return value.isSimpled();
        }
    }
}
