package com.tencent.tendon.convert.json;

/**
 * JSON反序列的JsonDeHandle示例Handle抽象类
 */
public abstract class JsonDeHandle<T, V> extends JsonHandle<T, V> {

    /**
     * null空值处理标识
     */
    public static final JsonDeHandle<Object, Object> NULL = JsonDeHandles.createJsonDeHandle(null, null, null);

    /**
     * 循环引用处理标识
     */
    public static final JsonDeHandle<Object, Object> REFER = JsonDeHandles.createJsonDeHandle(null, null, null);

    /**
     * 下一JsonDeHandle示例
     */
    public final JsonDeHandle<T, ?> next;

    /**
     * 上一JsonDeHandle示例
     */
    JsonDeHandle<T, ?> parent;

    /**
     * This copies only the field name of handle and links it in front of next. parent is left for
     * the caller to set.
     */
    public JsonDeHandle(JsonDeHandle<T, V> handle, JsonDeHandle<T, ?> next) {
        super(handle.field);
        this.next = next;
    }

    /**
     * 构造JsonDeHandle
     *
     * @param field the field
     */
    public JsonDeHandle(String field) {
        super(field);
        this.next = null;
        parent = null;
    }

    /**
     * 反序列对象属性值
     *
     * @param reader 读取流
     * @param bean   对象实例
     */
    public abstract void set(JsonReader reader, T bean);

    /**
     * 查找deHandle
     *
     * @param chars the chars
     * @param start the start
     * @param len   字段名长度
     * @return the json de handle
     */
    public JsonDeHandle find(final char[] chars, int start, int len) {
        // Matching compares the slice chars[start, start+len) with each handle's field name.
        JsonDeHandle handle = this;
        // The first search goes forward from this handle along next. Because the continue falls
        // through to the loop condition, it moves on to the next handle.
        do {
            final char[] src = handle.fields;
            if (src.length != len) {
                continue;
            }
            boolean matchs = true;
            for (int i = 0; i < len; i++) {
                if (chars[i + start] != src[i]) {
                    matchs = false;
                    break;
                }
            }
            if (matchs) {
                return handle;
            }
        } while ((handle = handle.next) != null);

        // When the forward search fails, the walk goes back through parent links so that fields
        // earlier in the chain are still found. Names arriving out of order therefore still
        // resolve.
        handle = this;
        while ((handle = handle.parent) != null) {
            final char[] src = handle.fields;
            if (src.length != len) {
                continue;
            }
            boolean matchs = true;
            for (int i = 0; i < len; i++) {
                if (chars[i + start] != src[i]) {
                    matchs = false;
                    break;
                }
            }
            if (matchs) {
                return handle;
            }
        }
        return null;
    }

    /**
     * 下一JsonDeHandle示例
     * Next json de handle.
     *
     * @return the json de handle
     */
    @Override
    public final JsonDeHandle<T, ?> next() {
        return next;
    }

    /**
     * 上一JsonDeHandle示例
     */
    public final JsonDeHandle<T, ?> parent() {
        return parent;
    }

    /**
     * 沿parent链返回最顶层的JsonDeHandle示例
     */
    public final JsonDeHandle<T, ?> head() {
        JsonDeHandle handle = this;
        while (handle.parent != null) {
            handle = handle.parent;
        }
        return handle;
    }
}
