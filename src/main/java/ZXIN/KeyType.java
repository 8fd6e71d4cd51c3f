/*
 * Key kinds with one constant, UISHEADIMAG, coded as 1. valueOf returns null for any other code,
 * and __read turns that null into a MarshalException so that bad input fails the read.
 */
package ZXIN;

import Ice.MarshalException;

public enum KeyType implements java.io.Serializable
{
    UISHEADIMAG(1);

    public static KeyType valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return UISHEADIMAG;
            default:
                return null;
        }
    }

    /**
     * The bound 1 is the largest code; __read uses the same bound, and both change together when
     * constants are added.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(_value, 1);
    }

    public static KeyType __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(1));
    }

    private static KeyType checkedValueOf(int v)
    {
        KeyType e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    KeyType(int v)
    {
        _value = v;
    }

    private final int _value;
}
