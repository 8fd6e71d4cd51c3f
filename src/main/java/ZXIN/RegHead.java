/*
 * Registration header with a RegCmd, a version, a result code and text, and a flags int, encoded
 * in that order on an Ice stream.
 */
package ZXIN;

public class RegHead implements java.io.Serializable, java.lang.Cloneable
{
    public RegCmd command;

    public short version;

    public int retCode;

    public String retStr;

    public int flags;

    public RegHead()
    {
    }

    public RegHead(RegCmd command, short version, int retCode, String retStr, int flags)
    {
        this.command = command;
        this.version = version;
        this.retCode = retCode;
        this.retStr = retStr;
        this.flags = flags;
    }

    /**
     * flags comes last, after retStr, so the reader must finish the length-prefixed string before
     * reaching it; keep __write in the same order.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        command = RegCmd.__read(__is);
        version = __is.readShort();
        retCode = __is.readInt();
        retStr = __is.readString();
        flags = __is.readInt();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        command.__write(__os);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retStr);
        __os.writeInt(flags);
    }
}
