/*
 * Converts Double values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * double and Double<br>
 */
public final class JsonDoubleListener extends JsonListener<Double> {

    public static final JsonDoubleListener instance = new JsonDoubleListener();

    @Override
    public void convertTo(JsonWriter writer, Double value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertDoubleTo(writer, value);
    }

    @Override
    public Double convertFrom(char[] values, int start, int len) {
        // Double.valueOf accepts forms such as "1e3" (giving 1000.0). An out-of-range "1e400"
        // gives Infinity rather than failing, and malformed text throws NumberFormatException.
        return values == null ? null : Double.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Double> getType() {
        return Double.class;
    }
}
