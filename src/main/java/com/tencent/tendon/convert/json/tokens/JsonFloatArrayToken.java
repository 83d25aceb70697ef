/*
 * Parses a JSON array into float[]. A generic array token built from JsonFloatListener produces
 * Float[], and each element is then unboxed. The single shared instance holds that array token.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonFloatListener;

/**
 * float[]的解析器<br>
 */
public final class JsonFloatArrayToken extends JsonToken<float[]> {

    public static final JsonFloatArrayToken instance = new JsonFloatArrayToken();

    /**
     * Built once in the constructor, so every call through the static instance reuses the same
     * array token.
     */
    private final JsonToken<Float[]> items = JsonTokens.createJsonArrayToken(JsonFloatListener.instance);

    @Override
    public float[] convertFrom(JsonReader reader) {
        Float[] values = items.convertFrom(reader);
        float[] array = new float[values.length];
        // Each element is auto-unboxed, so a null element throws NullPointerException; the result
        // always matches the boxed array's length.
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<float[]> getType() {
        return float[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
