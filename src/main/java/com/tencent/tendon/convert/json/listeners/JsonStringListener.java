/*
 * Converts String values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading copies a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * String, quoted and escaped<br>
 */
public final class JsonStringListener extends JsonListener<String> {

    public static final JsonStringListener instance = new JsonStringListener();

    @Override
    public void convertTo(JsonWriter writer, String value) {
        // Null is caught here, so the delegate only ever receives a real string.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertStringTo(writer, value);
    }

    @Override
    public String convertFrom(char[] values, int start, int len) {
        // The slice is copied as is into a new String with no characters changed, so a backslash
        // in the slice stays in the result.
        return values == null ? null : new String(values, start, len);
    }

    @Override
    public Class<String> getType() {
        return String.class;
    }
}
