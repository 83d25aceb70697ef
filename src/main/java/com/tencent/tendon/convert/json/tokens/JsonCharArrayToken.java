/*
 * Parses a JSON array into char[]. A generic array token built from JsonCharListener produces
 * Character[], and each element is then unboxed. The single shared instance holds that array
 * token.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonCharListener;

/**
 * char[]的解析器<br>
 */
public final class JsonCharArrayToken extends JsonToken<char[]> {

    public static final JsonCharArrayToken instance = new JsonCharArrayToken();

    /**
     * Built once in the constructor; since the listener keeps only the first character of each
     * slice, an element "xy" becomes 'x'.
     */
    private final JsonToken<Character[]> items = JsonTokens.createJsonArrayToken(JsonCharListener.instance);

    @Override
    public char[] convertFrom(JsonReader reader) {
        Character[] values = items.convertFrom(reader);
        char[] array = new char[values.length];
        // Each element is auto-unboxed, so a null element throws NullPointerException; the result
        // always matches the boxed array's length.
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<char[]> getType() {
        return char[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
