/*
 * Registers custom converters before the tests and checks that they, together with @JsonRef
 * attributes, change both the written text and how it is read back. The registrations run in
 * @BeforeClass so they are in place before any test converts these types. Tag gets one listener
 * for both directions, Box gets a separate printer and token, and Point gets a creator because it
 * has no no-argument constructor.
 */
package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tendon.convert.json.Beans.Item;
import com.tencent.tendon.convert.json.listeners.JsonStringListener;
import java.util.Collection;
import java.util.LinkedList;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JsonFactory.register and @JsonRef change how a type or a property is written and read.
 */
public class CustomTest {

    public static class Tag {
        /**
         * Tag has no getters or setters, so its whole JSON form comes from the listener registered
         * in register().
         */
        final String name;

        Tag(String name) {
            this.name = name;
        }
    }

    public static class Box {
        /**
         * Package-private field with no accessors; only the registered Box printer and token read
         * or write it.
         */
        int width;
    }

    public static class Point {
        private int x;

        /**
         * With no no-argument constructor, reading needs the registered creator; the -1 it passes
         * is then overwritten by the x read from the JSON.
         */
        public Point(int x) {
            this.x = x;
        }

        public int getX() { return x; }
        public void setX(int x) { this.x = x; }
    }

    public static class Custom {
        private String name;
        private Collection<Item> queue;
        private Tag tag;
        private Box box;
        private Point point;

        /**
         * The alias n is put on both the getter and the setter, so the property is written and
         * read under n instead of name.
         */
        @JsonRef(alias = "n")
        public String getName() { return name; }
        @JsonRef(alias = "n")
        public void setName(String name) { this.name = name; }
        public Collection<Item> getQueue() { return queue; }
        @JsonRef(type = LinkedList.class)
        public void setQueue(Collection<Item> queue) { this.queue = queue; }
        public Tag getTag() { return tag; }
        public void setTag(Tag tag) { this.tag = tag; }
        public Box getBox() { return box; }
        public void setBox(Box box) { this.box = box; }
        public Point getPoint() { return point; }
        public void setPoint(Point point) { this.point = point; }
    }

    public static class Upper extends JsonListener<String> {
        /**
         * The first argument selects quoting: true here writes "HEY" quoted, while Tenfold passes
         * false and its number is written bare.
         */
        public void convertTo(JsonWriter writer, String value) {
            writer.write(true, value.toUpperCase());
        }

        /**
         * Reading lower-cases the raw chars, so "HEY" comes back as "hey" and the round trip in
         * the last test holds.
         */
        public String convertFrom(char[] values, int start, int len) {
            return new String(values, start, len).toLowerCase();
        }

        public Class<String> getType() {
            return String.class;
        }
    }

    public static class Tenfold extends JsonListener<Integer> {
        public void convertTo(JsonWriter writer, Integer value) {
            // Scales by ten on output and divides on input: 4 is written as 40 and read as 40 / 10
            // = 4. Integer division drops any remainder, so 45 would read as 4.
            writer.write(false, String.valueOf(value * 10));
        }

        public Integer convertFrom(char[] values, int start, int len) {
            return Integer.parseInt(new String(values, start, len)) / 10;
        }

        public Class<Integer> getType() {
            return Integer.class;
        }
    }

    public static class Shout {
        private String shout;
        private int count;

        @JsonRef(listener = Upper.class)
        public String getShout() { return shout; }
        @JsonRef(listener = Upper.class)
        public void setShout(String shout) { this.shout = shout; }
        @JsonRef(listener = Tenfold.class)
        public int getCount() { return count; }
        @JsonRef(listener = Tenfold.class)
        public void setCount(int count) { this.count = count; }
    }

    @BeforeClass
    public static void register() {
        JsonFactory.register(Tag.class, new JsonListener<Tag>() {
            public void convertTo(JsonWriter writer, Tag value) {
                // Writes the name after a # prefix; convertFrom skips that first char with start +
                // 1 and len - 1, so the text #t gives back the name t.
                writer.write(true, "#" + value.name);
            }

            public Tag convertFrom(char[] values, int start, int len) {
                return new Tag(new String(values, start + 1, len - 1));
            }

            public Class<Tag> getType() {
                return Tag.class;
            }
        });
        // Box gets a printer here for writing and a separate token below for reading.
        JsonFactory.register(Box.class, new JsonObjectPrinter<Box>() {
            public void convertTo(JsonWriter writer, Box value) {
                writer.write(true, "box:" + value.width);
            }

            public Class<Box> getType() {
                return Box.class;
            }

            public boolean isSimpled() {
                return true;
            }
        });
        JsonFactory.register(Box.class, new JsonObjectToken<Box>() {
            public Box convertFrom(JsonReader reader) {
                Box box = new Box();
                // Reads the quoted string, then drops the four-char prefix box: before parsing, so
                // box:5 gives width 5.
                box.width = Integer.parseInt(JsonStringListener.instance.convertFrom(reader).substring(4));
                return box;
            }

            public Class<Box> getType() {
                return Box.class;
            }

            public boolean isSimpled() {
                return true;
            }
        });
        // Supplies the instance when Point is read, since Point has only a one-argument
        // constructor.
        JsonFactory.register(Point.class, new JsonCreatable<Point>() {
            public Point create() {
                return new Point(-1);
            }

            public Class<Point> getType() {
                return Point.class;
            }
        });
    }

    @Test
    public void registeredListenerAndPrinterAndAliasChangeTheText() {
        Custom custom = new Custom();
        custom.setName("c");
        custom.setTag(new Tag("t"));
        Box box = new Box();
        box.width = 3;
        custom.setBox(box);
        // Properties come out in name order with n in place of name (box, n, tag); point and queue
        // are null and are left out.
        assertEquals("{\"box\":\"box:3\",\"n\":\"c\",\"tag\":\"#t\"}", JsonConvert.convertTo(custom));
        assertEquals("\"#u\"", JsonConvert.convertTo(new Tag("u")));
        assertEquals("\"box:3\"", JsonConvert.convertTo(box));
    }

    @Test
    public void registeredListenerTokenCreatorAndJsonRefChangeTheReading() {
        // Keys come in an order other than name order, and point and queue are set only on this
        // read side.
        Custom custom = JsonConvert.convertFrom("{\"n\":\"c\",\"tag\":\"#t\",\"box\":\"box:5\",\"point\":{\"x\":2},"
                + "\"queue\":[{\"name\":\"q\",\"size\":1}]}", Custom.class);
        assertEquals("c", custom.getName());
        assertEquals("t", custom.getTag().name);
        assertEquals(5, custom.getBox().width);
        assertEquals(2, custom.getPoint().getX());
        assertTrue(custom.getQueue() instanceof LinkedList);
        assertEquals("q", custom.getQueue().iterator().next().getName());
        assertEquals("u", JsonConvert.convertFrom("\"#u\"", Tag.class).name);
        assertEquals(7, JsonConvert.convertFrom("\"box:7\"", Box.class).width);
    }

    @Test
    public void jsonRefListenerWritesAndReadsStringAndIntProperties() {
        Shout shout = new Shout();
        shout.setShout("hey");
        shout.setCount(4);
        String json = JsonConvert.convertTo(shout);
        // count comes before shout in name order; 4 is written as the bare number 40, and hey as
        // the quoted HEY.
        assertEquals("{\"count\":40,\"shout\":\"HEY\"}", json);
        Shout back = JsonConvert.convertFrom(json, Shout.class);
        assertEquals("hey", back.getShout());
        assertEquals(4, back.getCount());
    }
}
