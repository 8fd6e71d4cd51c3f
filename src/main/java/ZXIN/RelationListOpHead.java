/*
 * Header for RelationListCmd operations: the command, a version, a result code and text, an
 * msgSrcFlags int and a flags int, encoded in that order.
 */
package ZXIN;

public class RelationListOpHead implements java.io.Serializable, java.lang.Cloneable
{
    public RelationListCmd command;

    public short version;

    public int retCode;

    public String retStr;

    public int msgSrcFlags;

    public int flags;

    public RelationListOpHead()
    {
    }

    public RelationListOpHead(RelationListCmd command, short version, int retCode, String retStr, int msgSrcFlags, int flags)
    {
        this.command = command;
        this.version = version;
        this.retCode = retCode;
        this.retStr = retStr;
        this.msgSrcFlags = msgSrcFlags;
        this.flags = flags;
    }

    /**
     * msgSrcFlags is read before flags, and both are plain ints, so swapping either the reads or
     * the writes would exchange their values silently.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        command = RelationListCmd.__read(__is);
        version = __is.readShort();
        retCode = __is.readInt();
        retStr = __is.readString();
        msgSrcFlags = __is.readInt();
        flags = __is.readInt();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // command must be non-null when writing.
        command.__write(__os);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retStr);
        __os.writeInt(msgSrcFlags);
        __os.writeInt(flags);
    }
}
