/*
 * Writes a byte array as a JSON array of individual numbers rather than Base64. It brackets the
 * elements and separates them with commas, while JsonXListener formats each value.
 */
package com.tencent.tendon.convert.json.printers;

import com.tencent.tendon.convert.json.JsonPrinter;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * byte[]的输出器<br>
 */
public final class JsonByteArrayPrinter extends JsonPrinter<byte[]> {

    public static final JsonByteArrayPrinter instance = new JsonByteArrayPrinter();

    @Override
    public void convertTo(JsonWriter writer, byte[] value) {
        // The delegate is fetched once before the loop rather than once per element.
        JsonXListener listener = JsonXListener.getInstance();
        writer.write('[');
        for (int i = 0; i < value.length; i++) {
            // A comma goes before every element but the first, so two elements produce '[', e0,
            // ',', e1, ']' and an empty array produces "[]".
            if (i > 0)
                writer.write(',');
            listener.convertByteTo(writer, value[i]);
        }
        writer.write(']');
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
