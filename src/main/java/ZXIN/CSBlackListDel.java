/*
 * Has the same three-field layout as CSBlackListAdd: two 64-bit ids followed by a byte sequence.
 * __read and __write stream the fields in matching order. Equality and hashing cover all fields,
 * with the array compared by content. Instances of the two types never compare equal, because
 * equals checks the concrete type.
 */
package ZXIN;

public class CSBlackListDel implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSBlackListDel()
    {
    }

    public CSBlackListDel(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    /**
     * Must mirror the order in __write (userId, friendId, reserve). Otherwise the bytes of one
     * field are decoded as another.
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
            // The copy is shallow: it and the original refer to the same reserve array.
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
        CSBlackListDel _r = null;
        if(rhs instanceof CSBlackListDel)
        {
            _r = (CSBlackListDel)rhs;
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
            // Compares the arrays by contents, not by reference. Both null counts as equal, while
            // null against a zero-length array does not.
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
        // The type name goes into the hash before any field, so the hash differs from that of a
        // CSBlackListAdd holding the same ids and bytes.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSBlackListDel");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = 132323666L;
}
