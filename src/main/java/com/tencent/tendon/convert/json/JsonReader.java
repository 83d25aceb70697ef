package com.tencent.tendon.convert.json;

/**
 * 读取器，解析text中从position到limit的JSON文本；所有读取器共用这一个解析器<br>
 */
public abstract class JsonReader {

    protected char[] text;

    protected int position;

    protected int limit;

    // 正在读取的非简单对象，用于循环引用，用到时才从JsonPool取
    protected JsonStack stack;

    // 最近读到的字符串或值：chars中从offset起length个字符
    private char[] chars;
    private int offset;
    private int length;

    /**
     * Reads one string, number, true, false or null and hands its chars, unescaped and without
     * quotes, to the listener; null gives the listener null chars.
     */
    public <T> T readValue(JsonListener<T> listener) {
        // readText answers false only for an unquoted null.
        if (!readText())
            return listener.convertFrom(null, 0, 0);
        return listener.convertFrom(chars, offset, length);
    }

    /**
     * Consumes a JSON null and answers true, or answers false and consumes nothing.
     */
    public boolean readNull() {
        // Only the 'n' is looked at; position then moves past four chars.
        if (peek() != 'n')
            return false;
        position += 4;
        return true;
    }

    public void checkObject() {
        check('{');
    }

    public void checkArray() {
        check('[');
    }

    public void checkColon() {
        check(':');
    }

    /**
     * False at the closing '}' or ']', which it consumes; steps over the ',' between items.
     */
    public boolean hasNext() {
        // The closing '}' or ']' is not matched to the opener. A ',' is stepped over whether or
        // not an item came before it.
        char ch = peek();
        if (ch == '}' || ch == ']') {
            position++;
            return false;
        }
        if (ch == ',')
            position++;
        return true;
    }

    /**
     * Reads a field name and answers the handle that next finds for it, or JsonDeHandle.REFER for
     * the back-reference name.
     */
    public JsonDeHandle readField(JsonDeHandle next) {
        readName();
        // The length test comes first, so most names build no String. "$ref" is caught before the
        // lookup and never reaches next.find.
        if (length == 4 && new String(chars, offset, length).equals("$ref"))
            return JsonDeHandle.REFER;
        // chars points either into text or into an unescaped copy; find gets only the range.
        return next.find(chars, offset, length);
    }

    /**
     * Skips any value, objects and arrays with all they hold.
     */
    public void skipValue() {
        // Recursion goes one level deeper for each nested object or array.
        char ch = peek();
        if (ch == '{') {
            position++;
            while (hasNext()) {
                readName();
                checkColon();
                skipValue();
            }
        } else if (ch == '[') {
            position++;
            while (hasNext())
                skipValue();
        } else {
            // Scalars, null included, are read and dropped.
            readText();
        }
    }

    /**
     * Pushes the object being read, so that a back-reference can name it.
     */
    public void offer(Object value) {
        // The stack is taken from JsonPool only when a non-simple object is first read.
        if (stack == null)
            stack = JsonPool.pollJsonStack();
        stack.push(value);
    }

    public Object poll() {
        // Must pair with offer; calling it with no stack taken throws NullPointerException.
        return stack.pop();
    }

    /**
     * Ends the use of this reader and hands its stack back to JsonPool; the source is left open.
     */
    public void close() {
        JsonPool.offer(stack);
        stack = null;
    }

    /**
     * Closes the reader and gives the exception to throw, naming the place in the text.
     */
    protected JsonException error(String message) {
        // position is taken before close, so the message names the place of the fault, e.g.
        // "expected '{' at 12".
        int at = position;
        // The stack goes back to JsonPool even though the exception ends the read.
        close();
        return new JsonException(message + " at " + at);
    }

    private void check(char ch) {
        if (peek() != ch)
            throw error("expected '" + ch + "'");
        position++;
    }

    // 跳过空白，返回下一个字符
    private char peek() {
        // Any char up to ' ' counts as whitespace, the control chars included.
        while (position < limit && text[position] <= ' ')
            position++;
        // Running out of text throws, so no caller has to check limit itself.
        if (position >= limit)
            throw error("unexpected end");
        return text[position];
    }

    // 读一个字符串或不带引号的值到chars、offset、length；是null时返回false
    private boolean readText() {
        if (peek() == '"') {
            readString();
            return true;
        }
        int start = position;
        // An unquoted value ends at , : ] } or space, tab, CR or LF, or at limit.
        while (position < limit && ",:]} \t\r\n".indexOf(text[position]) < 0)
            position++;
        // The value is not copied; chars points into text.
        chars = text;
        offset = start;
        length = position - start;
        // Any four-char unquoted value starting with 'n' is taken as null. Numbers, true and false
        // answer true.
        return length != 4 || text[start] != 'n';
    }

    private void readName() {
        if (peek() != '"')
            throw error("expected '\"'");
        readString();
    }

    // position在引号上；读完后chars、offset、length指向去掉转义的内容
    private void readString() {
        // start is the first char after the opening quote.
        int start = ++position;
        JsonCharArray array = null;
        for (;;) {
            if (position >= limit)
                throw error("unterminated string");
            char ch = text[position++];
            if (ch == '"')
                break;
            if (ch != '\\') {
                if (array != null)
                    array.append(ch);
                continue;
            }
            // Copying starts only at the first backslash, so a string without escapes is never
            // copied. For "ab\n" start is 1 and the backslash is at 3, so 4 - 1 - 1 = 2 chars,
            // "ab", are copied first.
            if (array == null) {
                array = JsonPool.pollJsonCharArray();
                array.append(text, start, position - 1 - start);
            }
            if (position >= limit)
                throw error("unterminated string");
            ch = text[position++];
            switch (ch) {
                case 'b':
                    ch = '\b';
                    break;
                case 'f':
                    ch = '\f';
                    break;
                case 'n':
                    ch = '\n';
                    break;
                case 'r':
                    ch = '\r';
                    break;
                case 't':
                    ch = '\t';
                    break;
                case 'u':
                    if (position + 4 > limit)
                        throw error("unterminated string");
                    // Exactly four hex digits are taken. A non-hex digit makes Integer.parseInt
                    // throw NumberFormatException. A surrogate pair arrives as two escapes and is
                    // appended as two chars.
                    ch = (char) Integer.parseInt(new String(text, position, 4), 16);
                    position += 4;
                    break;
                // Any other escaped char, such as \" \\ or \/, is kept as it is.
                default:
            }
            array.append(ch);
        }
        if (array == null) {
            chars = text;
            offset = start;
            // position is one past the closing quote, so the quote is left out of length.
            length = position - 1 - start;
        } else {
            // chars is taken before the array goes back to JsonPool.
            chars = array.toArray();
            offset = 0;
            length = chars.length;
            JsonPool.offer(array);
        }
    }
}
