/*
 * Passes long arrays straight to the stream's built-in long-sequence encoding, as used by
 * GroupMsg.
 */
package ZXIN;

public final class LongSeqHelper
{
    public static void write(IceInternal.BasicStream __os, long[] __v)
    {
        __os.writeLongSeq(__v);
    }

    public static long[] read(IceInternal.BasicStream __is)
    {
        return __is.readLongSeq();
    }
}
