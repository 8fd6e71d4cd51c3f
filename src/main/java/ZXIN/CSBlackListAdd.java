/*
 * Carries a pair of 64-bit ids and an opaque byte sequence, and moves them to and from an Ice
 * stream through __read and __write. The two methods must use the same field order. equals and
 * hashCode give value semantics over all three fields, comparing the array by content. clone
 * yields a shallow copy.
 */
package ZXIN;

public class CSBlackListAdd implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSBlackListAdd()
    {
    }

    public CSBlackListAdd(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    /**
     * Reads fields in exactly the order __write emits them: userId, friendId, then the byte
     * sequence. Reordering one method without the other misaligns every field after the change.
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
            // Object.clone copies field values, so the copy shares the same reserve array, and a
            // change to its bytes shows through both objects.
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
        CSBlackListAdd _r = null;
        if(rhs instanceof CSBlackListAdd)
        {
            _r = (CSBlackListAdd)rhs;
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
            // Arrays.equals compares contents, so two null arrays match, and a null array never
            // matches an empty one.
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
        // Mixing in the type name first keeps a CSBlackListDel with identical field values from
        // hashing the same as this object.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSBlackListAdd");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = 2004997758L;
}
