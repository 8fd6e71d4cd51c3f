/*
 * Moves a byte array to and from an Ice stream by handing it straight to the stream's
 * byte-sequence calls.
 */
package ZXIN;

public final class ByteSeqHelper
{
    public static void write(IceInternal.BasicStream __os, byte[] __v)
    {
        __os.writeByteSeq(__v);
    }

    public static byte[] read(IceInternal.BasicStream __is)
    {
        return __is.readByteSeq();
    }
}
