/*
 * Three stream kinds coded 1 to 3: STREAMZIPH, STREAMPIC and STREAMPTT. valueOf maps a code back
 * to its constant or to null, and __read goes through checkedValueOf so that a code such as 4
 * throws a MarshalException.
 */
package ZXIN;

import Ice.MarshalException;

public enum STMTYPE implements java.io.Serializable
{
    STREAMZIPH(1),

    STREAMPIC(2),

    STREAMPTT(3);

    public static STMTYPE valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return STREAMZIPH;
            case 2:
                return STREAMPIC;
            case 3:
                return STREAMPTT;
            default:
                return null;
        }
    }

    /**
     * 3 is the largest code and must equal the bound in __read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(_value, 3);
    }

    public static STMTYPE __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(3));
    }

    private static STMTYPE checkedValueOf(int v)
    {
        STMTYPE e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    STMTYPE(int v)
    {
        _value = v;
    }

    private final int _value;
}
