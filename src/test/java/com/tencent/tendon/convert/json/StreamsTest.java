/*
 * Checks that writing to a Writer, CharBuffer or StringBuilder gives the same text as writing to a
 * String. Also checks that reading from any Readable, including one that hands over only a few
 * chars per call, takes in the whole value.
 */
package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertEquals;

import com.tencent.tendon.convert.json.Beans.Item;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.CharBuffer;
import org.junit.Test;

public class StreamsTest {

    /** A Readable that is neither a Reader nor a CharBuffer and hands over three chars a call. */
    private static Readable trickle(String text) {
        CharBuffer source = CharBuffer.wrap(text);
        // Copies at most three chars per call, limited by what is left in the source and by the
        // room in the target, and returns -1 once the source is empty, so a reader must keep
        // calling until then.
        return target -> {
            if (!source.hasRemaining())
                return -1;
            int n = Math.min(3, Math.min(source.remaining(), target.remaining()));
            for (int i = 0; i < n; i++)
                target.put(source.get());
            return n;
        };
    }

    @Test
    public void eachTargetReceivesTheText() {
        String text = JsonConvert.convertTo(Beans.holder());
        StringWriter writer = new StringWriter();
        JsonConvert.convertTo(Beans.holder(), writer);
        assertEquals(text, writer.toString());

        CharBuffer buffer = CharBuffer.allocate(1024);
        JsonConvert.convertTo(Beans.holder(), buffer);
        // flip moves the limit to the end of the written text, so toString returns exactly that
        // text.
        buffer.flip();
        assertEquals(text, buffer.toString());

        StringBuilder builder = new StringBuilder();
        JsonConvert.convertTo(Beans.holder(), builder);
        // The null written after the holder shows that a later write appends to the builder rather
        // than replacing its content.
        JsonConvert.convertTo(null, builder);
        assertEquals(text + "null", builder.toString());
    }

    @Test
    public void eachSourceIsReadWhole() {
        Readable[] sources = {new StringReader(Beans.HOLDER), CharBuffer.wrap(Beans.HOLDER), trickle(Beans.HOLDER)};
        for (Readable source : sources)
            assertEquals(Beans.HOLDER, JsonConvert.convertTo(JsonConvert.convertFrom(source, Beans.Holder.class)));

        // 5000 items make a text of roughly 200 thousand chars, which must be taken in over many
        // reads from each source.
        StringBuilder large = new StringBuilder("[");
        for (int i = 0; i < 5000; i++)
            large.append(i == 0 ? "" : ",").append("{\"name\":\"item number ").append(i).append("\",\"size\":").append(i).append('}');
        String text = large.append(']').toString();
        Readable[] arrays = {new StringReader(text), CharBuffer.wrap(text), trickle(text)};
        for (Readable source : arrays) {
            Item[] items = JsonConvert.convertArrayFrom(source, Item.class);
            assertEquals(5000, items.length);
            assertEquals(4999, items[4999].getSize());
        }
    }
}
