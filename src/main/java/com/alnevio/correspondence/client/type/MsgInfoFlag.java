/*
 * Fixed integer codes for message flags, converted back by createMsgInfoFlag.
 */
package com.alnevio.correspondence.client.type;

public enum MsgInfoFlag {

    MSG_DEFAULT(0), MSG_NOT_OFFLINE(1), MSG_REPLY(7), MSG_HOTEL(3), MSG_GROUP_ID(9), MSG_TEAM_ID(17);

    private int value;

    private MsgInfoFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for an exact match; 7 gives MSG_REPLY, while an unknown value such as 5 gives
     * MSG_DEFAULT.
     */
    public static MsgInfoFlag createMsgInfoFlag(int value) {
        for (MsgInfoFlag flag : MsgInfoFlag.values()) {
            if (flag.getValue() == value)
                return flag;
        }
        return MSG_DEFAULT;
    }
}
