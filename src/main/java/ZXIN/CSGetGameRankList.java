/*
 * Carries a user id and an extraData string over an Ice stream as one long then one string; __read
 * must take the fields in the order __write puts them.
 */
package ZXIN;

public class CSGetGameRankList implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public String extraData;

    public CSGetGameRankList()
    {
    }

    public CSGetGameRankList(long userId, String extraData)
    {
        this.userId = userId;
        this.extraData = extraData;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        extraData = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeString(extraData);
    }
}
