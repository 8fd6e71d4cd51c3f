/*
 * Round-trips the wire types through StreamCodec. A Package carrying a serialized Header and
 * CSSendMsg is framed, unframed and decoded, and every public field is compared recursively with
 * the original. A second test corrupts the command enum byte of a serialized Package and expects
 * decoding to be refused. Both tests build the package afresh from the same fixed header and
 * message.
 */
package com.alnevio.correspondence.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ZXIN.CMD;
import ZXIN.CSSendMsg;
import ZXIN.Header;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.MSGTYPE;
import ZXIN.MsgInfo;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class StreamCodecTest {

    private final Header header = new Header(100100121, 1700000000L, new IdInfo(42L, IDTYPE.IDNA, "0"), 3, "err");

    /**
     * The text includes non-ASCII characters, so a multi-byte UTF-8 body must survive byte for
     * byte.
     */
    private final CSSendMsg msg = new CSSendMsg(new MsgInfo(MSGTYPE.MSGSTRING, 7L, 1700000001L, new IdInfo(42L, IDTYPE.IDNA, "me"),
            new IdInfo(43L, IDTYPE.IDNA, "43"), 9L, 7, 5), "hi 你好".getBytes(StandardCharsets.UTF_8));

    private ZXIN.Package newPackage() throws Exception {
        return new ZXIN.Package(42L, 1, CMD.CMDCSSendMsg, (byte) 2, StreamCodec.serialize(header), StreamCodec.serialize(msg));
    }

    /**
     * Compares public instance fields: byte arrays by content, nested ZXIN types other than enums
     * recursively, and everything else by equals. Every field of a must be non-null, since its
     * class is read.
     */
    private static void assertFieldsEqual(Object a, Object b) throws Exception {
        for (Field f : a.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            Object x = f.get(a), y = f.get(b);
            if (x instanceof byte[])
                assertArrayEquals(f.getName(), (byte[]) x, (byte[]) y);
            else if (x.getClass().getName().startsWith("ZXIN.") && !(x instanceof Enum))
                assertFieldsEqual(x, y);
            else
                assertEquals(f.getName(), x, y);
        }
    }

    @Test
    public void packageWithHeaderAndSendMsgSurvivesEncodeDecode() throws Exception {
        ZXIN.Package p = newPackage();
        ByteBuffer frame = StreamCodec.encodePackage(p);
        // A frame starts with the int -1, then a length that counts its own 4 bytes, so a 100-byte
        // payload carries a length of 104 and the buffer is sized at length minus 4.
        assertEquals(-1, frame.getInt());
        ByteBuffer payload = ByteBuffer.allocate(frame.getInt() - 4);
        // The remaining frame bytes fill the buffer exactly, and flip rewinds it so decoding
        // starts at position 0.
        payload.put(frame).flip();

        ZXIN.Package q = StreamCodec.decodePackage(payload);
        assertFieldsEqual(p, q);
        assertFieldsEqual(header, StreamCodec.deserialize(q.head, Header.class));
        assertFieldsEqual(msg, StreamCodec.deserialize(q.body, CSSendMsg.class));
        // the payload decoded in place, after the frame's marker and length
        frame.position(8);
        // Decoding must also work from a buffer whose position is not zero.
        assertFieldsEqual(p, StreamCodec.decodePackage(frame));
    }

    @Test
    public void enumValueOutOfRangeIsRefused() throws Exception {
        byte[] b = StreamCodec.serialize(newPackage());
        // encapsulation header (6), uuid (8), seqNo (4), then the command enum as one byte
        b[18] = 99;
        // deserialize is reached through reflection, so the decoder's refusal arrives wrapped in
        // InvocationTargetException, and its cause must be Ice's MarshalException.
        try {
            StreamCodec.deserialize(b, ZXIN.Package.class);
            fail("out-of-range command decoded");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof Ice.MarshalException);
        }
    }
}
