/*
 * Builds an object of type T from a JSON object. It creates the instance through the creator that
 * JsonFactory loads for the type. Each field name is matched against a chain of JsonDeHandle
 * starting at head, and unknown names are skipped. When simpled is false, the instance is offered
 * to the reader before its fields are read and polled afterwards. A REFER field instead polls,
 * then returns the object resolved by JsonReferToken.
 */
package com.tencent.tendon.convert.json;

/**
 * 标准的JSON解析器.<br>
 */
public final class JsonDefaultToken<T> extends JsonObjectToken<T> {

    protected final Class<T> type;
    protected final JsonCreatable<T> creator;
    protected JsonDeHandle head;
    protected boolean simpled;

    JsonDefaultToken(Class<T> type) {
        this.type = type;
        this.creator = JsonFactory.loadJsonCreator(type);
        head = JsonDeHandle.NULL;
    }

    public JsonDefaultToken(Class<T> type, JsonDeHandle head) {
        this.type = type;
        this.creator = JsonFactory.loadJsonCreator(type);
        this.head = head;
    }

    public String toString() {
        return getClass().getSimpleName() + "{type:" + type.getSimpleName() + ", simpled:" + simpled + ",\r\n   next:" + head + "}";
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertFrom(final JsonReader reader) {
        JsonDeHandle next = head;

        reader.checkObject();
        T value = creator.create();
        if (!simpled)
            reader.offer(value);

        while (reader.hasNext()) {
            // next is the starting handle given to readField. After a match it moves to that
            // handle's successor, and past the end of the chain it wraps back to head.
            if (next == null)
                next = head;
            JsonDeHandle handle = reader.readField(next);
            reader.checkColon();
            if (handle == null)
                reader.skipValue();
            else if (handle == JsonDeHandle.REFER) {
                if (!simpled)
                    reader.poll();
                return (T) JsonReferToken.instance.convertReferFrom(reader);

            } else {
                next = handle.next;
                handle.set(reader, value);
            }
        }

        if (!simpled)
            reader.poll();
        return value;
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    public boolean isSimpled() {
        return simpled;
    }
}
