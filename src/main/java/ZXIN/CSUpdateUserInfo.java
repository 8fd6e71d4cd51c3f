/*
 * Carries a user id and a map from KeyType to ValueInfo over an Ice stream; the long goes first
 * and UserInfoMapHelper handles the whole map after it, in both __read and __write.
 */
package ZXIN;

public class CSUpdateUserInfo implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public java.util.Map<KeyType, ValueInfo> infoMap;

    public CSUpdateUserInfo()
    {
    }

    public CSUpdateUserInfo(long userId, java.util.Map<KeyType, ValueInfo> infoMap)
    {
        this.userId = userId;
        this.infoMap = infoMap;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        infoMap = ZXIN.UserInfoMapHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        ZXIN.UserInfoMapHelper.write(__os, infoMap);
    }
}
