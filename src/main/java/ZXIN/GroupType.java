/*
 * Numbers the constants 1 to 4 and converts between those numbers and the enum. valueOf(int)
 * returns null for anything else, and __read throws MarshalException instead.
 */
package ZXIN;

import Ice.MarshalException;

public enum GroupType implements java.io.Serializable
{
    // 普通群
    COMMONGROUP(1),

    SUPPERGROUP(2),

    MUTISUPPERGROUP(3),

    // 游戏群
    GAMEGROUP(4);

    public int value()
    {
        return _value;
    }

    public static GroupType valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return COMMONGROUP;
            case 2:
                return SUPPERGROUP;
            case 3:
                return MUTISUPPERGROUP;
            case 4:
                return GAMEGROUP;
            default:
                // Every number other than 1 to 4 lands here and yields null.
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The 4 is the highest enumerator value, which the stream uses to size the encoding.
        // __read passes the same bound, and the two must change together.
        __os.writeEnum(_value, 4);
    }

    public static GroupType __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(4));
    }

    private static GroupType checkedValueOf(int v)
    {
        GroupType e = valueOf(v);
        if(e == null)
        {
            // Turns a null lookup, for example a wire value of 5, into an unmarshalling failure.
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    GroupType(int v)
    {
        _value = v;
    }

    private final int _value;
}
