/*
 * Carries a single reserve byte array, encoded through ByteSeqHelper.
 */
package ZXIN;

public class ValueInfoReserve implements java.io.Serializable, java.lang.Cloneable
{
    public byte[] reserve2;

    public ValueInfoReserve()
    {
    }

    public ValueInfoReserve(byte[] reserve2)
    {
        this.reserve2 = reserve2;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        reserve2 = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.ByteSeqHelper.write(__os, reserve2);
    }
}
