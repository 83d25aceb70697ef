/*
 * Converts Integer values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * int and Integer<br>
 */
public final class JsonIntListener extends JsonListener<Integer> {

    public static final JsonIntListener instance = new JsonIntListener();

    @Override
    public void convertTo(JsonWriter writer, Integer value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertIntTo(writer, value);
    }

    @Override
    public Integer convertFrom(char[] values, int start, int len) {
        // Integer.valueOf accepts -2147483648 to 2147483647, so "2147483648" or "1.0" throws
        // NumberFormatException.
        return values == null ? null : Integer.valueOf(new String(values, start, len));
    }

    @Override
    public Class<Integer> getType() {
        return Integer.class;
    }
}
