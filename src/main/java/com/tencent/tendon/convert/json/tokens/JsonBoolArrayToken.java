/*
 * Parses a JSON array into boolean[]. A generic array token built from JsonBoolListener produces
 * Boolean[], and each element is then unboxed. The single shared instance holds that array token.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonBoolListener;

/**
 * boolean[]的解析器<br>
 */
public final class JsonBoolArrayToken extends JsonToken<boolean[]> {

    public static final JsonBoolArrayToken instance = new JsonBoolArrayToken();

    /**
     * Built once in the constructor, so every call through the static instance reuses the same
     * array token.
     */
    private final JsonToken<Boolean[]> items = JsonTokens.createJsonArrayToken(JsonBoolListener.instance);

    @Override
    public boolean[] convertFrom(JsonReader reader) {
        // If items returns null, reading values.length throws NullPointerException.
        Boolean[] values = items.convertFrom(reader);
        boolean[] array = new boolean[values.length];
        // Each element is auto-unboxed, so a null element throws NullPointerException; the result
        // always matches the boxed array's length.
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<boolean[]> getType() {
        return boolean[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
