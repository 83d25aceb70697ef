/*
 * Checks the text the writer produces: compact output in property name order, UTF-8 bytes equal to
 * the text's own encoding, top-level arrays, lists and maps, and {} for beans with no properties.
 */
package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.tendon.convert.json.Beans.Empty;
import com.tencent.tendon.convert.json.Beans.Item;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class WriteTest {

    @Test
    public void beanWithEveryKindOfPropertyIsWrittenCompactInNameOrder() {
        assertEquals(Beans.HOLDER, JsonConvert.convertTo(Beans.holder()));
    }

    @Test
    public void utf8BytesAreTheBytesOfTheText() {
        // The name includes a surrogate pair, so the UTF-8 output must encode it as one four-byte
        // code point to match String.getBytes.
        Item item = new Item("\u00e9\u4e2d\ud83d\ude00", 1);
        String text = JsonConvert.convertTo(item);
        assertEquals("{\"name\":\"\u00e9\u4e2d\ud83d\ude00\",\"size\":1}", text);
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), JsonConvert.convertToUTF8Bytes(item));
    }

    @Test
    public void arraysAndContainersAtTopLevel() {
        assertEquals("[1,-2]", JsonConvert.convertTo(new int[]{1, -2}));
        assertEquals("[\"a\",null]", JsonConvert.convertTo(new String[]{"a", null}));
        assertEquals("[{\"name\":\"b\",\"size\":2},null]", JsonConvert.convertTo(new Item[]{new Item("b", 2), null}));
        // In a mixed list, each element is written by its own runtime type: a bean, a number and a
        // string.
        assertEquals("[{\"name\":\"c\",\"size\":3},4,\"s\"]", JsonConvert.convertTo(Arrays.asList(new Item("c", 3), 4, "s")));
        Map<String, Object> map = new HashMap<>();
        // A null map value is written as null, unlike a null bean property, which is left out as
        // in HOLDER.
        map.put("k", null);
        assertEquals("{\"k\":null}", JsonConvert.convertTo(map));
    }

    @Test
    public void beanWithoutPropertiesIsAnEmptyObject() {
        // A plain Object has no properties, so it is written as an empty object.
        assertEquals("{}", JsonConvert.convertTo(new Object()));
        assertEquals("{}", JsonConvert.convertTo(new Empty()));
    }
}
