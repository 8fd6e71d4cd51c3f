/*
 * Holds an array of UserGameDetailData and a selfRank long; the array goes first through its
 * sequence helper, then the rank.
 */
package ZXIN;

public class SCGetGameRankList implements java.io.Serializable, java.lang.Cloneable
{
    public UserGameDetailData[] userDataSeq;

    public long selfRank;

    public SCGetGameRankList()
    {
    }

    public SCGetGameRankList(UserGameDetailData[] userDataSeq, long selfRank)
    {
        this.userDataSeq = userDataSeq;
        this.selfRank = selfRank;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userDataSeq = ZXIN.UserGameDetailDataSeqHelper.read(__is);
        // selfRank is read only after the whole array is consumed, so the array's encoding must
        // match exactly.
        selfRank = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.UserGameDetailDataSeqHelper.write(__os, userDataSeq);
        __os.writeLong(selfRank);
    }
}
