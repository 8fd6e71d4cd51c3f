/*
 * Describes a stream piece: its STMTYPE kind, packSeq and packNum shorts, an int length, short
 * flags, and a fileUrl and fileKey string, encoded field by field on an Ice stream.
 */
package ZXIN;

public class StreamInfo implements java.io.Serializable, java.lang.Cloneable
{
    public STMTYPE type;

    public short packSeq;

    public int length;

    public short packNum;

    public short flags;

    public String fileUrl;

    public String fileKey;

    public StreamInfo()
    {
    }

    public StreamInfo(STMTYPE type, short packSeq, int length, short packNum, short flags, String fileUrl, String fileKey)
    {
        this.type = type;
        this.packSeq = packSeq;
        this.length = length;
        this.packNum = packNum;
        this.flags = flags;
        this.fileUrl = fileUrl;
        this.fileKey = fileKey;
    }

    /**
     * The order is packSeq, length, packNum, flags; the int sitting between the shorts means that
     * reordering any read would misalign every later field.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        type = STMTYPE.__read(__is);
        packSeq = __is.readShort();
        length = __is.readInt();
        packNum = __is.readShort();
        flags = __is.readShort();
        fileUrl = __is.readString();
        fileKey = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // type must be non-null when writing.
        type.__write(__os);
        __os.writeShort(packSeq);
        __os.writeInt(length);
        __os.writeShort(packNum);
        __os.writeShort(flags);
        __os.writeString(fileUrl);
        __os.writeString(fileKey);
    }
}
