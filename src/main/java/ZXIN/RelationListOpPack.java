/*
 * Bundles a RelationListOpHead with an opaque byte payload, encoding the head first and the
 * payload after it.
 */
package ZXIN;

public class RelationListOpPack implements java.io.Serializable, java.lang.Cloneable
{
    public RelationListOpHead head;

    public byte[] data;

    public RelationListOpPack()
    {
    }

    public RelationListOpPack(RelationListOpHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh head object is created on each read; __write needs head non-null.
        head = new RelationListOpHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
