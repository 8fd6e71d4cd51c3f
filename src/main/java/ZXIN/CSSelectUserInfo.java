/*
 * Carries an array of user ids over an Ice stream, with LongSeqHelper doing all of the reading and
 * writing.
 */
package ZXIN;

public class CSSelectUserInfo implements java.io.Serializable, java.lang.Cloneable
{
    public long[] userIds;

    public CSSelectUserInfo()
    {
    }

    public CSSelectUserInfo(long[] userIds)
    {
        this.userIds = userIds;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userIds = ZXIN.LongSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, userIds);
    }
}
