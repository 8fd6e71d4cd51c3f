/*
 * Bundles a RegHead with an opaque byte payload, with the head first on the wire.
 */
package ZXIN;

public class RegPack implements java.io.Serializable, java.lang.Cloneable
{
    public RegHead head;

    public byte[] data;

    public RegPack()
    {
    }

    public RegPack(RegHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A new RegHead is allocated and filled in place on each read; writing needs head set to a
        // non-null value.
        head = new RegHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
