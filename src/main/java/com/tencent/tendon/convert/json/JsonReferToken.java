package com.tencent.tendon.convert.json;

import com.tencent.tendon.convert.json.listeners.JsonIntListener;

/**
 * 循环引用解析器，读取{"$ref":N}，N为对象在读取栈中的位置<br>
 */
public final class JsonReferToken {

    public static final JsonReferToken instance = new JsonReferToken();

    private JsonReferToken() {
    }

    /**
     * Reads the value of the reference field, consumes the rest of the object and returns the
     * object at that place of the reader's stack.
     */
    public Object convertReferFrom(JsonReader reader) {
        // The index is read first, then any further fields are skipped, up to and including the
        // closing '}'.
        int index = JsonIntListener.instance.convertFrom(reader);
        while (reader.hasNext()) {
            reader.readField(JsonDeHandle.NULL);
            reader.checkColon();
            reader.skipValue();
        }
        // N counts from the bottom of the stack, as on the writer side. Beyond the pushed objects,
        // get gives null or ArrayIndexOutOfBoundsException.
        return reader.stack.get(index);
    }
}
