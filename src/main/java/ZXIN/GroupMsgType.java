/*
 * Maps the numbers 1 to 7 onto enum constants and back. valueOf(int) returns null for any other
 * number. __read routes through checkedValueOf, so a stray number from the stream raises
 * MarshalException instead of yielding null.
 */
package ZXIN;

import Ice.MarshalException;

public enum GroupMsgType implements java.io.Serializable
{
    // 群资料更新
    GROUPUPDATE(1),

    // 删除群
    GROUPREMOVE(2),

    // 邀请进群通知,群系统消息
    GROUPMSGINVITE(3),

    // 主动退群通知,群系统消息
    GROUPMSGEXIT(4),

    /**
     * GROUPMSGJOIN(5),
     */
    GROUPMSGJOIN(5),

    // 群改名 ,群系统消息
    GROUPMSGRENAME(6),

    // 群改头像
    GROUPMSGCHGIMG(7);

    public int value()
    {
        return _value;
    }

    public static GroupMsgType valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return GROUPUPDATE;
            case 2:
                return GROUPREMOVE;
            case 3:
                return GROUPMSGINVITE;
            case 4:
                return GROUPMSGEXIT;
            case 5:
                return GROUPMSGJOIN;
            case 6:
                return GROUPMSGRENAME;
            case 7:
                return GROUPMSGCHGIMG;
            default:
                // Unknown numbers, such as 0 or 8, give null here. Callers of valueOf must check
                // for it, while __read turns it into an exception.
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The 7 is the largest enumerator value, which the stream uses to size the encoding.
        // Adding a constant above 7 means raising it here and in __read.
        __os.writeEnum(_value, 7);
    }

    public static GroupMsgType __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(7));
    }

    private static GroupMsgType checkedValueOf(int v)
    {
        GroupMsgType e = valueOf(v);
        if(e == null)
        {
            // Rejects numbers outside 1 to 7 so an unexpected value from the stream fails during
            // unmarshalling.
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    GroupMsgType(int v)
    {
        _value = v;
    }

    private final int _value;
}
