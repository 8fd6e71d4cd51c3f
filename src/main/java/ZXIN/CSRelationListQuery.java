/*
 * Couples one 64-bit user id with an opaque byte sequence and streams them through Ice as userId
 * then reserve. equals and hashCode treat the object as a value and compare the array by content.
 * clone produces a shallow copy that shares the array.
 */
package ZXIN;

public class CSRelationListQuery implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public byte[] reserve;

    public CSRelationListQuery()
    {
    }

    public CSRelationListQuery(long userId, byte[] reserve)
    {
        this.userId = userId;
        this.reserve = reserve;
    }

    /**
     * Reads the fields in the same order __write writes them. A mismatch shifts every later byte.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy holds the same reserve array reference as the original rather than a
            // duplicate.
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
        CSRelationListQuery _r = null;
        if(rhs instanceof CSRelationListQuery)
        {
            _r = (CSRelationListQuery)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
            {
                return false;
            }
            // Matches arrays by their bytes. null equals null, but null does not equal a
            // zero-length array.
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
        // Seeding with the type name keeps this hash apart from other types whose userId and
        // reserve fields hold equal values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSRelationListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = -559913716L;
}
