/*
 * Describes one message: its MSGTYPE, id, send time, sender and recipient identities, group id, a
 * flags int and expireTimeLen, encoded field by field on an Ice stream.
 */
package ZXIN;

public class MsgInfo implements java.io.Serializable, java.lang.Cloneable
{
    public MSGTYPE type;

    public long msgId;

    public long sendTime;

    public IdInfo fromId;

    public IdInfo toId;

    public long groupId;

    public int msgFlags;

    public int expireTimeLen;

    public MsgInfo()
    {
    }

    public MsgInfo(MSGTYPE type, long msgId, long sendTime, IdInfo fromId, IdInfo toId, long groupId, int msgFlags, int expireTimeLen)
    {
        this.type = type;
        this.msgId = msgId;
        this.sendTime = sendTime;
        this.fromId = fromId;
        this.toId = toId;
        this.groupId = groupId;
        this.msgFlags = msgFlags;
        this.expireTimeLen = expireTimeLen;
    }

    /**
     * Nested IdInfo records are freshly created and decoded in place, fromId before toId, and the
     * layout must match __write exactly.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        type = MSGTYPE.__read(__is);
        msgId = __is.readLong();
        sendTime = __is.readLong();
        fromId = new IdInfo();
        fromId.__read(__is);
        toId = new IdInfo();
        toId.__read(__is);
        groupId = __is.readLong();
        msgFlags = __is.readInt();
        expireTimeLen = __is.readInt();
    }

    /**
     * type, fromId and toId must all be non-null, or writing stops with a NullPointerException
     * partway through the stream.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        type.__write(__os);
        __os.writeLong(msgId);
        __os.writeLong(sendTime);
        fromId.__write(__os);
        toId.__write(__os);
        __os.writeLong(groupId);
        __os.writeInt(msgFlags);
        __os.writeInt(expireTimeLen);
    }
}
