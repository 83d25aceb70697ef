package com.tencent.tendon.convert.json;

import com.tencent.tendon.convert.json.streams.JsonAbstractReader;
import com.tencent.tendon.convert.json.streams.JsonAppendWriter;
import com.tencent.tendon.convert.json.streams.JsonCharBufferReader;
import com.tencent.tendon.convert.json.streams.JsonCharBufferWriter;
import com.tencent.tendon.convert.json.streams.JsonReadableReader;
import com.tencent.tendon.convert.json.streams.JsonStreamReader;
import com.tencent.tendon.convert.json.streams.JsonStreamWriter;

import java.io.Reader;
import java.io.Writer;
import java.nio.CharBuffer;

/**
 * 提供JSON序列化API
 */
public final class JsonConvert {
    static {
        // The static block runs JsonFactory setup once, when the class loads, so that every entry
        // point below finds the built-in tokens and listeners already registered.
        JsonFactory.initializate();
    }

    private JsonConvert() {
    }

    /**
     * 对象转换为JSON字符串
     *
     * @param value 对象实例
     * @return 返回JSON字符串
     */
    public static String convertTo(final Object value) {
        if (value == null) return "null";
        // The pooled writer goes back to the pool only after its text has been copied out. If
        // convertObjectTo throws, the writer is never offered back, and that is the only cost.
        JsonDefaultWriter writer = JsonPool.pollJsonDefaultWriter();
        JsonPrinters.convertObjectTo(writer, value);
        String text = writer.toString();
        JsonPool.offer(writer);
        return text;
    }

    /**
     * 对象转换为JSON字节数组
     *
     * @param value 对象实例
     * @return 返回JSON字节数组
     */
    public static byte[] convertToUTF8Bytes(final Object value) {
        // A null value gives the four ASCII bytes of the JSON literal null, which matches what
        // convertTo returns for null.
        if (value == null) return new byte[]{'n', 'u', 'l', 'l'};
        JsonDefaultWriter writer = JsonPool.pollJsonDefaultWriter();
        JsonPrinters.convertObjectTo(writer, value);
        byte[] bytes = writer.toUTF8Bytes();
        JsonPool.offer(writer);
        return bytes;
    }

    /**
     * 对象转换为JSON到输出字符中
     *
     * @param value      对象实例
     * @param appendable 输出字符
     */
    public static void convertTo(final Object value, Appendable appendable) {
        // The appendable is checked before anything else, so a null target fails even when the
        // value is null.
        if (appendable == null) throw new NullPointerException();

        JsonWriter writer = null;
        if (appendable instanceof Writer) {
            writer = new JsonStreamWriter((Writer) appendable);
        } else if (appendable instanceof CharBuffer) {
            writer = new JsonCharBufferWriter((CharBuffer) appendable);
        } else {
            writer = new JsonAppendWriter(appendable);
        }
        // A null value is written as the JSON null through the same writer, so the target always
        // receives a complete JSON value.
        if (value == null) {
            writer.writeNull();
        } else {
            JsonPrinters.convertObjectTo(writer, value);
        }
        // release is only reached when serialization does not throw. Any flushing or clean-up the
        // writer does depends on that.
        writer.release();
    }

    /**
     * 解析JSON从字符串中
     *
     * @param <T>  泛型
     * @param text 字符串
     * @param type 类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T convertFrom(final String text, final Class<T> type) {
        return convertFrom(JsonPool.pollJsonDefaultReader(text), type);
    }

    /**
     * 解析JSON从字符数组中
     *
     * @param <T>   泛型
     * @param chars 字符数组
     * @param type  类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T convertFrom(final char[] chars, final Class<T> type) {
        return convertFrom(JsonPool.pollJsonDefaultReader(chars), type);
    }

    /**
     * 解析JSON从字符数组中
     *
     * @param <T>    泛型
     * @param chars  字符数组
     * @param offset 数组下标
     * @param len    数组长度
     * @param type   类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T convertFrom(final char[] chars, int offset, int len, final Class<T> type) {
        return convertFrom(JsonPool.pollJsonDefaultReader(chars, offset, len), type);
    }

    /**
     * 解析JSON从字节数组中
     *
     * @param <T>   泛型
     * @param bytes 字节数组
     * @param type  类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T convertFrom(final byte[] bytes, final Class<T> type) {
        // A null bytes array throws NullPointerException here, while reading its length.
        return convertFrom(bytes, 0, bytes.length, type);
    }

    /**
     * 解析JSON从字节数组中
     *
     * @param <T>    泛型
     * @param bytes  字节数组
     * @param offset 数组下标
     * @param len    数组长度
     * @param type   类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T convertFrom(final byte[] bytes, int offset, int len, final Class<T> type) {
        // The bytes are decoded into a new char array, and parsing then runs on a pooled default
        // reader over that array.
        return convertFrom(utf8Decode(bytes, offset, len), type);
    }

    /**
     * 解析JSON从字符读取接口中
     *
     * @param <T>      泛型
     * @param readable 字符读取接口
     * @param type     类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T convertFrom(final Readable readable, final Class<T> type) {
        // Readers with a known concrete type get a specialised reader. Any other Readable falls
        // back to the generic JsonReadableReader.
        JsonAbstractReader reader = null;
        if (readable instanceof Reader) {
            reader = new JsonStreamReader((Reader) readable);
        } else if (readable instanceof CharBuffer) {
            reader = new JsonCharBufferReader((CharBuffer) readable);
        } else {
            reader = new JsonReadableReader(readable);
        }
        return convertFrom(reader, type);
    }

    /**
     * 解析数组JSON从字符串中
     *
     * @param <T>   泛型
     * @param value 字符串
     * @param type  类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T[] convertArrayFrom(final String value, final Class<T> type) {
        return convertArrayFrom(JsonPool.pollJsonDefaultReader(value), type);
    }

    /**
     * 解析数组JSON从字符数组中
     *
     * @param <T>   泛型
     * @param chars 字符数组
     * @param type  类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T[] convertArrayFrom(final char[] chars, final Class<T> type) {
        return convertArrayFrom(JsonPool.pollJsonDefaultReader(chars), type);
    }

    /**
     * 解析数组JSON从字符数组中
     *
     * @param <T>    泛型
     * @param chars  字符数组
     * @param offset 数组下标
     * @param len    数组长度
     * @param type   类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T[] convertArrayFrom(final char[] chars, int offset, int len, final Class<T> type) {
        return convertArrayFrom(JsonPool.pollJsonDefaultReader(chars, offset, len), type);
    }

    /**
     * 解析数组JSON从字节数组中
     *
     * @param <T>   泛型
     * @param bytes 字节数组
     * @param type  类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T[] convertArrayFrom(final byte[] bytes, final Class<T> type) {
        return convertArrayFrom(utf8Decode(bytes, 0, bytes.length), type);
    }

    /**
     * 解析数组JSON从字节数组中
     *
     * @param <T>    泛型
     * @param bytes  字节数组
     * @param offset 数组下标
     * @param len    数组长度
     * @param type   类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T[] convertArrayFrom(final byte[] bytes, int offset, int len, final Class<T> type) {
        return convertArrayFrom(utf8Decode(bytes, offset, len), type);
    }

    /**
     * 解析数组JSON从字符读取接口中
     *
     * @param <T>      泛型
     * @param readable 字符读取接口
     * @param type     类类型
     * @return 返回解析后的实例对象
     */
    public static <T> T[] convertArrayFrom(final Readable readable, final Class<T> type) {
        JsonAbstractReader reader = null;
        if (readable instanceof Reader) {
            reader = new JsonStreamReader((Reader) readable);
        } else if (readable instanceof CharBuffer) {
            reader = new JsonCharBufferReader((CharBuffer) readable);
        } else {
            reader = new JsonReadableReader(readable);
        }
        return convertArrayFrom(reader, type);
    }

    /**
     * Lookup order is registered token, then listener, then array handling. Only after all three
     * does it compile a bean token. Array types are sent to the array parser with their component
     * type, which skips the close below because convertArrayFrom closes the reader itself.
     */
    private static <T> T convertFrom(final JsonReader reader, final Class<T> type) {
        JsonReadable token = JsonFactory.findJsonToken(type);
        if (token == null) token = JsonFactory.findListener(type);
        if (token == null) {
            if (type.isArray()) {
                return (T) convertArrayFrom(reader, type.getComponentType());
            } else {
                token = JsonFactory.loadJsonToken(type);
            }
        }
        Object value = token.convertFrom(reader);
        // The reader is closed here after a successful parse; a parse error closes it where it is
        // raised (JsonReader.error), and any other exception leaves it open.
        reader.close();
        return (T) value;
    }

    private static <T> T[] convertArrayFrom(final JsonReader reader, final Class<T> type) {
        // Here listeners are tried before tokens, the reverse of convertFrom. Component types with
        // neither are compiled as beans.
        JsonReadable token = JsonFactory.findListener(type);
        if (token == null) token = JsonFactory.loadJsonToken(type);
        Object[] value = (Object[]) JsonTokens.createJsonArrayToken(token).convertFrom(reader);
        reader.close();
        return (T[]) value;
    }

    /**
     * This decodes 1, 2 and 3 byte UTF-8 sequences straight into chars, and 4-byte sequences into
     * a surrogate pair. Stray continuation bytes are skipped without writing anything, so the
     * result can then hold trailing zero chars.
     */
    private static char[] utf8Decode(final byte[] bytes, int offset, int len) {
        int sl = len;
        // The first pass sizes the output. Each 2-byte lead (110xxxxx, where b >> 5 == -2) removes
        // one from len, and each 3-byte lead (1110xxxx, where b >> 4 == -2) removes two. For
        // example, "é" is 2 bytes and gives 1 char, and "中" is 3 bytes and gives 1 char. Each
        // 4-byte lead (11110xxx) also removes two, as 4 bytes give a surrogate pair.
        for (int i = offset, s = offset + len; i < s; i++) {
            // The arithmetic shift keeps the sign, so 110xxxxx shifted right by 5 gives -2,
            // 1110xxxx shifted right by 4 gives -2, and 11110xxx shifted right by 3 gives -2.
            if (bytes[i] >> 5 == -2) sl--;
            else if (bytes[i] >> 4 == -2 || bytes[i] >> 3 == -2) sl -= 2;
        }
        char[] chars = new char[sl];
        // i indexes the output chars and j walks the input. A truncated multi-byte sequence at the
        // end reads past offset+len.
        for (int i = 0, j = offset, e = offset + len; j < e;) {
            byte b = bytes[j++];
            if (b >= 0) {
                //0-127
                chars[i++] = (char) b;
            } else if ((b >> 5) == -2) {
                //128-2047
                chars[i++] = (char) ((b << 6) ^ bytes[j++] ^ (((byte) 0xC0 << 6) ^ ((byte) 0x80)));
            } else if ((b >> 4) == -2) {
                //2048---65535
                chars[i++] = (char) ((b << 12) ^ (bytes[j++] << 6) ^ (bytes[j++] ^ (((byte) 0xE0 << 12) ^ ((byte) 0x80 << 6) ^ ((byte) 0x80))));
            } else if ((b >> 3) == -2) {
                //65536 and above
                int cp = ((b & 0x07) << 18) | ((bytes[j++] & 0x3F) << 12) | ((bytes[j++] & 0x3F) << 6) | (bytes[j++] & 0x3F);
                chars[i++] = Character.highSurrogate(cp);
                chars[i++] = Character.lowSurrogate(cp);
            }
        }
        return chars;
    }
}
