/*
 * Parses a JSON array of numbers into byte[]. A generic array token built from JsonByteListener
 * produces Byte[], and each element is then unboxed. The single shared instance holds that array
 * token.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonByteListener;

/**
 * byte[]的解析器<br>
 */
public final class JsonByteArrayToken extends JsonToken<byte[]> {

    public static final JsonByteArrayToken instance = new JsonByteArrayToken();

    /**
     * Built once in the constructor, so every call through the static instance reuses the same
     * array token.
     */
    private final JsonToken<Byte[]> items = JsonTokens.createJsonArrayToken(JsonByteListener.instance);

    @Override
    public byte[] convertFrom(JsonReader reader) {
        Byte[] values = items.convertFrom(reader);
        byte[] array = new byte[values.length];
        // Each element is auto-unboxed, so a null element throws NullPointerException; range
        // checks to -128..127 already happened in the listener.
        for (int i = 0; i < array.length; i++)
            array[i] = values[i];
        return array;
    }

    @Override
    public Class<byte[]> getType() {
        return byte[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
