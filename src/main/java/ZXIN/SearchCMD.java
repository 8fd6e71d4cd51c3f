/*
 * Two search command codes, 1 and 2, mapped to and from wire integers. Unknown codes give null
 * from valueOf and a MarshalException from __read.
 */
package ZXIN;

import Ice.MarshalException;

public enum SearchCMD implements java.io.Serializable
{
    CSSEARCHUSERNICKNAME(1),

    SCSEARCHUSERNICKNAME(2);

    public static SearchCMD valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return CSSEARCHUSERNICKNAME;
            case 2:
                return SCSEARCHUSERNICKNAME;
            default:
                return null;
        }
    }

    /**
     * The bound 2 is the largest code and is shared with __read, so both change if a constant is
     * added.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(_value, 2);
    }

    public static SearchCMD __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(2));
    }

    private static SearchCMD checkedValueOf(int v)
    {
        SearchCMD e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    SearchCMD(int v)
    {
        _value = v;
    }

    private final int _value;
}
