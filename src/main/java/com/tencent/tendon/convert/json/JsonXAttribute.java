/*
 * Defines an attribute for a primitive or String property, with one typed getter and setter pair
 * for each of the nine types. The generic get and set choose the typed member by comparing the
 * stored type with each primitive class in turn, and box or unbox the value on the way. Any type
 * that is not one of the eight primitives is treated as String.
 */
package com.tencent.tendon.convert.json;

/**
 * 基本类型与String的属性，提供不装箱的读写方法<br>
 */
public abstract class JsonXAttribute<T> implements JsonAttribute<T, Object> {

    /**
     * The primitive type or String, which tells get and set which typed member to use.
     */
    protected final Class type;

    protected JsonXAttribute(Class type) {
        this.type = type;
    }

    public abstract boolean getBoolean(T thiz);

    public abstract void setBoolean(T thiz, boolean value);

    public abstract byte getByte(T thiz);

    public abstract void setByte(T thiz, byte value);

    public abstract short getShort(T thiz);

    public abstract void setShort(T thiz, short value);

    public abstract char getChar(T thiz);

    public abstract void setChar(T thiz, char value);

    public abstract int getInt(T thiz);

    public abstract void setInt(T thiz, int value);

    public abstract float getFloat(T thiz);

    public abstract void setFloat(T thiz, float value);

    public abstract long getLong(T thiz);

    public abstract void setLong(T thiz, long value);

    public abstract double getDouble(T thiz);

    public abstract void setDouble(T thiz, double value);

    public abstract String getString(T thiz);

    public abstract void setString(T thiz, String value);

    /**
     * Reads the value through the typed getter and boxes it.
     */
    @Override
    public Object get(T thiz) {
        // The checks run in a fixed order. For example, with type int.class, get calls getInt and
        // boxes its result to an Integer.
        if (type == boolean.class) return getBoolean(thiz);
        if (type == byte.class) return getByte(thiz);
        if (type == short.class) return getShort(thiz);
        if (type == char.class) return getChar(thiz);
        if (type == int.class) return getInt(thiz);
        if (type == float.class) return getFloat(thiz);
        if (type == long.class) return getLong(thiz);
        if (type == double.class) return getDouble(thiz);
        // Reached for String, and also for any other type that matches none of the eight primitive
        // classes.
        return getString(thiz);
    }

    /**
     * Unboxes the value into the typed setter; a null primitive fails to unbox.
     */
    @Override
    public void set(T thiz, Object value) {
        // With type int.class, set(bean, 31) unboxes (Integer) 31 and calls setInt(bean, 31). A
        // boxed value of another class, such as a Long here, throws ClassCastException. A null
        // throws NullPointerException, which is why the primitive handle in JsonDeHandles skips
        // set when the value is null.
        if (type == boolean.class) setBoolean(thiz, (Boolean) value);
        else if (type == byte.class) setByte(thiz, (Byte) value);
        else if (type == short.class) setShort(thiz, (Short) value);
        else if (type == char.class) setChar(thiz, (Character) value);
        else if (type == int.class) setInt(thiz, (Integer) value);
        else if (type == float.class) setFloat(thiz, (Float) value);
        else if (type == long.class) setLong(thiz, (Long) value);
        else if (type == double.class) setDouble(thiz, (Double) value);
        else setString(thiz, (String) value);
    }
}
