/*
 * Carries an IdInfo and a reserve byte array over an Ice stream, IdInfo first.
 */
package ZXIN;

public class CSGetRecmdFrdInfo implements java.io.Serializable, java.lang.Cloneable
{
    public IdInfo userId;

    public byte[] reserve;

    public CSGetRecmdFrdInfo()
    {
    }

    public CSGetRecmdFrdInfo(IdInfo userId, byte[] reserve)
    {
        this.userId = userId;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Each read builds a new IdInfo rather than filling an existing one.
        userId = new IdInfo();
        userId.__read(__is);
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // userId must be non-null here, as it is dereferenced.
        userId.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
