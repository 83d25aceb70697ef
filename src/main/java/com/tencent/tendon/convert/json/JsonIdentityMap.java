package com.tencent.tendon.convert.json;

/**
 * A fixed-size hash table where keys are compared by identity (<code>==</code>)
 * instead of <code>equals</code>.
 *
 * @param <K> The key type.
 * @param <V> The value type.
 */
public final class JsonIdentityMap<K, V> {

    /**
     * The size is fixed and there is no resize, so extra keys lengthen the bucket chains.
     */
    protected final transient Entry<K, V>[] table;

    @SuppressWarnings("unchecked")
    public JsonIdentityMap() {
        this(256);
    }

    @SuppressWarnings("unchecked")
    public JsonIdentityMap(int capacity) {
        // The mask hashCode() & (length - 1) reaches every slot only when length is a power of
        // two. The default of 256 is one.
        table = new Entry[Math.max(capacity, 16)]; // Ensures minimal table length.
    }

    /**
     * Returns the value associated to the specified key.
     *
     * @param key The key.
     * @return the value associated to the specified key, or null.
     */
    public final V get(K key) {
        Entry<K, V>[] tbl = table;
        // Keys must be non-null, since key.hashCode() is called directly.
        for (Entry<K, V> e = tbl[key.hashCode() & (tbl.length - 1)]; e != null; e = e.next) {
            // Identity comparison suits Class keys, which are unique per class loader.
            if (key == e.key) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * Adds or replaces the value associated to the specified key.
     *
     * @param key The key.
     * @param value The value.
     * @return the new value if the key was already present, otherwise null.
     */
    public final V put(K key, V value) {
        Entry<K, V>[] tbl = table;
        final int i = key.hashCode() & (tbl.length - 1);
        for (Entry<K, V> e = tbl[i]; e != null; e = e.next) {
            if (key == e.key) {
                // The existing entry's value is changed in place, and chain order is kept.
                e.value = value;
                return e.value;
            }
        }
        // New entries are pushed onto the head of the bucket chain, so the newest key is found
        // first.
        tbl[i] = new Entry<K, V>(key, value, tbl[i]);
        return null;
    }

    /**
     * This class represents a {@link JsonIdentityMap table} entry.
     */
    public static final class Entry<K, V> {

        public final K key;
        public V value;
        public final Entry<K, V> next;

        public Entry(final K key, final V value, final Entry<K, V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
