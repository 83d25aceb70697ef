/*
 * Converts Long values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * long and Long<br>
 */
public final class JsonLongListener extends JsonListener<Long> {

    public static final JsonLongListener instance = new JsonLongListener();

    @Override
    public void convertTo(JsonWriter writer, Long value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertLongTo(writer, value);
    }

    @Override
    public Long convertFrom(char[] values, int start, int len) {
        // A fraction such as "1.0", a trailing 'L', or a value past 9223372036854775807 throws
        // NumberFormatException.
        return values == null ? null : Long.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Long> getType() {
        return Long.class;
    }
}
