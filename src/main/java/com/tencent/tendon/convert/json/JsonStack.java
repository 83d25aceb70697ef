package com.tencent.tendon.convert.json;

/**
 * 对象栈，记录正在输出或读取的非简单对象，用于循环引用<br>
 */
public final class JsonStack implements JsonPoolable {

    /**
     * Capacity starts at 16 and doubles when full: 16, 32, 64.
     */
    private Object[] data = new Object[16];

    private int size;

    public JsonStack() {
    }

    public void push(Object value) {
        if (size == data.length) {
            Object[] array = new Object[size * 2];
            System.arraycopy(data, 0, array, 0, size);
            data = array;
        }
        data[size++] = value;
    }

    public Object pop() {
        Object value = data[--size];
        // The slot is cleared so the stack does not keep the object reachable. Popping an empty
        // stack throws ArrayIndexOutOfBoundsException.
        data[size] = null;
        return value;
    }

    /**
     * The object at the given place, 0 being the first pushed.
     */
    public Object get(int index) {
        // size is not checked.
        return data[index];
    }

    /**
     * The place of the object compared by identity, or -1 when it is not on the stack.
     */
    public int indexOf(Object value) {
        for (int i = 0; i < size; i++) {
            // Compared by identity, so two equal but distinct beans are both written out in full.
            if (data[i] == value)
                return i;
        }
        return -1;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        // Clears the slots but keeps a grown array for the next use.
        while (size > 0)
            data[--size] = null;
    }
}
