/*
 * Header of a user-info operation: command, version, sequence number and count, return code and
 * message. The command goes out as its enum number, followed by a short, three ints and a string,
 * and __read takes them back in the same order.
 */
package ZXIN;

public class UserInfoOpHead implements java.io.Serializable, java.lang.Cloneable
{
    public UserInfoOpCmd cmd;

    public short version;

    public int seqNo;

    public int seqCnt;

    public int retCode;

    public String retStr;

    public UserInfoOpHead()
    {
    }

    public UserInfoOpHead(UserInfoOpCmd cmd, short version, int seqNo, int seqCnt, int retCode, String retStr)
    {
        this.cmd = cmd;
        this.version = version;
        this.seqNo = seqNo;
        this.seqCnt = seqCnt;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Throws MarshalException if the command number is outside 1 to 4.
        cmd = UserInfoOpCmd.__read(__is);
        version = __is.readShort();
        seqNo = __is.readInt();
        seqCnt = __is.readInt();
        retCode = __is.readInt();
        retStr = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // cmd must be set before writing, because the enum writes itself.
        cmd.__write(__os);
        __os.writeShort(version);
        __os.writeInt(seqNo);
        __os.writeInt(seqCnt);
        __os.writeInt(retCode);
        __os.writeString(retStr);
    }
}
