/*
 * Reads a Reader to its end through JsonAbstractReader; the Reader is not closed here.
 */
package com.tencent.tendon.convert.json.streams;

import java.io.Reader;

/**
 * 从Reader读取的读取器<br>
 */
public final class JsonStreamReader extends JsonAbstractReader {

    public JsonStreamReader(Reader source) {
        super(source);
    }
}
