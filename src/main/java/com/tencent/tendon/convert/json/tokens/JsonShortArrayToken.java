/*
 * Reads a JSON array of numbers into a primitive short[]. A boxed Short[] array token, built once
 * over the short listener, parses the text, and convertFrom unboxes each element into a new array
 * of the same length.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonShortListener;

/**
 * short[]的解析器<br>
 */
public final class JsonShortArrayToken extends JsonToken<short[]> {

    public static final JsonShortArrayToken instance = new JsonShortArrayToken();

    private final JsonToken<Short[]> items = JsonTokens.createJsonArrayToken(JsonShortListener.instance);

    @Override
    public short[] convertFrom(JsonReader reader) {
        Short[] values = items.convertFrom(reader);
        short[] array = new short[values.length];
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<short[]> getType() {
        return short[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
