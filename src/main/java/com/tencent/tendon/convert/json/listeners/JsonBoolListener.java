/*
 * Converts Boolean values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * boolean and Boolean<br>
 */
public final class JsonBoolListener extends JsonListener<Boolean> {

    public static final JsonBoolListener instance = new JsonBoolListener();

    @Override
    public void convertTo(JsonWriter writer, Boolean value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertBooleanTo(writer, value);
    }

    @Override
    public Boolean convertFrom(char[] values, int start, int len) {
        // Boolean.valueOf gives true only for "true" in any letter case; any other slice, such as
        // "yes" or "1", gives false rather than an error.
        return values == null ? null : Boolean.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Boolean> getType() {
        return Boolean.class;
    }
}
