/*
 * Writes characters straight to a Writer, turning each IOException into an unchecked
 * JsonException, and flushes the Writer when the JsonWriter is released.
 */
package com.tencent.tendon.convert.json.streams;

import com.tencent.tendon.convert.json.JsonException;
import com.tencent.tendon.convert.json.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * 直接写到Writer的写入器，release时flush<br>
 */
public final class JsonStreamWriter extends JsonWriter {

    private final Writer writer;

    public JsonStreamWriter(Writer writer) {
        this.writer = writer;
    }

    @Override
    public void write(char ch) {
        try {
            // Writes are not buffered here; any buffering comes from the Writer passed in.
            writer.write(ch);
        } catch (IOException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public void write(char[] array, int offset, int end) {
        try {
            // end is exclusive, so the count passed is end - offset; offset 4 and end 10 write six
            // characters.
            writer.write(array, offset, end - offset);
        } catch (IOException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public boolean indirect() {
        return true;
    }

    @Override
    public void release() {
        try {
            writer.flush();
        } catch (IOException e) {
            throw new JsonException(e);
        }
        super.release();
    }
}
