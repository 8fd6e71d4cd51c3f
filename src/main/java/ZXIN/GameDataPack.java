/*
 * Pairs a GameDataOpHead with a payload byte array for an Ice stream, header first. __read makes a
 * new head each time, and __write needs head set, as it is dereferenced.
 */
package ZXIN;

public class GameDataPack implements java.io.Serializable, java.lang.Cloneable
{
    public GameDataOpHead head;

    public byte[] data;

    public GameDataPack()
    {
    }

    public GameDataPack(GameDataOpHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        head = new GameDataOpHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
