/*
 * Moves GroupInfo arrays on and off an Ice stream as a count followed by each element's single
 * long.
 */
package ZXIN;

public final class GroupInfoSeqHelper
{
    public static void write(IceInternal.BasicStream __os, GroupInfo[] __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __v[__i0].__write(__os);
            }
        }
    }

    public static GroupInfo[] read(IceInternal.BasicStream __is)
    {
        // The 8 is the minimum number of bytes per element, one long, which lets the stream reject
        // a count larger than the remaining data before the array is allocated.
        final int __len0 = __is.readAndCheckSeqSize(8);
        GroupInfo[] __v = new GroupInfo[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            __v[__i0] = new GroupInfo();
            __v[__i0].__read(__is);
        }
        return __v;
    }
}
