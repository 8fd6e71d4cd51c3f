/*
 * Bundles a SearchHead with an opaque byte payload, writing the head first and then the
 * length-prefixed bytes.
 */
package ZXIN;

public class SearchPack implements java.io.Serializable, java.lang.Cloneable
{
    public SearchHead head;

    public byte[] data;

    public SearchPack()
    {
    }

    public SearchPack(SearchHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh head is created on each read; writing needs head non-null.
        head = new SearchHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
