/*
 * Carries a user id and a phone id string over an Ice stream, written and read as one long
 * followed by one string; both methods must keep that order.
 */
package ZXIN;

public class CSGetFrdRankList implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public String phoneId;

    public CSGetFrdRankList()
    {
    }

    public CSGetFrdRankList(long userId, String phoneId)
    {
        this.userId = userId;
        this.phoneId = phoneId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        phoneId = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeString(phoneId);
    }
}
