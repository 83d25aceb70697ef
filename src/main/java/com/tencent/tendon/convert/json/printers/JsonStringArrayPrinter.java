/*
 * Writes a String array as a JSON array. It brackets the elements and separates them with commas,
 * and hands each element to JsonStringListener. One stateless instance serves every call.
 */
package com.tencent.tendon.convert.json.printers;

import com.tencent.tendon.convert.json.JsonPrinter;
import com.tencent.tendon.convert.json.JsonWriter;
import com.tencent.tendon.convert.json.listeners.JsonStringListener;

/**
 * String[]的输出器，null写作null<br>
 */
public final class JsonStringArrayPrinter extends JsonPrinter<String[]> {

    public static final JsonStringArrayPrinter instance = new JsonStringArrayPrinter();

    @Override
    public void convertTo(JsonWriter writer, String[] value) {
        writer.write('[');
        for (int i = 0; i < value.length; i++) {
            // A comma goes before every element but the first; an empty array produces "[]".
            if (i > 0)
                writer.write(',');
            // Null elements pass through the listener's null check, so {"a", null} produces '[',
            // the string a, ',', null, ']'.
            JsonStringListener.instance.convertTo(writer, value[i]);
        }
        writer.write(']');
    }

    @Override
    public Class<String[]> getType() {
        return String[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
