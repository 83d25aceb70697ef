/*
 * Maps the constants of one enum type to and from their JSON string form by exact constant name.
 * The constructor builds one Entity per constant, holding the bare name for reading and the quoted
 * name for writing. Writing looks up the Entity by identity, and reading compares a slice of a
 * char buffer against each bare name. Both scans are linear over the constants.
 */
package com.tencent.tendon.convert.json;

public final class JsonEnumListener<E extends Enum> extends JsonListener<E> {

    private final Class<E> type;

    private final Entity<E>[] values;

    /**
     * The type must be an enum class, because getEnumConstants returns null otherwise and
     * constants.length then throws. Entities follow declaration order.
     */
    public JsonEnumListener(final Class<E> type) {
        super();
        this.type = type;
        final E[] constants = type.getEnumConstants();
        this.values = new Entity[constants.length];
        for (int i = 0; i < this.values.length; ++i) {
            final E e = constants[i];
            this.values[i] = new Entity<>(e.name().toCharArray(), e);
        }
    }

    /**
     * Compares by reference, which holds for enum constants. A value with no matching Entity is
     * written as null, the same as a null value.
     */
    @Override
    public void convertTo(final JsonWriter writer, final E value) {
        if (value == null) {
            writer.writeNull();
        } else {
            for (int i = 0; i < values.length; i++) {
                if (value == values[i].value) {
                    writer.write(values[i].quotekey);
                    return;
                }
            }
            writer.writeNull();
        }
    }

    /**
     * Matching is exact and case-sensitive. For a constant RED, only a slice of length 3 spelling
     * R,E,D matches. A null buffer or a slice that matches no name gives null.
     */
    @Override
    public E convertFrom(final char[] values, final int start, final int len) {
        if (values == null) {
            return null;
        }
        for (int i = 0; i < this.values.length; ++i) {
            if (equals(values, start, len, this.values[i].key)) {
                return this.values[i].value;
            }
        }
        return null;
    }

    /**
     * The length check rejects most candidates before any characters are compared.
     */
    private static boolean equals(final char[] values, final int start, final int len, final char[] key) {
        if (key.length != len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (values[i + start] != key[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Class<E> getType() {
        return type;
    }

    /**
     * Precomputes both spellings once so that reads and writes allocate nothing.
     */
    private final class Entity<E> {

        // key 不带引号
        public final char[] key;
        // quotekey 带引号
        public final char[] quotekey;

        public final E value;

        public Entity(final char[] key, final E value) {
            this.key = key;
            this.value = value;
            // For key RED (length 3), this makes a 5-char array holding RED between double quotes:
            // the quote goes at index 0, the name at 1..3 and the closing quote at index 4.
            final char[] quotekey = new char[key.length + 2];
            quotekey[0] = '"';
            System.arraycopy(key, 0, quotekey, 1, key.length);
            quotekey[key.length + 1] = '"';
            this.quotekey = quotekey;
        }
    }
}
