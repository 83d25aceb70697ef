/*
 * Reads beans and arrays from strings, char arrays, byte arrays and sub-ranges of them. Each
 * result is checked by writing it back and comparing with the fixed HOLDER text. Also checks UTF-8
 * decoding, and that malformed text fails with a position while the next read still works.
 */
package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tencent.tendon.convert.json.Beans.Holder;
import com.tencent.tendon.convert.json.Beans.Item;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ReadTest {

    /**
     * Holder text in another key order, with whitespace, with escaped quotes and braces inside
     * strings, and with the unknown keys unknown, other and more, whose nested values must be
     * skipped without ending the object early.
     */
    private static final String MIXED = " { \"words\" : [ \"w\" ] ,\n\t\"unknown\":{\"a\":[1,{\"b\":\"}\\\"{]\"}],\"c\":null},"
            + "\"tags\":[\"x\"],\"nums\":[1, 2],\"item\":{\"size\":1,\"name\":\"a\"},\"codes\":{\"1\":\"one\"},"
            + "\"other\":\"q\\\"}\",\"list\":[{\"name\":\"c\",\"size\":3}],\"items\":[{\"name\":\"b\",\"size\":2},null],"
            + "\"more\":[[],{},-1.5e3,true],\"byName\":{\"e\":{\"name\":\"e\",\"size\":5}},\"raw\":[{\"name\":\"d\",\"size\":4}]} ";

    private static final String ITEMS = "[{\"name\":\"\u00e9\u4e2d\",\"size\":1},null]";

    @Test
    public void beanIsReadFromEveryKindOfInput() {
        // Two marker chars wrap each side, so offset 2 and length minus 4 below select exactly
        // MIXED; reading outside that range would run into the markers.
        char[] chars = ("<<" + MIXED + ">>").toCharArray();
        byte[] bytes = ("<<" + MIXED + ">>").getBytes(StandardCharsets.UTF_8);
        Holder[] read = {
            JsonConvert.convertFrom(MIXED, Holder.class),
            JsonConvert.convertFrom(MIXED.toCharArray(), Holder.class),
            JsonConvert.convertFrom(chars, 2, chars.length - 4, Holder.class),
            JsonConvert.convertFrom(MIXED.getBytes(StandardCharsets.UTF_8), Holder.class),
            JsonConvert.convertFrom(bytes, 2, bytes.length - 4, Holder.class)};
        for (Holder holder : read) {
            assertEquals(Beans.HOLDER, JsonConvert.convertTo(holder));
            // raw is an untyped List, so finding an Item here shows the @JsonRef component was
            // applied to its elements.
            assertEquals(Item.class, holder.getRaw().get(0).getClass());
        }
        assertEquals(Beans.HOLDER, JsonConvert.convertTo(JsonConvert.convertFrom(Beans.HOLDER, Holder.class)));
    }

    @Test
    public void utf8BytesDecodeIntoTheRightString() {
        byte[] bytes = "{\"name\":\"a\u00e9\u4e2d\ud83d\ude00\"}".getBytes(StandardCharsets.UTF_8);
        assertEquals("a\u00e9\u4e2d\ud83d\ude00", JsonConvert.convertFrom(bytes, Item.class).getName());
    }

    @Test
    public void arraysAreReadFromEveryKindOfInput() {
        char[] chars = (" " + ITEMS + " ").toCharArray();
        byte[] bytes = (" " + ITEMS + " ").getBytes(StandardCharsets.UTF_8);
        // Offset 1 and length minus 2 trim the single surrounding spaces; the last entry reads the
        // same text through the plain Item[] type.
        Item[][] read = {
            JsonConvert.convertArrayFrom(ITEMS, Item.class),
            JsonConvert.convertArrayFrom(ITEMS.toCharArray(), Item.class),
            JsonConvert.convertArrayFrom(chars, 1, chars.length - 2, Item.class),
            JsonConvert.convertArrayFrom(ITEMS.getBytes(StandardCharsets.UTF_8), Item.class),
            JsonConvert.convertArrayFrom(bytes, 1, bytes.length - 2, Item.class),
            JsonConvert.convertFrom(ITEMS, Item[].class)};
        for (Item[] items : read) {
            assertEquals(2, items.length);
            assertEquals("\u00e9\u4e2d", items[0].getName());
            assertNull(items[1]);
        }
        assertArrayEquals(new int[]{1, -2, 3}, JsonConvert.convertFrom("[1,-2,3]", int[].class));
        // A JSON null element stays null in both String[] and boxed Integer[] results.
        assertArrayEquals(new String[]{"a", null}, JsonConvert.convertFrom("[\"a\",null]", String[].class));
        assertArrayEquals(new Integer[]{1, null}, JsonConvert.convertArrayFrom("[1,null]", Integer.class));
    }

    @Test
    public void malformedTextSaysWhereAndTheNextReadWorks() {
        // The cases are a missing colon, an unterminated string, a missing closing brace and an
        // unclosed array.
        String[] bad = {"{\"name\" \"a\"}", "{\"name\":\"a", "{\"name\":\"a\",\"size\":1", "[{\"name\":\"a\"}"};
        for (String text : bad) {
            try {
                if (text.startsWith("["))
                    JsonConvert.convertArrayFrom(text, Item.class);
                else
                    JsonConvert.convertFrom(text, Item.class);
                fail(text);
            } catch (JsonException e) {
                // The message must end in " at " followed by digits, the position where reading
                // stopped.
                assertTrue(e.getMessage(), e.getMessage().matches(".* at \\d+"));
            }
            // A good read right after each failure checks that the failed read leaves nothing that
            // breaks the next one.
            assertEquals("b", JsonConvert.convertFrom("{\"name\":\"b\"}", Item.class).getName());
        }
    }
}
