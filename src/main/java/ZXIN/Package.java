/*
 * Envelope with a uuid, a sequence number, a CMD command, one encodeType byte and two opaque byte
 * arrays, head and body, written and read in that order.
 */
package ZXIN;

public class Package implements java.io.Serializable, java.lang.Cloneable
{
    public long uuid;

    public int seqNo;

    public CMD command;

    public byte encodeType;

    public byte[] head;

    public byte[] body;

    public Package()
    {
    }

    public Package(long uuid, int seqNo, CMD command, byte encodeType, byte[] head, byte[] body)
    {
        this.uuid = uuid;
        this.seqNo = seqNo;
        this.command = command;
        this.encodeType = encodeType;
        this.head = head;
        this.body = body;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        uuid = __is.readLong();
        seqNo = __is.readInt();
        command = CMD.__read(__is);
        encodeType = __is.readByte();
        // Each byte array carries its own length, so the reader knows where head ends and body
        // begins.
        head = ZXIN.ByteSeqHelper.read(__is);
        body = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(uuid);
        __os.writeInt(seqNo);
        // command must be non-null, otherwise writing fails after uuid and seqNo have gone out.
        command.__write(__os);
        __os.writeByte(encodeType);
        ZXIN.ByteSeqHelper.write(__os, head);
        ZXIN.ByteSeqHelper.write(__os, body);
    }
}
