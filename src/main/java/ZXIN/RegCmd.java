/*
 * Six registration command codes, 1 to 6, mapped to and from wire integers. valueOf returns null
 * for unknown codes, and __read converts that null into a MarshalException.
 */
package ZXIN;

import Ice.MarshalException;

public enum RegCmd implements java.io.Serializable
{
    REGCSGETCTALKLOGINUUID(1),

    REGCSGETCTALKINNERID(2),

    REGCSBATCHGETINNERIDS(3),

    REGSCGETCTALKLOGINUUID(4),

    REGSCGETCTALKINNERID(5),

    REGSCBATCHGETINNERIDS(6);

    /**
     * For example, valueOf(4) yields REGSCGETCTALKLOGINUUID and valueOf(7) yields null.
     */
    public static RegCmd valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return REGCSGETCTALKLOGINUUID;
            case 2:
                return REGCSGETCTALKINNERID;
            case 3:
                return REGCSBATCHGETINNERIDS;
            case 4:
                return REGSCGETCTALKLOGINUUID;
            case 5:
                return REGSCGETCTALKINNERID;
            case 6:
                return REGSCBATCHGETINNERIDS;
            default:
                return null;
        }
    }

    /**
     * The bound 6 is the largest code; __read passes the same bound, so a seventh constant needs
     * both raised to 7.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(_value, 6);
    }

    public static RegCmd __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(6));
    }

    private static RegCmd checkedValueOf(int v)
    {
        RegCmd e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    RegCmd(int v)
    {
        _value = v;
    }

    private final int _value;
}
