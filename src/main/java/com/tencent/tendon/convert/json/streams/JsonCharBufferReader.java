/*
 * Drains the remaining characters of a CharBuffer into memory through JsonAbstractReader,
 * advancing the buffer's position.
 */
package com.tencent.tendon.convert.json.streams;

import java.nio.CharBuffer;

/**
 * 从CharBuffer读取的读取器<br>
 */
public final class JsonCharBufferReader extends JsonAbstractReader {

    public JsonCharBufferReader(CharBuffer source) {
        super(source);
    }
}
