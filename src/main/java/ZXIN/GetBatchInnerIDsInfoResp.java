/*
 * Carries an array of ids, IdSeq, over an Ice stream, with LongSeqHelper doing the whole encoding
 * and decoding.
 */
package ZXIN;

public class GetBatchInnerIDsInfoResp implements java.io.Serializable, java.lang.Cloneable
{
    public long[] IdSeq;

    public GetBatchInnerIDsInfoResp()
    {
    }

    public GetBatchInnerIDsInfoResp(long[] IdSeq)
    {
        this.IdSeq = IdSeq;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        IdSeq = ZXIN.LongSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, IdSeq);
    }
}
