/*
 * Assigns the numbers 1 to 9 to message kinds and converts in both directions. The lookup returns
 * null for unlisted numbers. The stream reader goes through checkedValueOf, so an unknown number
 * from the wire raises MarshalException rather than producing a null type.
 */
package ZXIN;

import Ice.MarshalException;

public enum MSGTYPE implements java.io.Serializable
{
    // 文本消息
    MSGSTRING(1),

    MSGSTREAM(2),

    // 群通知消息
    MSGGRPNTF(3),

    // 系统消息
    MSGSYSNTF(4),

    MSGDNMCNTF(5),

    // 好友方面通知
    MSGNETFRIENDNTF(6),

    MSGUISNTF(7),

    // 消息过期
    MSGMGKEXPR(8),

    // 公告通知
    MSGANCENTF(9);

    public int value()
    {
        return _value;
    }

    public static MSGTYPE valueOf(int v)
    {
        // The case list must stay in step with the constants above. A constant with no case here
        // cannot be read back from a stream.
        switch(v)
        {
            case 1:
                return MSGSTRING;
            case 2:
                return MSGSTREAM;
            case 3:
                return MSGGRPNTF;
            case 4:
                return MSGSYSNTF;
            case 5:
                return MSGDNMCNTF;
            case 6:
                return MSGNETFRIENDNTF;
            case 7:
                return MSGUISNTF;
            case 8:
                return MSGMGKEXPR;
            case 9:
                return MSGANCENTF;
            default:
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The 9 passed with each value is the largest enumerator, which the stream uses to size
        // the encoding. __read must pass the same bound.
        __os.writeEnum(_value, 9);
    }

    public static MSGTYPE __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(9));
    }

    private static MSGTYPE checkedValueOf(int v)
    {
        MSGTYPE e = valueOf(v);
        if(e == null)
        {
            // A wire value such as 10 fails here instead of reaching callers as null.
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    MSGTYPE(int v)
    {
        _value = v;
    }

    private final int _value;
}
