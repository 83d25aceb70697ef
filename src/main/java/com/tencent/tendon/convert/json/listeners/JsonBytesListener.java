/*
 * Converts byte arrays to and from a single Base64 string, using the standard JDK encoder and
 * decoder. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;

import java.util.Base64;

/**
 * byte[], as one Base64 string<br>
 */
public final class JsonBytesListener extends JsonListener<byte[]> {

    public static final JsonBytesListener instance = new JsonBytesListener();

    @Override
    public void convertTo(JsonWriter writer, byte[] value) {
        // A null array becomes the null literal; otherwise every three bytes encode as four
        // characters, so 5 bytes yield 8 characters ending in one '='.
        if (value == null)
            writer.writeNull();
        else
            writer.write(true, Base64.getEncoder().encodeToString(value));
    }

    @Override
    public byte[] convertFrom(char[] values, int start, int len) {
        // The basic decoder throws IllegalArgumentException on any character outside the standard
        // alphabet, such as '-', '_' or whitespace.
        return values == null ? null : Base64.getDecoder().decode(new String(values, start, len));
    }

    @Override
    public Class<byte[]> getType() {
        return byte[].class;
    }
}
