package com.tencent.tendon.convert.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.tendon.convert.json.Beans.Color;
import com.tencent.tendon.convert.json.Beans.Values;
import java.math.BigInteger;
import org.junit.Test;

public class ValuesTest {

    @Test
    public void simpleValuesGoBothWaysAtTopLevel() {
        assertEquals("42", JsonConvert.convertTo(42));
        assertEquals("\"q\\\"b\\\\n\\n\"", JsonConvert.convertTo("q\"b\\n\n"));
        assertEquals("\"GREEN\"", JsonConvert.convertTo(Color.GREEN));
        assertEquals("null", JsonConvert.convertTo(null));

        assertEquals(Integer.valueOf(-7), JsonConvert.convertFrom("-7", Integer.class));
        assertEquals("q\"b\\\n\u00e9/", JsonConvert.convertFrom("\"q\\\"b\\\\\\n\\u00e9\\/\"", String.class));
        assertEquals(Color.GREEN, JsonConvert.convertFrom("\"GREEN\"", Color.class));
        assertNull(JsonConvert.convertFrom("null", String.class));
    }

    @Test
    public void everyKindOfValueGoesToJsonAndBack() {
        Values v = new Values();
        v.setActive(true);
        v.setB((byte) -3);
        v.setS((short) 300);
        v.setC('"');
        v.setI(-123456);
        v.setBoxed(9);
        v.setF(0.1f);
        v.setL((1L << 53) + 1);
        v.setD(1.5e-7);
        v.setText("q\"b\\\u0001\t\u00e9\u4e2d");
        v.setBig(new BigInteger("123456789012345678901234567890"));
        v.setColor(Color.RED);
        v.setData(new byte[]{0, -1, 2, 127});

        String text = JsonConvert.convertTo(v);
        assertTrue(text, text.contains("\"active\":true,\"b\":-3,\"big\":123456789012345678901234567890,"));
        assertTrue(text, text.contains("\"c\":\"\\\"\",\"color\":\"RED\",\"d\":1.5E-7,\"data\":\"AP8Cfw==\","));
        assertTrue(text, text.contains("\"text\":\"q\\\"b\\\\\\u0001\\t\u00e9\u4e2d\""));

        Values r = JsonConvert.convertFrom(text, Values.class);
        assertTrue(r.isActive());
        assertEquals(v.getB(), r.getB());
        assertEquals(v.getS(), r.getS());
        assertEquals(v.getC(), r.getC());
        assertEquals(v.getI(), r.getI());
        assertEquals(v.getBoxed(), r.getBoxed());
        assertEquals(0.1f, r.getF(), 0f);
        assertEquals((1L << 53) + 1, r.getL());
        assertEquals(v.getD(), r.getD(), 0d);
        assertEquals(v.getText(), r.getText());
        assertEquals(v.getBig(), r.getBig());
        assertEquals(Color.RED, r.getColor());
        assertArrayEquals(v.getData(), r.getData());
    }

    @Test
    public void jsonNullLeavesPrimitivesAndSetsObjectsToNull() {
        Values r = JsonConvert.convertFrom("{\"i\":null,\"boxed\":null,\"color\":null,\"text\":null}", Values.class);
        assertEquals(0, r.getI());
        assertNull(r.getBoxed());
        assertNull(r.getColor());
        assertNull(r.getText());
    }
}
