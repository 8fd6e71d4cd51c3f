/*
 * Assigns a fixed number to each relation command and converts between number and constant. The 32
 * constants form two groups of 16: every CMDSC value is its CMDCS counterpart plus 1000. For
 * example, CMDCSAdd2BlackList is 21 and CMDSCAdd2BlackList is 1021. The numbers are sparse.
 * valueOf(int) returns null for gaps such as 5, 14 or 1005, and __read turns those into
 * MarshalException.
 */
package ZXIN;

import Ice.MarshalException;

public enum RelationListCmd implements java.io.Serializable
{
    CMDCSInviteFriend(1),

    CMDCSRefuseFriend(2),

    CMDCSDoAddFriend(3),

    CMDCSDelFriend(4),

    /**
     * Values skip from 4 to 11, and later to 21, 31, 41, 100 and 110. The unused numbers in
     * between have no constant and fail on read.
     */
    CMDCSAddRvsFriend(11),

    CMDCSDelRvsFriend(12),

    CMDCSQueryRvsFriend(13),

    CMDCSAdd2BlackList(21),

    CMDCSDelFromBlackList(22),

    CMDCSAddFriendGroup(31),

    CMDCSDelFriendGroup(32),

    CMDCSRenameFriendGroup(33),

    CMDCSReameFriendAlias(41),

    CMDCSChangeFriendGroup(42),

    CMDCSQueryRelationList(100),

    CMDCSGetRecmdFrdInfo(110),

    /**
     * This second group repeats the first group's command names with 1000 added to each value.
     * 1001 to 1004 pair with 1 to 4.
     */
    CMDSCInviteFriend(1001),

    CMDSCRefuseFriend(1002),

    CMDSCDoAddFriend(1003),

    CMDSCDelFriend(1004),

    CMDSCAddRvsFriend(1011),

    CMDSCDelRvsFriend(1012),

    CMDSCQueryRvsFriend(1013),

    CMDSCAdd2BlackList(1021),

    CMDSCDelFromBlackList(1022),

    CMDSCAddFriendGroup(1031),

    CMDSCDelFriendGroup(1032),

    CMDSCRenameFriendGroup(1033),

    CMDSCReameFriendAlias(1041),

    CMDSCChangeFriendGroup(1042),

    CMDSCQueryRelationList(1100),

    CMDSCGetRecmdFrdInfo(1110);

    public int value()
    {
        return _value;
    }

    public static RelationListCmd valueOf(int v)
    {
        // Each constant needs its own case here. A constant added above without a case would write
        // fine but be rejected when read back, because checkedValueOf sees null.
        switch(v)
        {
            case 1:
                return CMDCSInviteFriend;
            case 2:
                return CMDCSRefuseFriend;
            case 3:
                return CMDCSDoAddFriend;
            case 4:
                return CMDCSDelFriend;
            case 11:
                return CMDCSAddRvsFriend;
            case 12:
                return CMDCSDelRvsFriend;
            case 13:
                return CMDCSQueryRvsFriend;
            case 21:
                return CMDCSAdd2BlackList;
            case 22:
                return CMDCSDelFromBlackList;
            case 31:
                return CMDCSAddFriendGroup;
            case 32:
                return CMDCSDelFriendGroup;
            case 33:
                return CMDCSRenameFriendGroup;
            case 41:
                return CMDCSReameFriendAlias;
            case 42:
                return CMDCSChangeFriendGroup;
            case 100:
                return CMDCSQueryRelationList;
            case 110:
                return CMDCSGetRecmdFrdInfo;
            case 1001:
                return CMDSCInviteFriend;
            case 1002:
                return CMDSCRefuseFriend;
            case 1003:
                return CMDSCDoAddFriend;
            case 1004:
                return CMDSCDelFriend;
            case 1011:
                return CMDSCAddRvsFriend;
            case 1012:
                return CMDSCDelRvsFriend;
            case 1013:
                return CMDSCQueryRvsFriend;
            case 1021:
                return CMDSCAdd2BlackList;
            case 1022:
                return CMDSCDelFromBlackList;
            case 1031:
                return CMDSCAddFriendGroup;
            case 1032:
                return CMDSCDelFriendGroup;
            case 1033:
                return CMDSCRenameFriendGroup;
            case 1041:
                return CMDSCReameFriendAlias;
            case 1042:
                return CMDSCChangeFriendGroup;
            case 1100:
                return CMDSCQueryRelationList;
            case 1110:
                return CMDSCGetRecmdFrdInfo;
            // Any number not listed, including ones between valid values such as 50 or 1050,
            // returns null.
            default:
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The 1110 is the largest enumerator value, which the stream uses to size the encoding. A
        // new constant above 1110 requires raising it here and in __read.
        __os.writeEnum(_value, 1110);
    }

    public static RelationListCmd __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(1110));
    }

    private static RelationListCmd checkedValueOf(int v)
    {
        RelationListCmd e = valueOf(v);
        if(e == null)
        {
            // Reports the number that failed lookup, for instance 14, so an unknown command stops
            // unmarshalling instead of passing on as null.
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    RelationListCmd(int v)
    {
        _value = v;
    }

    private final int _value;
}
