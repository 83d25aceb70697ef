/*
 * Writes characters directly into a caller-supplied CharBuffer at its current position, advancing
 * that position with each write.
 */
package com.tencent.tendon.convert.json.streams;

import com.tencent.tendon.convert.json.JsonWriter;

import java.nio.CharBuffer;

/**
 * 直接写到CharBuffer的写入器，CharBuffer须有足够空间<br>
 */
public final class JsonCharBufferWriter extends JsonWriter {

    private final CharBuffer buffer;

    public JsonCharBufferWriter(CharBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(char ch) {
        // put throws BufferOverflowException when no space remains.
        buffer.put(ch);
    }

    @Override
    public void write(char[] array, int offset, int end) {
        // end is exclusive; if fewer than end - offset places remain, put throws
        // BufferOverflowException and transfers none of the characters.
        buffer.put(array, offset, end - offset);
    }

    @Override
    public boolean indirect() {
        return true;
    }
}
