/*
 * Converts Ice-generated objects to and from byte arrays by reflectively calling their __write and
 * __read methods inside an Ice encapsulation, with every stream built on the one static Instance.
 * encodePackage serializes a ZXIN.Package and frames it through wrapMessage. decodePackage reads
 * all remaining bytes of a buffer as one encapsulation. Both report failure by printing it and
 * returning null.
 */
package com.alnevio.correspondence.utils;

import IceInternal.BasicStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class StreamCodec {
    // Ice 3.6 streams need an Instance; the communicator is destroyed at once so no Ice thread keeps the JVM alive.
    private static final IceInternal.Instance ICE;
    static {
        Ice.Communicator c = Ice.Util.initialize();
        ICE = IceInternal.Util.getInstance(c);
        c.destroy();
    }

    public static ZXIN.Package decodePackage(ByteBuffer buffer) {
        ZXIN.Package pkg = null;
        // An empty buffer returns null without decoding.
        if (buffer.hasRemaining()) {
            try {
                // Decodes the bytes from the buffer's position up to its limit.
                byte[] bb = new byte[buffer.remaining()];
                buffer.get(bb);
                pkg = (ZXIN.Package) deserialize(bb, ZXIN.Package.class);

            } catch (Exception e) {
                // Any failure, such as malformed bytes, is logged and leaves pkg null, though the
                // buffer has already been drained to its limit.
                e.printStackTrace();
                DebugLog.log("解析数据:反序列化对象时出错" + e.getMessage());
            }
        }
        return pkg;
    }

    /**
     * 反序列化
     */
    public static Object deserialize(byte[] b, Class cls) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object inst = null;
        BasicStream stream = null;
        try {
            // cls needs a public no-argument constructor and a public __read(BasicStream);
            // reflection errors and exceptions thrown by __read reach the caller.
            inst = cls.newInstance();
            stream = new BasicStream(ICE, Ice.Util.currentEncoding(), b);
            stream.startReadEncaps();
            Method m = cls.getMethod("__read", new Class[]{BasicStream.class});
            m.invoke(inst, stream);
            stream.endReadEncaps();
        } finally {
            // Frees the stream's buffer whether or not reading succeeded.
            if (stream != null)
                stream.clear();
        }
        return inst;
    }

    public static ByteBuffer encodePackage(ZXIN.Package pkg) {
        ByteBuffer buffer = null;
        try {
            byte[] bytes = serialize(pkg);
            buffer = wrapMessage(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public static ByteBuffer wrapMessage(byte[] bytes) {
        int len = bytes.length;
        // Example: 10 payload bytes give an 18-byte buffer holding -1, then 14, then the payload,
        // all big-endian; flip sets position 0 and limit 18 so the bytes can be read out.
        ByteBuffer bb = ByteBuffer.allocate(len + 8);
        // 包头: -1 标记, 然后是长度(含长度字段本身)
        bb.putInt(-1);
        bb.putInt(len + 4);
        bb.put(bytes);
        bb.flip();
        return bb;
    }

    private static byte[] toByteArray(BasicStream stream) {
        IceInternal.Buffer buffer = stream.prepareWrite();
        byte[] b = new byte[buffer.b.limit()];
        buffer.b.get(b);
        return b;
    }

    /**
     * 序列化对象
     */
    public static byte[] serialize(Object o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        BasicStream stream = null;
        try {
            stream = new BasicStream(ICE, Ice.Util.currentEncoding());
            stream.startWriteEncaps();
            Class cls = o.getClass();
            Method m = cls.getMethod("__write", new Class[]{BasicStream.class});
            m.invoke(o, stream);
            stream.endWriteEncaps();
            return toByteArray(stream);
        } finally {
            if (stream != null)
                stream.clear();
        }
    }

    public static byte[] encodeBytes(byte[] b) {
        BasicStream stream = null;
        try {
            stream = new BasicStream(ICE, Ice.Util.currentEncoding());
            stream.startWriteEncaps();
            // Writes the array as an Ice byte sequence, a size prefix followed by the bytes,
            // inside the encapsulation; no wrapMessage header is added.
            stream.writeByteSeq(b);
            stream.endWriteEncaps();
            return toByteArray(stream);
        } finally {
            if (stream != null)
                stream.clear();
        }
    }

}
