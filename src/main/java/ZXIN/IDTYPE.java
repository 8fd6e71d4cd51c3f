/*
 * Identity kinds with one constant, IDNA, coded as 1. Decoding any other integer throws a
 * MarshalException through checkedValueOf, while valueOf returns null for it.
 */
package ZXIN;

import Ice.MarshalException;

public enum IDTYPE implements java.io.Serializable
{
    IDNA(1);

    public static IDTYPE valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return IDNA;
            default:
                return null;
        }
    }

    /**
     * 1 is the largest code and must match the bound used in __read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(_value, 1);
    }

    public static IDTYPE __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(1));
    }

    private static IDTYPE checkedValueOf(int v)
    {
        IDTYPE e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    IDTYPE(int v)
    {
        _value = v;
    }

    private final int _value;
}
