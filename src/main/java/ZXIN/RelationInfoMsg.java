/*
 * Carries one relation notification: a RelationMsgType, an int flags word, source and target
 * 64-bit ids, and a game id string. __read and __write stream these in declaration order, and the
 * enum field delegates to RelationMsgType's own stream methods. equals and hashCode cover all five
 * fields, and clone gives a shallow copy.
 */
package ZXIN;

public class RelationInfoMsg implements java.io.Serializable, java.lang.Cloneable
{
    public RelationMsgType type;

    public int flags;

    public long fromId;

    public long toId;

    public String strGameId;

    /**
     * Sets flags to 0 and strGameId to an empty string but leaves type null. type must be assigned
     * before __write, which calls a method on it.
     */
    public RelationInfoMsg()
    {
        this.flags = 0;
        this.strGameId = "";
    }

    public RelationInfoMsg(RelationMsgType type, int flags, long fromId, long toId, String strGameId)
    {
        this.type = type;
        this.flags = flags;
        this.fromId = fromId;
        this.toId = toId;
        this.strGameId = strGameId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Decodes type through RelationMsgType.__read, which throws MarshalException for numbers
        // outside 1 to 3. A bad type value therefore aborts the whole read.
        type = RelationMsgType.__read(__is);
        flags = __is.readInt();
        fromId = __is.readLong();
        toId = __is.readLong();
        strGameId = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // Dereferences type directly, so a null type (the default-constructor state) throws
        // NullPointerException here.
        type.__write(__os);
        __os.writeInt(flags);
        __os.writeLong(fromId);
        __os.writeLong(toId);
        __os.writeString(strGameId);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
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
        RelationInfoMsg _r = null;
        if(rhs instanceof RelationInfoMsg)
        {
            _r = (RelationInfoMsg)rhs;
        }

        if(_r != null)
        {
            // The reference check covers identical values and two nulls. Otherwise a null on
            // either side means unequal, and only two non-null values reach equals.
            if(type != _r.type && (type == null || _r.type == null || !type.equals(_r.type)))
            {
                return false;
            }
            if(flags != _r.flags)
            {
                return false;
            }
            if(fromId != _r.fromId)
            {
                return false;
            }
            if(toId != _r.toId)
            {
                return false;
            }
            // Compares strings by content with the same null handling as type. Two objects with
            // equal game ids built separately still match.
            if(strGameId != _r.strGameId && (strGameId == null || _r.strGameId == null || !strGameId.equals(_r.strGameId)))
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
        // Hashes fields in the same order that equals checks them, after a type-name seed that
        // separates this type from others.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationInfoMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        __h = IceInternal.HashUtil.hashAdd(__h, fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, toId);
        __h = IceInternal.HashUtil.hashAdd(__h, strGameId);
        return __h;
    }

    public static final long serialVersionUID = -26907612L;
}
