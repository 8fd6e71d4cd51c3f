/*
 * Enumerates four operation commands, numbered 1 to 4. These numbers, not the ordinals, go onto
 * the stream. Reading maps the number back and rejects any value outside 1 to 4 with a
 * MarshalException.
 */
package ZXIN;

import Ice.MarshalException;

public enum UserInfoOpCmd implements java.io.Serializable
{
    UISCSSELECTUSERINFO(1),

    UISCSUPDATEUSERINFO(2),

    UISSCSELECTUSERINFO(3),

    UISSCUPDATEUSERINFO(4);

    /**
     * Turns a wire number into its constant, so 3 gives UISSCSELECTUSERINFO.
     */
    public static UserInfoOpCmd valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return UISCSSELECTUSERINFO;
            case 2:
                return UISCSUPDATEUSERINFO;
            case 3:
                return UISSCSELECTUSERINFO;
            case 4:
                return UISSCUPDATEUSERINFO;
            default:
                // Unknown numbers give null here; only checkedValueOf turns that into an error.
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // Writes the enumerator's number, with 4 given as the largest enumerator value.
        __os.writeEnum(_value, 4);
    }

    public static UserInfoOpCmd __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(4));
    }

    private static UserInfoOpCmd checkedValueOf(int v)
    {
        UserInfoOpCmd e = valueOf(v);
        if(e == null)
        {
            // For example, a 0 or 5 read from the stream fails the unmarshal at this point.
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    UserInfoOpCmd(int v)
    {
        _value = v;
    }

    private final int _value;
}
