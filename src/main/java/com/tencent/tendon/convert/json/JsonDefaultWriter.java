/*
 * Builds JSON output in a growable char array of at least 32 chars, with the inherited count
 * marking how many are used. The result can be taken as chars, a String or UTF-8 bytes. release()
 * readies the writer for reuse: it clears count, hands the stack to JsonPool, and replaces a
 * buffer grown past 32 with a fresh 32-char one.
 */
package com.tencent.tendon.convert.json;

/**
 * the writer that collects the json string in a char array.<br>
 */
public final class JsonDefaultWriter extends JsonWriter implements JsonPoolable {

    private char[] content;

    public JsonDefaultWriter() {
        this(32);
    }

    public JsonDefaultWriter(int capacity) {
        // Requested capacities below 32 are raised to 32.
        content = new char[capacity > 32 ? capacity : 32];
    }

    @Override
    public char[] expand(int capacity) {
        // Makes room for capacity more chars. Growth is to the larger of 1.5 times the size and
        // the exact need. For example, with length 32, count 30 and a need of 5, the new size is
        // max(48, 35) = 48.
        if (count + capacity <= content.length)
            return content;

        char[] temp = new char[Math.max(content.length * 3 / 2, count + capacity)];
        System.arraycopy(content, 0, temp, 0, count);
        return (content = temp);
    }

    @Override
    public void write(char ch) {
        expand(1);
        content[count++] = ch;
    }

    @Override
    public void write(char... array) {
        int length = array.length;
        expand(length);
        System.arraycopy(array, 0, content, count, length);
        count += length;
    }

    @Override
    public void write(char[] array, int offset, int length) {
        // The third argument acts as an exclusive end index. With offset 2 and length 5, chars 2
        // to 4 are copied, which is 3 chars.
        length = length - offset;
        expand(length);
        System.arraycopy(array, offset, content, count, length);
        count += length;
    }

    @Override
    public boolean indirect() {
        return false;
    }

    @Override
    public void write(boolean withQuote, String content) {
        int length = content.length();
        // Room for both quotes is reserved up front, so the two direct quote stores cannot run
        // past the array.
        expand(length + (withQuote ? 2 : 0));
        if (withQuote)
            this.content[count++] = '"';
        content.getChars(0, length, this.content, count);
        count += length;
        if (withQuote)
            this.content[count++] = '"';
    }

    public void prepare() {
    }

    @Override
    public void release() {
        count = 0;
        if (stack != null)
            JsonPool.offer(stack);
        stack = null;
        // Only a grown buffer is replaced, so a pooled writer does not keep a large array between
        // uses.
        if (content.length > 32)
            content = new char[32];
    }

    public char[] toArray() {
        // When the buffer is exactly full, the writer's own array is returned rather than a copy.
        if (count == content.length)
            return content;
        char[] array = new char[count];
        System.arraycopy(content, 0, array, 0, count);
        return array;
    }

    public byte[] toUTF8Bytes() {
        return utf8Encode(content, 0, count);
    }

    @Override
    public String toString() {
        return new String(content, 0, count);
    }


    /**
     * Encodes the specified range of the specified array of chars into a
     * newly allocated byte array.  This method does not check whether the
     * specified char range is a valid character representation.  e.g. in
     * the 2-byte format, etc.
     */
    private static byte[] utf8Encode(char[] content, int offset, int count) {
        // First pass sizes the array exactly, so the second pass never grows it; "aé€" gives 1 + 2
        // + 3 = 6 bytes, and a surrogate pair gives 4.
        int length = 0;
        int end = offset + count;
        for (int i = offset; i < end; i++) {
            char ch = content[i];
            if (ch < 0x80) {
                length++;
            } else if (ch < 0x800) {
                length += 2;
            } else if (Character.isHighSurrogate(ch) && i + 1 < end && Character.isLowSurrogate(content[i + 1])) {
                length += 4;
                // The low surrogate has been counted as part of the pair, so it is stepped over.
                i++;
            } else {
                length += 3;
            }
        }
        byte[] byteArray = new byte[length];
        int j = 0;
        for (int i = offset; i < end; i++) {
            int ch = content[i];
            if (ch < 0x80) {
                byteArray[j++] = (byte) ch;
            } else if (ch < 0x800) {
                byteArray[j++] = (byte) (0xC0 | ((ch >> 6)));
                byteArray[j++] = (byte) (0x80 | ((ch) & 0x3F));
            } else if (Character.isHighSurrogate((char) ch) && i + 1 < end && Character.isLowSurrogate(content[i + 1])) {
                // For example, U+1F600 yields F0 9F 98 80.
                ch = Character.toCodePoint((char) ch, content[++i]);
                byteArray[j++] = (byte) (0xF0 | (ch >> 18));
                byteArray[j++] = (byte) (0x80 | ((ch >> 12) & 0x3F));
                byteArray[j++] = (byte) (0x80 | ((ch >> 6) & 0x3F));
                byteArray[j++] = (byte) (0x80 | (ch & 0x3F));
            } else {
                byteArray[j++] = (byte) (0xE0 | ((ch >> 12)));
                byteArray[j++] = (byte) (0x80 | ((ch >> 6) & 0x3F));
                byteArray[j++] = (byte) (0x80 | ((ch) & 0x3F));
            }
        }
        return byteArray;
    }
}
