/*
 * Serialises two 64-bit ids plus a trailing byte sequence to an Ice stream and rebuilds them from
 * one, using one fixed field order in both directions. equals, hashCode and clone treat the object
 * as a plain value, with the byte array compared by content but shared, not copied, on clone.
 */
package ZXIN;

public class CSFriendAdd implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSFriendAdd()
    {
    }

    public CSFriendAdd(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    /**
     * The order userId, friendId, reserve must stay identical to __write. The stream carries no
     * field names, only positions.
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
            // The shallow copy keeps the same reserve array reference, so later edits to the array
            // affect both objects.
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
        CSFriendAdd _r = null;
        if(rhs instanceof CSFriendAdd)
        {
            _r = (CSFriendAdd)rhs;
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
            // The array is matched element by element. A null array equals only another null
            // array, not an empty one.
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
        // Seeding with the type name separates this hash from the other two-id types whose fields
        // would otherwise produce the same sequence of hashAdd calls.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendAdd");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = -439515351L;
}
