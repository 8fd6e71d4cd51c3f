/*
 * Carries a group command code, a version, a group id, two sequence counters and a result code and
 * text as one record on an Ice stream.
 */
package ZXIN;

public class GroupHead implements java.io.Serializable, java.lang.Cloneable
{
    public GroupCmd grpCmd;

    public short version;

    public long grpId;

    public int seqNo;

    public int seqCnt;

    public int retCode;

    public String retString;

    public GroupHead()
    {
    }

    public GroupHead(GroupCmd grpCmd, short version, long grpId, int seqNo, int seqCnt, int retCode, String retString)
    {
        this.grpCmd = grpCmd;
        this.version = version;
        this.grpId = grpId;
        this.seqNo = seqNo;
        this.seqCnt = seqCnt;
        this.retCode = retCode;
        this.retString = retString;
    }

    /**
     * Fields are read in declaration order; the order here and in __write defines the wire layout
     * and must change in both places at once.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        grpCmd = GroupCmd.__read(__is);
        version = __is.readShort();
        grpId = __is.readLong();
        seqNo = __is.readInt();
        seqCnt = __is.readInt();
        retCode = __is.readInt();
        retString = __is.readString();
    }

    /**
     * A null grpCmd fails with a NullPointerException before anything else is written.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        grpCmd.__write(__os);
        __os.writeShort(version);
        __os.writeLong(grpId);
        __os.writeInt(seqNo);
        __os.writeInt(seqCnt);
        __os.writeInt(retCode);
        __os.writeString(retString);
    }
}
