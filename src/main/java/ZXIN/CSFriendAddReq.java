/*
 * Carries two user ids, a game id string and a reserve byte array, and copies them to and from an
 * Ice stream. __read and __write walk the fields in the same order, which is the wire layout, so a
 * change to one needs the same change to the other.
 */
package ZXIN;

public class CSFriendAddReq implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    public String gameId;

    public byte[] reserve;

    public CSFriendAddReq()
    {
    }

    public CSFriendAddReq(long userId, long friendId, String gameId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.gameId = gameId;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        gameId = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        __os.writeString(gameId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
