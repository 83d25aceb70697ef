/*
 * Sends every character straight to an Appendable instead of buffering it, and turns each
 * IOException into an unchecked JsonException.
 */
package com.tencent.tendon.convert.json.streams;

import com.tencent.tendon.convert.json.JsonException;
import com.tencent.tendon.convert.json.JsonWriter;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * 直接写到Appendable的写入器<br>
 */
public final class JsonAppendWriter extends JsonWriter {

    private final Appendable appendable;

    public JsonAppendWriter(Appendable appendable) {
        this.appendable = appendable;
    }

    @Override
    public void write(char ch) {
        try {
            // Each single character costs one append call on the target.
            appendable.append(ch);
        } catch (IOException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public void write(char[] array, int offset, int end) {
        try {
            // end is exclusive, so offset 2 and end 5 append the three characters at indexes 2 to
            // 4; wrap views the array without copying it.
            appendable.append(CharBuffer.wrap(array, offset, end - offset));
        } catch (IOException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public boolean indirect() {
        return true;
    }
}
