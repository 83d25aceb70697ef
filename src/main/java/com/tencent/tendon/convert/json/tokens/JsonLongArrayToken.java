/*
 * Reads a JSON array of numbers into a primitive long[]. A boxed Long[] array token, built once
 * over the long listener, parses the text, and convertFrom unboxes each element into a new array
 * of the same length.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonLongListener;

/**
 * long[]的解析器<br>
 */
public final class JsonLongArrayToken extends JsonToken<long[]> {

    public static final JsonLongArrayToken instance = new JsonLongArrayToken();

    private final JsonToken<Long[]> items = JsonTokens.createJsonArrayToken(JsonLongListener.instance);

    @Override
    public long[] convertFrom(JsonReader reader) {
        Long[] values = items.convertFrom(reader);
        long[] array = new long[values.length];
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<long[]> getType() {
        return long[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
