/*
 * Writes a map of KeyType to ValueInfo as a size followed by alternating key and value encodings.
 * Reading rebuilds the map as a new HashMap.
 */
package ZXIN;

public final class UserInfoMapHelper
{
    public static void write(IceInternal.BasicStream __os, java.util.Map<KeyType, ValueInfo> __v)
    {
        if(__v == null)
        {
            // A null map is written as size 0 and reads back as an empty map.
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            for(java.util.Map.Entry<KeyType, ValueInfo> __e : __v.entrySet())
            {
                // Each key is written before its value, matching the read loop.
                __e.getKey().__write(__os);
                __e.getValue().__write(__os);
            }
        }
    }

    public static java.util.Map<KeyType, ValueInfo> read(IceInternal.BasicStream __is)
    {
        java.util.Map<KeyType, ValueInfo> __v = new java.util.HashMap<KeyType, ValueInfo>();
        int __sz0 = __is.readSize();
        for(int __i0 = 0; __i0 < __sz0; __i0++)
        {
            KeyType __key = KeyType.__read(__is);
            ValueInfo __value = new ValueInfo();
            __value.__read(__is);
            // If two entries have equal keys, the later one replaces the earlier, so the map can
            // end up smaller than the size that was read.
            __v.put(__key, __value);
        }
        return __v;
    }
}
