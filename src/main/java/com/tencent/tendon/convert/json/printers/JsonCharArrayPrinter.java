/*
 * Writes a char array as a JSON array with one entry per character. It brackets the elements and
 * separates them with commas, while JsonXListener formats each value.
 */
package com.tencent.tendon.convert.json.printers;

import com.tencent.tendon.convert.json.JsonPrinter;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * char[]的输出器<br>
 */
public final class JsonCharArrayPrinter extends JsonPrinter<char[]> {

    public static final JsonCharArrayPrinter instance = new JsonCharArrayPrinter();

    @Override
    public void convertTo(JsonWriter writer, char[] value) {
        // The delegate is fetched once before the loop rather than once per element.
        JsonXListener listener = JsonXListener.getInstance();
        writer.write('[');
        for (int i = 0; i < value.length; i++) {
            // A comma goes before every element but the first, so "abc" as chars produces '[', a,
            // ',', b, ',', c, ']' and an empty array produces "[]".
            if (i > 0)
                writer.write(',');
            listener.convertCharTo(writer, value[i]);
        }
        writer.write(']');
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
