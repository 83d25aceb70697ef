/*
 * Builds JsonAttribute objects that read and write one bean property, from either a getter or
 * setter Method or a Field. When sun.misc.Unsafe can be reached through AtomicInteger's private
 * field, a property backed by a field is accessed by memory offset; otherwise, or when a JsonRef
 * forces method handling or no matching field is found, access goes through reflection. Each
 * access style has two kinds: a JsonXAttribute subclass with per-type accessors for primitive and
 * String properties, and a plain JsonAttribute for every other type. Names and types come from
 * findFieldName and findFieldType, where a JsonRef alias or type takes precedence.
 */
package com.tencent.tendon.convert.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import sun.misc.Unsafe;

/**
 * 制造Attribute
 */
public final class JsonAttributes {

    /**
     * True only when the sun.misc.Unsafe class loads and AtomicInteger declares a field named
     * unsafe; getDeclaredField throws rather than returning null when the field is absent, so a
     * missing field ends in the empty catch and leaves the flag false. It checks presence only,
     * and SunUnsafe reads the instance later.
     */
    private static final boolean canunsafe;

    static {
        boolean flag = false;
        try {
            Class.forName("sun.misc.Unsafe");
            flag = AtomicInteger.class.getDeclaredField("unsafe") != null;
        } catch (Throwable e) {
        }
        canunsafe = flag;
    }

    private JsonAttributes() {

    }

    /**
     * Builds an attribute for a getter or setter. Returns null for a null method. When Unsafe is
     * usable and no JsonRef marks the property as indirect or sets an alias or a type, it looks up
     * a field with a matching name and accesses that field directly instead of calling the method.
     */
    public static <T, V> JsonAttribute<T, V> createJsonAttribute(Method read) {
        if (read == null) return null;
        JsonRef jsonref = read.getAnnotation(JsonRef.class);
        // Resolved before the Unsafe attempt because the reflective branch at the end picks its
        // variant from it; a JsonRef type replaces the method's own type.
        Class fieldtype = JsonAttributes.findFieldType(read);
        // A JsonRef with indirect, an alias or a type set always goes through the method, even when
        // Unsafe is usable, because the field carries its own name and type.
        if (canunsafe && (jsonref == null || (!jsonref.indirect() && jsonref.alias().isEmpty() && jsonref.type() == void.class))) {
            try {
                Class clazz = read.getDeclaringClass();
                Field field = null;
                do {
                    try {
                        // Strips the is, get or set prefix and lower-cases the first letter unless
                        // the second is upper case, the same rule as findFieldName: getUserName
                        // gives userName, getURL keeps URL, getX gives x.
                        String name = read.getName().substring(read.getName().startsWith("is") ? 2 : 3);
                        if (name.length() > 1 && (name.charAt(1) < 'A' || name.charAt(1) > 'Z')) {
                            name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
                        } else if (name.length() == 1) name = Character.toLowerCase(name.charAt(0)) + "";
                        // getDeclaredField sees only fields declared by this exact class, private
                        // ones included; a miss throws NoSuchFieldException, which the empty catch
                        // turns into a move to the superclass.
                        field = clazz.getDeclaredField(name);
                    } catch (Exception e) {
                    }
                    // Moves up one superclass per pass and stops once the next class would be
                    // Object, so a class whose direct superclass is Object is searched alone; the
                    // loop also ends as soon as a field is found.
                    if ((clazz = clazz.getSuperclass()) == Object.class) break;
                } while (field == null);
                // With a matching field the attribute reads and writes that field directly,
                // skipping any logic in the getter or setter, and takes its name and type from the
                // field (its own JsonRef alias and declared type), not from the method. The same
                // attribute serves both directions whether read was a getter or a setter.
                if (field != null) {
                    return SunUnsafe.createJsonAttribute(field);
                }
            } catch (Throwable ex) {
                // Any failure here, including a null Unsafe instance making objectFieldOffset
                // throw, is printed and execution falls through to the reflective method attribute
                // below.
                ex.printStackTrace();
            }
        }
        // Primitive and String types get the variant with per-type accessors such as getInt and
        // setString; every other type, including wrapper classes like Integer and arrays, gets the
        // generic get/set variant.
        if (fieldtype.isPrimitive() || fieldtype == String.class) {
            return new JsonReflectMethodJsonXAttribute(read);
        }
        return new JsonReflectMethodJsonAttribute(read);
    }

    /**
     * Unlike the Method overload, no JsonRef setting prevents direct access: with Unsafe available
     * the variant is chosen by the field's declared type, while the reflective branch uses
     * findFieldType, where a JsonRef type wins. Both take the name from findFieldName, and a null
     * field gives null.
     */
    public static <T, V> JsonAttribute<T, V> createJsonAttribute(Field field) {
        if (field == null) return null;
        if (canunsafe) {
            return SunUnsafe.createJsonAttribute(field);
        } else {
            Class fieldtype = findFieldType(field);
            if (fieldtype.isPrimitive() || fieldtype == String.class) {
                return new JsonReflectFieldJsonXAttribute(field);
            } else {
                return new JsonReflectFieldJsonAttribute(field);
            }
        }
    }

    /**
     * A non-empty JsonRef alias wins; otherwise the is, get or set prefix is cut (any other name
     * loses its first three characters) and the first letter is lower-cased unless the second is
     * upper case. Examples: isActive gives active, getURL gives URL, setId gives id, and a bare
     * get gives an empty string.
     */
    static String findFieldName(Method read) {
        JsonRef jsonref = read.getAnnotation(JsonRef.class);
        if (jsonref != null && jsonref.alias().length() > 0) return jsonref.alias();
        String name = read.getName();
        if (name.startsWith("is")) name = name.substring(2);
        else name = name.substring(3);
        if (name.length() > 1 && name.charAt(1) >= 'A' && name.charAt(1) <= 'Z') {
            return name;
        } else if (name.length() > 0) return Character.toLowerCase(name.charAt(0)) + name.substring(1);
        else return name;
    }

    /**
     * A non-empty JsonRef alias replaces the Java field name.
     */
    static String findFieldName(Field field) {
        JsonRef jsonref = field.getAnnotation(JsonRef.class);
        if (jsonref != null && jsonref.alias().length() > 0) return jsonref.alias();
        return field.getName();
    }

    /**
     * A JsonRef type other than void wins; otherwise a method whose name starts with set reports
     * its first parameter type, so it must take at least one argument, and any other method its
     * return type, e.g. setAge(int) gives int and isDone() gives boolean.
     */
    static <E> Class<E> findFieldType(Method read) {
        JsonRef jsonref = read.getAnnotation(JsonRef.class);
        if (jsonref != null && jsonref.type() != void.class) return (Class<E>) jsonref.type();
        return (Class<E>) (read.getName().startsWith("set") ? read.getParameterTypes()[0] : read.getReturnType());
    }

    /**
     * void.class marks an unset JsonRef type, so only a non-void type overrides the declared field
     * type.
     */
    static <E> Class<E> findFieldType(Field field) {
        JsonRef jsonref = field.getAnnotation(JsonRef.class);
        if (jsonref != null && jsonref.type() != void.class) return (Class<E>) jsonref.type();
        return (Class<E>) field.getType();
    }

    /**
     * Generic attribute over a memory offset: get and set move an object reference with no cast or
     * type check, so set must be given a value of the field's type; primitive fields never reach
     * this class because SunUnsafe sends them to JsonSunXAttribute.
     */
    private static final class JsonSunAttribute<T, V> implements JsonAttribute<T, V> {
        private static final sun.misc.Unsafe unsafe = SunUnsafe.unsafe;
        /**
         * Offset from objectFieldOffset, meaningful only for instances of the field's declaring
         * class or its subclasses.
         */
        protected final long offset;
        private final String fieldname;

        public JsonSunAttribute(String fieldname, long offset) {
            this.offset = offset;
            this.fieldname = fieldname;
        }

        @Override
        public String field() {
            return fieldname;
        }

        @Override
        public final V get(T $this) {
            return (V) unsafe.getObject($this, offset);
        }

        @Override
        public final void set(T $this, V value) {
            unsafe.putObject($this, offset, value);
        }
    }

    /**
     * Holds the Unsafe instance, read once when this class first initializes from AtomicInteger's
     * private static unsafe field with access forced by setAccessible. On failure the trace is
     * printed and the instance stays null, so a later objectFieldOffset call throws
     * NullPointerException, which the Method overload catches and the Field overload passes to its
     * caller.
     */
    private static final class SunUnsafe {

        private static final sun.misc.Unsafe unsafe;

        static {
            Object instance = null;
            try {
                Field field = AtomicInteger.class.getDeclaredField("unsafe");
                field.setAccessible(true);
                instance = field.get(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            unsafe = (sun.misc.Unsafe) instance;
        }

        /**
         * Chooses the variant by the field's declared type alone, while the name still honors a
         * JsonRef alias; a String field goes to the typed variant, which stores it as a reference
         * just like the generic one.
         */
        public static JsonAttribute createJsonAttribute(Field field) {
            long offset = unsafe.objectFieldOffset(field);
            Class type = field.getType();
            if (type.isPrimitive() || type == String.class) {
                return new JsonSunXAttribute(JsonAttributes.findFieldName(field), offset, type);
            } else {
                return new JsonSunAttribute(JsonAttributes.findFieldName(field), offset);
            }
        }
    }

    /**
     * Per-type accessors over an offset: each call reads or writes the raw width of its own type,
     * so callers must use the accessor that matches the declared type passed to super, e.g. getInt
     * and setInt for an int field.
     */
    private static final class JsonSunXAttribute<T> extends JsonXAttribute<T> {
        private static final Unsafe unsafe = SunUnsafe.unsafe;
        protected final long offset;
        protected final String fieldname;

        public JsonSunXAttribute(String fieldname, long offset, Class type) {
            super(type);
            this.offset = offset;
            this.fieldname = fieldname;
        }

        @Override
        public String field() {
            return fieldname;
        }

        @Override
        public final boolean getBoolean(T $this) {
            return unsafe.getBoolean($this, offset);
        }

        @Override
        public final void setBoolean(T $this, boolean value) {
            unsafe.putBoolean($this, offset, value);
        }

        @Override
        public final byte getByte(T $this) {
            return unsafe.getByte($this, offset);
        }

        @Override
        public final void setByte(T $this, byte value) {
            unsafe.putByte($this, offset, value);
        }

        @Override
        public final short getShort(T $this) {
            return unsafe.getShort($this, offset);
        }

        @Override
        public final void setShort(T $this, short value) {
            unsafe.putShort($this, offset, value);
        }

        @Override
        public final char getChar(T $this) {
            return unsafe.getChar($this, offset);
        }

        @Override
        public final void setChar(T $this, char value) {
            unsafe.putChar($this, offset, value);
        }

        @Override
        public final int getInt(T $this) {
            return unsafe.getInt($this, offset);
        }

        @Override
        public final void setInt(T $this, int value) {
            unsafe.putInt($this, offset, value);
        }

        @Override
        public final float getFloat(T $this) {
            return unsafe.getFloat($this, offset);
        }

        @Override
        public final void setFloat(T $this, float value) {
            unsafe.putFloat($this, offset, value);
        }

        @Override
        public final long getLong(T $this) {
            return unsafe.getLong($this, offset);
        }

        @Override
        public final void setLong(T $this, long value) {
            unsafe.putLong($this, offset, value);
        }

        @Override
        public final double getDouble(T $this) {
            return unsafe.getDouble($this, offset);
        }

        @Override
        public final void setDouble(T $this, double value) {
            unsafe.putDouble($this, offset, value);
        }

        /**
         * String is a reference type, so it goes through the object accessors and the cast happens
         * here on read.
         */
        @Override
        public final String getString(T $this) {
            return (String) unsafe.getObject($this, offset);
        }

        @Override
        public final void setString(T $this, String value) {
            unsafe.putObject($this, offset, value);
        }
    }

    /**
     * Reflective path for primitive and String fields: Field.get boxes the value and each getter
     * casts it back, while Field.set unboxes the argument. A wrong cast, an inaccessible field or
     * a null target throws inside the try and is rethrown as a JsonException naming the object and
     * the field.
     */
    private static final class JsonReflectFieldJsonXAttribute<T> extends JsonXAttribute<T> {

        private final Field field;
        private final String fieldname;

        public JsonReflectFieldJsonXAttribute(Field field) {
            // Uses findFieldType, so a JsonRef type overrides the declared field type here, unlike
            // the Unsafe path, which always uses the declared type.
            super(JsonAttributes.findFieldType(field));
            this.field = field;
            this.fieldname = JsonAttributes.findFieldName(field);
        }

        @Override
        public String field() {
            return fieldname;
        }

        @Override
        public final boolean getBoolean(T $this) {
            try {
                return (Boolean) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setBoolean(T $this, boolean value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final byte getByte(T $this) {
            try {
                return (Byte) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setByte(T $this, byte value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final short getShort(T $this) {
            try {
                return (Short) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setShort(T $this, short value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final char getChar(T $this) {
            try {
                return (Character) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setChar(T $this, char value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final int getInt(T $this) {
            try {
                return (Integer) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setInt(T $this, int value) {
            try {
                // Field.set unwraps the boxed argument and may widen it, so setInt also works on a
                // long or double field, while a narrower target throws and is wrapped.
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final float getFloat(T $this) {
            try {
                return (Float) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setFloat(T $this, float value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final long getLong(T $this) {
            try {
                return (Long) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setLong(T $this, long value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final double getDouble(T $this) {
            try {
                return (Double) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setDouble(T $this, double value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final String getString(T $this) {
            try {
                // For a String field a null value passes through as null.
                return (String) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void setString(T $this, String value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }
    }

    /**
     * Reflective path for primitive and String properties reached through one Method: getters
     * invoke it with no arguments and cast the boxed result, setters invoke it with the value. One
     * instance wraps either a getter or a setter, so calling the other direction fails inside
     * invoke and surfaces as a JsonException, as does any exception thrown by the method itself.
     */
    private static final class JsonReflectMethodJsonXAttribute<T> extends JsonXAttribute<T> {

        private final Method method;
        private final String fieldname;

        public JsonReflectMethodJsonXAttribute(Method method) {
            // Type comes from a set method's parameter or a getter's return type unless a JsonRef
            // type overrides it; the name comes from findFieldName with alias precedence.
            super(JsonAttributes.findFieldType(method));
            this.method = method;
            this.fieldname = JsonAttributes.findFieldName(method);
        }

        @Override
        public String field() {
            return fieldname;
        }

        @Override
        public final boolean getBoolean(T $this) {
            try {
                // A getter returning null makes this unboxing cast throw, which is caught and
                // wrapped like any other access error.
                return (Boolean) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setBoolean(T $this, boolean value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final byte getByte(T $this) {
            try {
                return (Byte) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setByte(T $this, byte value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final short getShort(T $this) {
            try {
                return (Short) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setShort(T $this, short value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final char getChar(T $this) {
            try {
                return (Character) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setChar(T $this, char value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final int getInt(T $this) {
            try {
                return (Integer) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setInt(T $this, int value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final float getFloat(T $this) {
            try {
                return (Float) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setFloat(T $this, float value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final long getLong(T $this) {
            try {
                return (Long) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setLong(T $this, long value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final double getDouble(T $this) {
            try {
                return (Double) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setDouble(T $this, double value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final String getString(T $this) {
            try {
                return (String) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void setString(T $this, String value) {
            try {
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

    }

    /**
     * Reflective attribute for fields that are neither primitive nor String, created only when
     * Unsafe is unavailable; values pass through Field.get and Field.set unchanged, and failures
     * become JsonException.
     */
    private static final class JsonReflectFieldJsonAttribute<T, V> implements JsonAttribute<T, V> {

        private final Field field;
        private final String fieldname;

        public JsonReflectFieldJsonAttribute(Field field) {
            this.field = field;
            this.fieldname = JsonAttributes.findFieldName(field);
        }

        @Override
        public final V get(T $this) {
            try {
                // Unchecked cast to V, so a value of the wrong type is not detected here but where
                // the caller uses it.
                return (V) field.get($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public final void set(T $this, V value) {
            try {
                field.set($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for field (" + field + ") ", e);
            }
        }

        @Override
        public String field() {
            return fieldname;
        }
    }

    /**
     * Generic counterpart of JsonReflectMethodJsonXAttribute for other property types; it is
     * created whenever Unsafe is unusable, a JsonRef forces method access, or no backing field is
     * found.
     */
    private static final class JsonReflectMethodJsonAttribute<T, V> implements JsonAttribute<T, V> {

        private final Method method;
        private final String fieldname;

        public JsonReflectMethodJsonAttribute(Method method) {
            this.method = method;
            this.fieldname = JsonAttributes.findFieldName(method);
        }

        @Override
        public final V get(T $this) {
            try {
                return (V) method.invoke($this);
            } catch (Exception e) {
                throw new JsonException("get value from object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public final void set(T $this, V value) {
            try {
                // The value is the single argument; calling this on a getter fails with an
                // argument count mismatch, wrapped as JsonException.
                method.invoke($this, value);
            } catch (Exception e) {
                throw new JsonException("set value to object(" + $this + ") error for method (" + method + ") ", e);
            }
        }

        @Override
        public String field() {
            return fieldname;
        }
    }
}
