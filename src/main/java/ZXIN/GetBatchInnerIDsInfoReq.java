/*
 * Carries an array of GetInnerIDsInfo and a reserve byte array over an Ice stream. The array goes
 * first through GetInnerIDsInfoSeqHelper and the bytes second, in the same order in __read and
 * __write.
 */
package ZXIN;

public class GetBatchInnerIDsInfoReq implements java.io.Serializable, java.lang.Cloneable
{
    public GetInnerIDsInfo[] infoSeq;

    public byte[] reserve;

    public GetBatchInnerIDsInfoReq()
    {
    }

    public GetBatchInnerIDsInfoReq(GetInnerIDsInfo[] infoSeq, byte[] reserve)
    {
        this.infoSeq = infoSeq;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        infoSeq = ZXIN.GetInnerIDsInfoSeqHelper.read(__is);
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.GetInnerIDsInfoSeqHelper.write(__os, infoSeq);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
