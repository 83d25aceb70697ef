/*
 * Converts Short values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * short and Short<br>
 */
public final class JsonShortListener extends JsonListener<Short> {

    public static final JsonShortListener instance = new JsonShortListener();

    @Override
    public void convertTo(JsonWriter writer, Short value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertShortTo(writer, value);
    }

    @Override
    public Short convertFrom(char[] values, int start, int len) {
        // Short.valueOf accepts -32768 to 32767, so "40000" throws NumberFormatException.
        return values == null ? null : Short.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Short> getType() {
        return Short.class;
    }
}
