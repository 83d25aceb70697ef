/*
 * Checks that attributes built by JsonAttributes from a getter, a setter or a public field carry
 * the property name and read or write that property on a bean.
 */
package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tendon.convert.json.Beans.Item;
import org.junit.Test;

public class AttributesTest {

    public static class Fields {
        public int count;
        public Item item;
    }

    @Test
    public void attributesReadAndWriteTheProperty() throws Exception {
        Item bean = new Item("a", 1);
        // The cast to JsonXAttribute gives the typed getInt, setInt and setString calls used
        // below; the test expects the name size from the getter getSize.
        JsonXAttribute<Item> size = (JsonXAttribute<Item>) JsonAttributes.<Item, Object>createJsonAttribute(Item.class.getMethod("getSize"));
        assertEquals("size", size.field());
        assertEquals(1, size.getInt(bean));
        JsonXAttribute<Item> setName = (JsonXAttribute<Item>) JsonAttributes.<Item, Object>createJsonAttribute(Item.class.getMethod("setName", String.class));
        setName.setString(bean, "b");
        assertEquals("b", bean.getName());

        Fields fields = new Fields();
        JsonXAttribute<Fields> count = (JsonXAttribute<Fields>) JsonAttributes.<Fields, Object>createJsonAttribute(Fields.class.getField("count"));
        count.setInt(fields, 5);
        assertEquals(5, count.getInt(fields));
        // For a reference-typed field, the value read back must be the very object that was set,
        // so the check uses identity rather than equals.
        JsonAttribute<Fields, Item> item = JsonAttributes.createJsonAttribute(Fields.class.getField("item"));
        item.set(fields, bean);
        assertTrue(item.get(fields) == bean);
        assertEquals("item", item.field());
    }
}
