/*
 * Carries a refusal made of two user ids and a reserve byte array to and from an Ice stream. The
 * fields go out and come back in the order userId, friendId, reserve, and __read and __write must
 * keep that order in step.
 */
package ZXIN;

public class CSFriendRefused implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSFriendRefused()
    {
    }

    public CSFriendRefused(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
