/*
 * Carries an innerID long and a reserve byte array over an Ice stream, with the long first in both
 * directions.
 */
package ZXIN;

public class GetCTalkInnerIDRsp implements java.io.Serializable, java.lang.Cloneable
{
    public long innerID;

    public byte[] reserve;

    public GetCTalkInnerIDRsp()
    {
    }

    public GetCTalkInnerIDRsp(long innerID, byte[] reserve)
    {
        this.innerID = innerID;
        // reserve is kept by reference, not copied.
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        innerID = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(innerID);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
