/*
 * Converts BigInteger values to and from JSON text. Writing passes the decimal string to the
 * writer, and reading parses a character slice. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.listeners;

import com.tencent.tendon.convert.json.JsonListener;
import com.tencent.tendon.convert.json.JsonWriter;

import java.math.BigInteger;

/**
 * BigInteger, as bare digits<br>
 */
public final class JsonBigIntegerListener extends JsonListener<BigInteger> {

    public static final JsonBigIntegerListener instance = new JsonBigIntegerListener();

    @Override
    public void convertTo(JsonWriter writer, BigInteger value) {
        // A null value becomes the writer's null literal rather than text.
        if (value == null)
            writer.writeNull();
        else
            writer.write(false, value.toString());
    }

    @Override
    public BigInteger convertFrom(char[] values, int start, int len) {
        // A null array yields null; otherwise the len characters from start are parsed, so "-42"
        // gives -42, while an empty or non-numeric slice throws NumberFormatException.
        return values == null ? null : new BigInteger(new String(values, start, len));
    }

    @Override
    public Class<BigInteger> getType() {
        return BigInteger.class;
    }
}
