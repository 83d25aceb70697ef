/*
 * Writes a double array as a JSON array. It brackets the elements and separates them with commas,
 * while JsonXListener formats each value. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.printers;

import com.tencent.tendon.convert.json.JsonPrinter;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.JsonXListener;

/**
 * double[]的输出器<br>
 */
public final class JsonDoubleArrayPrinter extends JsonPrinter<double[]> {

    public static final JsonDoubleArrayPrinter instance = new JsonDoubleArrayPrinter();

    @Override
    public void convertTo(JsonWriter writer, double[] value) {
        // The delegate is fetched once before the loop rather than once per element.
        JsonXListener listener = JsonXListener.getInstance();
        writer.write('[');
        for (int i = 0; i < value.length; i++) {
            // A comma goes before every element but the first, so three elements produce '[', e0,
            // ',', e1, ',', e2, ']' and an empty array produces "[]".
            if (i > 0)
                writer.write(',');
            listener.convertDoubleTo(writer, value[i]);
        }
        writer.write(']');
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
