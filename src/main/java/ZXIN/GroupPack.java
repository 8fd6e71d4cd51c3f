/*
 * Pairs a GroupHead with an opaque byte payload; the head is encoded first, then the payload as a
 * byte sequence.
 */
package ZXIN;

public class GroupPack implements java.io.Serializable, java.lang.Cloneable
{
    public GroupHead head;

    public byte[] data;

    public GroupPack()
    {
    }

    public GroupPack(GroupHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh GroupHead is created on each read, replacing any previous head object.
        head = new GroupHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
