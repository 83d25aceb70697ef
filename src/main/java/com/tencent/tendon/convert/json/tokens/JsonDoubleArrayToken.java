/*
 * Parses a JSON array into double[]. A generic array token built from JsonDoubleListener produces
 * Double[], and each element is then unboxed. The single shared instance holds that array token.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonDoubleListener;

/**
 * double[]的解析器<br>
 */
public final class JsonDoubleArrayToken extends JsonToken<double[]> {

    public static final JsonDoubleArrayToken instance = new JsonDoubleArrayToken();

    /**
     * Built once in the constructor, so every call through the static instance reuses the same
     * array token.
     */
    private final JsonToken<Double[]> items = JsonTokens.createJsonArrayToken(JsonDoubleListener.instance);

    @Override
    public double[] convertFrom(JsonReader reader) {
        Double[] values = items.convertFrom(reader);
        double[] array = new double[values.length];
        // Each element is auto-unboxed, so a null element throws NullPointerException; the result
        // always matches the boxed array's length.
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<double[]> getType() {
        return double[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
