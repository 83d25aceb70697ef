package com.tencent.tendon.convert.json;

/**
 * 写入器，JSON文本的输出目标<br>
 */
public abstract class JsonWriter {

    private static final char[] NULL = {'n', 'u', 'l', 'l'};

    // 已写入的字符数
    protected int count;

    // 正在输出的非简单对象，用于循环引用，用到时才从JsonPool取
    protected JsonStack stack;

    /**
     * Makes room for capacity more chars and returns the buffer. A writer that writes through to
     * its target holds no buffer and returns null.
     */
    public char[] expand(int capacity) {
        // Callers must expect null here, since this default holds no buffer.
        return null;
    }

    public abstract void write(char ch);

    public void write(char... array) {
        write(array, 0, array.length);
    }

    /**
     * Writes array[offset] up to, but not including, array[end].
     */
    public abstract void write(char[] array, int offset, int end);

    /**
     * Writes the text as it is, in quotes when withQuote is true; nothing is escaped.
     */
    public void write(boolean withQuote, String content) {
        if (withQuote)
            write('"');
        // Nothing is escaped, so this suits numbers and fixed text. Strings that may hold quotes
        // go through JsonXListener.convertStringTo.
        write(content.toCharArray());
        if (withQuote)
            write('"');
    }

    /**
     * True when the writer writes through to its target instead of collecting the text.
     */
    public abstract boolean indirect();

    /**
     * Ends the use of this writer and hands its stack back to JsonPool.
     */
    public void release() {
        // A later write that needs a stack takes a new one from JsonPool.
        JsonPool.offer(stack);
        stack = null;
    }

    public void writeNull() {
        write(NULL);
    }
}
