/*
 * Reads a whole Readable into memory before any parsing starts. It fills the inherited text array
 * and limit, so the JsonReader parsing logic works on a plain char array; subclasses only pass
 * their source in.
 */
package com.tencent.tendon.convert.json.streams;

import com.tencent.tendon.convert.json.JsonException;
import com.tencent.tendon.convert.json.JsonReader;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * 从字符源读取的读取器：先读完字符源的全部字符，再用JsonReader的解析器解析<br>
 */
public abstract class JsonAbstractReader extends JsonReader {

    protected JsonAbstractReader(Readable source) {
        StringBuilder builder = new StringBuilder();
        CharBuffer buffer = CharBuffer.allocate(1024);
        try {
            // read returns -1 at end of input. Each pass flips the buffer to expose the chars just
            // read, appends them, then clears it for the next chunk of up to 1024 characters.
            while (source.read(buffer) >= 0) {
                buffer.flip();
                builder.append(buffer);
                buffer.clear();
            }
        } catch (IOException e) {
            throw new JsonException(e);
        }
        // limit equals the full length; for example, 2500 characters read in three chunks gives
        // limit 2500.
        text = new char[builder.length()];
        builder.getChars(0, text.length, text, 0);
        limit = text.length;
    }

}
