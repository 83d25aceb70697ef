/*
 * Converts Character values to and from JSON text. Writing hands each non-null value to the shared
 * JsonXListener, and reading takes one character from a slice. One stateless instance serves every
 * call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * char and Character, as a one-char string<br>
 */
public final class JsonCharListener extends JsonListener<Character> {

    public static final JsonCharListener instance = new JsonCharListener();

    @Override
    public void convertTo(JsonWriter writer, Character value) {
        // Null is caught here, so the delegate only ever receives a real value.
        if (value == null)
            writer.writeNull();
        else
            JsonXListener.getInstance().convertCharTo(writer, value);
    }

    @Override
    public Character convertFrom(char[] values, int start, int len) {
        // Only the character at start is read and len is not consulted, so a slice "xyz" yields
        // 'x'.
        return values == null ? null : Character.valueOf(values[start]);
    }

    @Override
    public Class<Character> getType() {
        return Character.class;
    }
}
