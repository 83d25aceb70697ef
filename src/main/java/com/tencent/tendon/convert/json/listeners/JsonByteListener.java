/*
 * Converts Byte values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * byte and Byte<br>
 */
public final class JsonByteListener extends JsonListener<Byte> {

    public static final JsonByteListener instance = new JsonByteListener();

    @Override
    public void convertTo(JsonWriter writer, Byte value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertByteTo(writer, value);
    }

    @Override
    public Byte convertFrom(char[] values, int start, int len) {
        // Byte.valueOf accepts -128 to 127, so a slice such as "200" or "1.5" throws
        // NumberFormatException.
        return values == null ? null : Byte.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Byte> getType() {
        return Byte.class;
    }
}
