/*
 * Defines the three relation notification kinds, numbered 1 to 3. RelationInfoMsg uses them for
 * its type field. Lookup by number returns null outside that range, and __read raises
 * MarshalException instead.
 */
package ZXIN;

import Ice.MarshalException;

public enum RelationMsgType implements java.io.Serializable
{
    FriendMsgInvite(1),

    FriendMsgAccepted(2),

    FriendMsgRefused(3);

    public int value()
    {
        return _value;
    }

    public static RelationMsgType valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return FriendMsgInvite;
            case 2:
                return FriendMsgAccepted;
            case 3:
                return FriendMsgRefused;
            default:
                // Numbers such as 0 or 4 return null. Callers of valueOf must handle that.
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The 3 is the largest value, which the stream uses to size the encoding. It matches the
        // bound given to readEnum in __read.
        __os.writeEnum(_value, 3);
    }

    public static RelationMsgType __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(3));
    }

    private static RelationMsgType checkedValueOf(int v)
    {
        RelationMsgType e = valueOf(v);
        if(e == null)
        {
            // A null lookup becomes an unmarshalling error, which RelationInfoMsg.__read
            // propagates.
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    RelationMsgType(int v)
    {
        _value = v;
    }

    private final int _value;
}
