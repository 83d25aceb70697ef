/*
 * Holds the test beans that the other tests share and one fixed fixture. There are simple items, a
 * holder with every kind of container property, a bean of scalar values, and graphs that point
 * back to themselves. holder() builds the bean whose expected compact text is HOLDER: write tests
 * compare against that text, and read tests round-trip through it, so the two must change
 * together.
 */
package com.tencent.tendon.convert.json;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Beans shared by the tests.
 */
public class Beans {

    public enum Color { RED, GREEN }

    /**
     * Plain bean with a no-argument constructor, used as the element type in most container tests;
     * its properties are written in name order, name then size.
     */
    public static class Item {
        private String name;
        private int size;

        public Item() {
        }

        public Item(String name, int size) {
            this.name = name;
            this.size = size;
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getSize() { return size; }
        public void setSize(int size) { this.size = size; }
    }

    /**
     * Has no properties; WriteTest expects it to be written as {}.
     */
    public static class Empty {
    }

    /** Every kind of property the printers and tokens handle. */
    public static class Holder {
        private Item item;
        private Item[] items;
        private List<Item> list;
        private List raw;
        private Set<String> tags;
        private Map<String, Item> byName;
        private Map<Integer, String> codes;
        private int[] nums;
        private String[] words;
        /**
         * holder() never sets this, so its null value is left out of HOLDER entirely rather than
         * written as null.
         */
        private String missing;

        public Item getItem() { return item; }
        public void setItem(Item item) { this.item = item; }
        public Item[] getItems() { return items; }
        public void setItems(Item[] items) { this.items = items; }
        public List<Item> getList() { return list; }
        public void setList(List<Item> list) { this.list = list; }
        public List getRaw() { return raw; }
        @JsonRef(component = Item.class)
        public void setRaw(List raw) { this.raw = raw; }
        public Set<String> getTags() { return tags; }
        public void setTags(Set<String> tags) { this.tags = tags; }
        public Map<String, Item> getByName() { return byName; }
        public void setByName(Map<String, Item> byName) { this.byName = byName; }
        public Map<Integer, String> getCodes() { return codes; }
        public void setCodes(Map<Integer, String> codes) { this.codes = codes; }
        public int[] getNums() { return nums; }
        public void setNums(int[] nums) { this.nums = nums; }
        public String[] getWords() { return words; }
        public void setWords(String[] words) { this.words = words; }
        public String getMissing() { return missing; }
        public void setMissing(String missing) { this.missing = missing; }
    }

    /** Every primitive, its boxes, String, BigInteger, an enum and byte[]. */
    public static class Values {
        /**
         * The getter is isActive rather than getActive, yet ValuesTest expects the property to
         * appear as active.
         */
        private boolean active;
        private byte b;
        private short s;
        private char c;
        private int i;
        private Integer boxed;
        private float f;
        private long l;
        private double d;
        private String text;
        private BigInteger big;
        private Color color;
        /**
         * ValuesTest expects this to be written as one quoted string, not as a JSON array of
         * numbers.
         */
        private byte[] data;

        public boolean isActive() { return active; }
        public void setActive(boolean active) { this.active = active; }
        public byte getB() { return b; }
        public void setB(byte b) { this.b = b; }
        public short getS() { return s; }
        public void setS(short s) { this.s = s; }
        public char getC() { return c; }
        public void setC(char c) { this.c = c; }
        public int getI() { return i; }
        public void setI(int i) { this.i = i; }
        public Integer getBoxed() { return boxed; }
        public void setBoxed(Integer boxed) { this.boxed = boxed; }
        public float getF() { return f; }
        public void setF(float f) { this.f = f; }
        public long getL() { return l; }
        public void setL(long l) { this.l = l; }
        public double getD() { return d; }
        public void setD(double d) { this.d = d; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public BigInteger getBig() { return big; }
        public void setBig(BigInteger big) { this.big = big; }
        public Color getColor() { return color; }
        public void setColor(Color color) { this.color = color; }
        public byte[] getData() { return data; }
        public void setData(byte[] data) { this.data = data; }
    }

    /** A bean graph that refers back to itself. */
    public static class Parent {
        private String name;
        /**
         * Starts as an empty list so ReferenceTest can add children without setting the list
         * first; each Child points back here, which the writer turns into a $ref.
         */
        private List<Child> children = new ArrayList<>();

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<Child> getChildren() { return children; }
        public void setChildren(List<Child> children) { this.children = children; }
    }

    public static class Child {
        private String name;
        private Parent parent;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Parent getParent() { return parent; }
        public void setParent(Parent parent) { this.parent = parent; }
    }

    public static class Node {
        private String name;
        /**
         * next may point at the node itself or at another node, which covers both self-reference
         * and a bean shared between places.
         */
        private Node next;
        private Item item;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Node getNext() { return next; }
        public void setNext(Node next) { this.next = next; }
        public Item getItem() { return item; }
        public void setItem(Item item) { this.item = item; }
    }

    /**
     * Assigns fields directly, bypassing the setters. items ends with a null element, which HOLDER
     * keeps as null; tags, byName and codes hold one entry each, so their order, and thus the
     * text, is fixed.
     */
    public static Holder holder() {
        Holder h = new Holder();
        h.item = new Item("a", 1);
        h.items = new Item[]{new Item("b", 2), null};
        h.list = new ArrayList<>(List.of(new Item("c", 3)));
        h.raw = new ArrayList<>(List.of(new Item("d", 4)));
        h.tags = Set.of("x");
        h.byName = Map.of("e", new Item("e", 5));
        // The Integer key 1 appears in HOLDER as the quoted key "1", since JSON object keys are
        // strings.
        h.codes = Map.of(1, "one");
        h.nums = new int[]{1, 2};
        h.words = new String[]{"w"};
        return h;
    }

    /**
     * Expected text for holder(): keys in alphabetical order, no whitespace, and missing left out
     * because it is null.
     */
    public static final String HOLDER = "{\"byName\":{\"e\":{\"name\":\"e\",\"size\":5}},\"codes\":{\"1\":\"one\"},"
            + "\"item\":{\"name\":\"a\",\"size\":1},\"items\":[{\"name\":\"b\",\"size\":2},null],"
            + "\"list\":[{\"name\":\"c\",\"size\":3}],\"nums\":[1,2],\"raw\":[{\"name\":\"d\",\"size\":4}],"
            + "\"tags\":[\"x\"],\"words\":[\"w\"]}";
}
