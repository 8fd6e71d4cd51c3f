/*
 * Holds two 64-bit ids and an opaque byte sequence, and writes them to or reads them from an Ice
 * stream in a fixed order. equals and hashCode cover all three fields, treating the array by
 * content. clone returns a shallow copy that shares that array.
 */
package ZXIN;

public class CSFriendDel implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSFriendDel()
    {
    }

    public CSFriendDel(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    /**
     * Mirrors __write field for field. Inserting or moving a field here requires the same change
     * there, or decoding misreads everything after it.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Only references are copied, so the clone and the original point at one reserve
            // array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSFriendDel _r = null;
        if(rhs instanceof CSFriendDel)
        {
            _r = (CSFriendDel)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
            {
                return false;
            }
            if(friendId != _r.friendId)
            {
                return false;
            }
            // Content comparison: equal length and equal bytes match, and two nulls match, but
            // null and an empty array differ.
            if(!java.util.Arrays.equals(reserve, _r.reserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The type-name seed makes this hash differ from that of a CSFriendAdd with the same
        // values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendDel");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = -2121903675L;
}
