/*
 * Wraps a single array of UserGameDetailData, encoded and decoded entirely through
 * UserGameDetailDataSeqHelper.
 */
package ZXIN;

public class SCGetRCMDFrd implements java.io.Serializable, java.lang.Cloneable
{
    public UserGameDetailData[] userDataSeq;

    public SCGetRCMDFrd()
    {
    }

    public SCGetRCMDFrd(UserGameDetailData[] userDataSeq)
    {
        this.userDataSeq = userDataSeq;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Each read replaces userDataSeq with a newly decoded array.
        userDataSeq = ZXIN.UserGameDetailDataSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.UserGameDetailDataSeqHelper.write(__os, userDataSeq);
    }
}
