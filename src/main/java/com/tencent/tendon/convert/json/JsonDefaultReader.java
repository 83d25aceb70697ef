package com.tencent.tendon.convert.json;

/**
 * the reader that parses the json text held in a char array.<br>
 */
public final class JsonDefaultReader extends JsonReader implements JsonPoolable {

    public JsonDefaultReader(String text) {
        // toCharArray gives a new array, so later changes to the reader's text cannot touch the
        // String.
        this(text.toCharArray());
    }

    public JsonDefaultReader(char[] text) {
        this(text, 0, text.length);
    }

    public JsonDefaultReader(char[] text, int start, int len) {
        text(text, start, len);
    }

    public void text(char[] text) {
        text(text, 0, text.length);
    }

    /**
     * The array is used as it is, not copied.
     */
    public void text(char[] text, int start, int len) {
        this.text = text;
        this.position = start;
        // limit is an end index, not a length: start 5 with len 10 gives limit 15.
        this.limit = start + len;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        // Drops the text and returns the stack, so a pooled reader holds neither.
        text = null;
        JsonPool.offer(stack);
        stack = null;
    }

    /**
     * Hands the reader back to JsonPool; it must not be used after.
     */
    @Override
    public void close() {
        // Unlike JsonReader.close, this offers the reader itself to JsonPool, not only its stack.
        JsonPool.offer(this);
    }
}
