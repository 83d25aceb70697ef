/*
 * Writes a long array as a JSON array. It brackets the elements and separates them with commas,
 * while JsonXListener formats each value. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.printers;

import com.tencent.tendon.convert.json.JsonPrinter;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * long[]的输出器<br>
 */
public final class JsonLongArrayPrinter extends JsonPrinter<long[]> {

    public static final JsonLongArrayPrinter instance = new JsonLongArrayPrinter();

    @Override
    public void convertTo(JsonWriter writer, long[] value) {
        // The delegate is fetched once before the loop rather than once per element.
        JsonXListener listener = JsonXListener.getInstance();
        writer.write('[');
        for (int i = 0; i < value.length; i++) {
            // A comma goes before every element but the first, so three elements produce '[', e0,
            // ',', e1, ',', e2, ']' and an empty array produces "[]".
            if (i > 0)
                writer.write(',');
            listener.convertLongTo(writer, value[i]);
        }
        writer.write(']');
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
