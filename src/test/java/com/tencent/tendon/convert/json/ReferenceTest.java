/*
 * Checks how bean graphs with cycles are written and read. A bean reached again while it is still
 * being written becomes {"$ref":0}, and reading turns that back into the same instance. A bean met
 * twice on separate branches is written in full each time. Repeated conversions give identical
 * text.
 */
package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.tencent.tendon.convert.json.Beans.Child;
import com.tencent.tendon.convert.json.Beans.Item;
import com.tencent.tendon.convert.json.Beans.Node;
import com.tencent.tendon.convert.json.Beans.Parent;
import org.junit.Test;

public class ReferenceTest {

    private static Parent family() {
        Parent parent = new Parent();
        parent.setName("p");
        for (String name : new String[]{"a", "b"}) {
            Child child = new Child();
            child.setName(name);
            child.setParent(parent);
            parent.getChildren().add(child);
        }
        return parent;
    }

    @Test
    public void backReferencesAreWrittenAndReadBack() {
        String text = JsonConvert.convertTo(family());
        // Both back-links to the parent are written as $ref 0, and after reading each child points
        // at the very Parent returned.
        assertEquals("{\"children\":[{\"name\":\"a\",\"parent\":{\"$ref\":0}},{\"name\":\"b\",\"parent\":{\"$ref\":0}}],\"name\":\"p\"}", text);
        Parent parent = JsonConvert.convertFrom(text, Parent.class);
        assertEquals(2, parent.getChildren().size());
        for (Child child : parent.getChildren())
            assertSame(parent, child.getParent());

        Node node = new Node();
        node.setName("n");
        node.setNext(node);
        text = JsonConvert.convertTo(node);
        assertEquals("{\"name\":\"n\",\"next\":{\"$ref\":0}}", text);
        node = JsonConvert.convertFrom(text, Node.class);
        assertSame(node, node.getNext());
    }

    @Test
    public void beanMetTwiceOutsideItselfIsWrittenInFull() {
        Node shared = new Node();
        shared.setName("s");
        Node first = new Node();
        first.setNext(shared);
        first.setItem(new Item("i", 1));
        Node[] nodes = {first, shared};
        // shared is reached as first.next and again as the second element, yet it is written in
        // full both times, because in neither place is it inside itself.
        assertEquals("[{\"item\":{\"name\":\"i\",\"size\":1},\"next\":{\"name\":\"s\"}},{\"name\":\"s\"}]", JsonConvert.convertTo(nodes));
        // Here $ref 0 inside the second element resolves to that element itself, not to the
        // enclosing array.
        Node[] read = JsonConvert.convertArrayFrom("[{\"next\":{\"name\":\"s\"}},{\"name\":\"s\",\"next\":{\"$ref\":0}}]", Node.class);
        assertEquals("s", read[0].getNext().getName());
        assertSame(read[1], read[1].getNext());
    }

    @Test
    public void pooledWritersReadersAndStacksGiveTheSameTextEachTime() {
        String first = JsonConvert.convertTo(family());
        for (int i = 0; i < 20; i++) {
            StringBuilder builder = new StringBuilder();
            JsonConvert.convertTo(family(), builder);
            assertEquals(first, builder.toString());
            assertEquals(first, JsonConvert.convertTo(JsonConvert.convertFrom(first, Parent.class)));
        }
        // Two polls from the pool must return distinct stack instances.
        assertNotSame(JsonPool.pollJsonStack(), JsonPool.pollJsonStack());
    }
}
