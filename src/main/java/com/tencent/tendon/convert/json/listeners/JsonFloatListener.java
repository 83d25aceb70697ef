/*
 * Converts Float values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * float and Float<br>
 */
public final class JsonFloatListener extends JsonListener<Float> {

    public static final JsonFloatListener instance = new JsonFloatListener();

    @Override
    public void convertTo(JsonWriter writer, Float value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertFloatTo(writer, value);
    }

    @Override
    public Float convertFrom(char[] values, int start, int len) {
        // "1e39" exceeds the float range and gives Infinity rather than an error; malformed text
        // throws NumberFormatException.
        return values == null ? null : Float.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Float> getType() {
        return Float.class;
    }
}
