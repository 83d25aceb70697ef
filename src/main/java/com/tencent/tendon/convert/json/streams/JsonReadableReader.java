/*
 * Reads any Readable to its end through JsonAbstractReader before parsing.
 */
package com.tencent.tendon.convert.json.streams;

/**
 * 从Readable读取的读取器<br>
 */
public final class JsonReadableReader extends JsonAbstractReader {

    public JsonReadableReader(Readable source) {
        super(source);
    }
}
