/*
 * Writes primitives and Strings to a JsonWriter through one shared instance, without boxing.
 * Numbers use the standard toString of their type and are written unquoted with no escaping. Chars
 * and Strings go through convertStringTo, which escapes text for a JSON string.
 */
package com.tencent.tendon.convert.json;

/**
 * 基本类型与String的输出，不装箱<br>
 */
public final class JsonXListener {

    private static final JsonXListener instance = new JsonXListener();

    private static final char[] TRUE = {'t', 'r', 'u', 'e'};

    private static final char[] FALSE = {'f', 'a', 'l', 's', 'e'};

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private JsonXListener() {
    }

    public static JsonXListener getInstance() {
        return instance;
    }

    public void convertBooleanTo(JsonWriter writer, boolean value) {
        writer.write(value ? TRUE : FALSE);
    }

    public void convertByteTo(JsonWriter writer, byte value) {
        // Bytes and shorts are widened to int, so (byte) -5 is written as -5.
        convertIntTo(writer, value);
    }

    public void convertShortTo(JsonWriter writer, short value) {
        convertIntTo(writer, value);
    }

    public void convertCharTo(JsonWriter writer, char value) {
        // A char is written as a one-character JSON string, so 'a' gives "a", not a number.
        convertStringTo(writer, String.valueOf(value));
    }

    public void convertIntTo(JsonWriter writer, int value) {
        // The digits need no quotes or escaping, so the plain write is used.
        writer.write(false, Integer.toString(value));
    }

    public void convertFloatTo(JsonWriter writer, float value) {
        writer.write(false, Float.toString(value));
    }

    public void convertLongTo(JsonWriter writer, long value) {
        writer.write(false, Long.toString(value));
    }

    public void convertDoubleTo(JsonWriter writer, double value) {
        writer.write(false, Double.toString(value));
    }

    /**
     * Writes the text in quotes, escaping the quote, the backslash and the control characters.
     */
    public void convertStringTo(JsonWriter writer, String value) {
        writer.write('"');
        for (int i = 0, n = value.length(); i < n; i++) {
            char ch = value.charAt(i);
            // Only the quote and the backslash get a backslash in front of them, so a"b is written
            // as a\"b.
            if (ch == '"' || ch == '\\') {
                writer.write('\\', ch);
            } else if (ch == '\n') {
                writer.write('\\', 'n');
            } else if (ch == '\r') {
                writer.write('\\', 'r');
            } else if (ch == '\t') {
                writer.write('\\', 't');
            } else if (ch < ' ') {
                writer.write('\\', 'u', '0', '0', HEX[ch >> 4], HEX[ch & 0xF]);
            } else {
                // Every other char is written as it is, including any char above U+007F.
                writer.write(ch);
            }
        }
        writer.write('"');
    }
}
