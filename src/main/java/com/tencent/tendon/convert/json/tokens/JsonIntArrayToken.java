/*
 * Parses a JSON array into int[]. A generic array token built from JsonIntListener produces
 * Integer[], and each element is then unboxed. The single shared instance holds that array token.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonIntListener;

/**
 * int[]的解析器<br>
 */
public final class JsonIntArrayToken extends JsonToken<int[]> {

    public static final JsonIntArrayToken instance = new JsonIntArrayToken();

    /**
     * Built once in the constructor, so every call through the static instance reuses the same
     * array token.
     */
    private final JsonToken<Integer[]> items = JsonTokens.createJsonArrayToken(JsonIntListener.instance);

    @Override
    public int[] convertFrom(JsonReader reader) {
        Integer[] values = items.convertFrom(reader);
        int[] array = new int[values.length];
        // Each element is auto-unboxed, so a null element throws NullPointerException; the result
        // always matches the boxed array's length.
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<int[]> getType() {
        return int[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
