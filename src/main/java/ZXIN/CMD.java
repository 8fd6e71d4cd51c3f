/*
 * Maps the numeric command codes 1 to 22 to enum constants and back for Ice marshaling. Each
 * constant keeps its code in _value, which __write sends. __read takes a code from the stream and
 * passes it through checkedValueOf, which asks valueOf and turns an unknown code into a
 * MarshalException. Codes 1 to 10 belong to the CS constants and 11 to 22 to the SC ones.
 */
package ZXIN;

import Ice.MarshalException;

public enum CMD implements java.io.Serializable
{
    CMDCSLogin(1),

    CMDCSSendMsg(2),

    CMDCSAccessCTalk(3),

    CMDCSFriendListOp(4),

    CMDCSGroupOp(5),

    CMDCSGameDataOp(6),

    CMDCSRegLogin(7),

    CMDCSSearchOp(8),

    CMDCSUserInfoOp(9),

    CMDCSAckMsg(10),

    CMDSCLogin(11),

    CMDSCSendMsg(12),

    CMDSCPushMsg(13),

    CMDSCReLogin(14),

    CMDSCSysError(15),

    CMDSCKeyError(16),

    CMDSCGroupOp(17),

    CMDSCRegLogin(18),

    CMDSCFriendListOp(19),

    CMDSCSearchOp(20),

    CMDSCUserInfoOp(21),

    CMDSCGameDataOp(22);

    /**
     * Looks up by wire code, not by name; any code without a constant, such as 0 or 23, gives null
     * rather than an exception.
     */
    public static CMD valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return CMDCSLogin;
            case 2:
                return CMDCSSendMsg;
            case 3:
                return CMDCSAccessCTalk;
            case 4:
                return CMDCSFriendListOp;
            case 5:
                return CMDCSGroupOp;
            case 6:
                return CMDCSGameDataOp;
            case 7:
                return CMDCSRegLogin;
            case 8:
                return CMDCSSearchOp;
            case 9:
                return CMDCSUserInfoOp;
            case 10:
                return CMDCSAckMsg;
            case 11:
                return CMDSCLogin;
            case 12:
                return CMDSCSendMsg;
            case 13:
                return CMDSCPushMsg;
            case 14:
                return CMDSCReLogin;
            case 15:
                return CMDSCSysError;
            case 16:
                return CMDSCKeyError;
            case 17:
                return CMDSCGroupOp;
            case 18:
                return CMDSCRegLogin;
            case 19:
                return CMDSCFriendListOp;
            case 20:
                return CMDSCSearchOp;
            case 21:
                return CMDSCUserInfoOp;
            case 22:
                return CMDSCGameDataOp;
            default:
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // 22 is the largest code any constant has, and it is passed to the stream as the upper
        // bound for encoding the value.
        __os.writeEnum(_value, 22);
    }

    public static CMD __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(22));
    }

    private static CMD checkedValueOf(int v)
    {
        CMD e = valueOf(v);
        // Null here means the stream held a code with no constant, so decoding stops with an error
        // instead of returning null.
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    CMD(int v)
    {
        _value = v;
    }

    private final int _value;
}
