/*
 * Pairs a numeric user id with a game id string. Both move through the stream as a long followed
 * by a string.
 */
package ZXIN;

public class UserGameDetailData implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public String gameId;

    public UserGameDetailData()
    {
    }

    public UserGameDetailData(long userId, String gameId)
    {
        this.userId = userId;
        this.gameId = gameId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        gameId = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeString(gameId);
    }
}
