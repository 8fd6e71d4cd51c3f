/*
 * Describes a group message: its type, group id and name, sender id, and three id lists, encoded
 * to and from an Ice stream.
 */
package ZXIN;

public class GroupMsg implements java.io.Serializable, java.lang.Cloneable
{
    public long[] unFrindIds;

    public GroupMsgType type;

    public long grpId;

    public String grpName;

    public long fromId;

    public long[] toIds;

    public long[] blakIds;

    public GroupMsg()
    {
    }

    public GroupMsg(long[] unFrindIds, GroupMsgType type, long grpId, String grpName, long fromId, long[] toIds, long[] blakIds)
    {
        this.unFrindIds = unFrindIds;
        this.type = type;
        this.grpId = grpId;
        this.grpName = grpName;
        this.fromId = fromId;
        this.toIds = toIds;
        this.blakIds = blakIds;
    }

    /**
     * The three long arrays are read through LongSeqHelper at fixed positions, unFrindIds first
     * and toIds and blakIds last; __write uses the same order.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        unFrindIds = ZXIN.LongSeqHelper.read(__is);
        type = GroupMsgType.__read(__is);
        grpId = __is.readLong();
        grpName = __is.readString();
        fromId = __is.readLong();
        toIds = ZXIN.LongSeqHelper.read(__is);
        blakIds = ZXIN.LongSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, unFrindIds);
        // type must be set before writing, since a null enum cannot encode itself.
        type.__write(__os);
        __os.writeLong(grpId);
        __os.writeString(grpName);
        __os.writeLong(fromId);
        ZXIN.LongSeqHelper.write(__os, toIds);
        ZXIN.LongSeqHelper.write(__os, blakIds);
    }
}
