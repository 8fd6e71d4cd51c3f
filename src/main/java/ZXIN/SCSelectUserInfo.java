/*
 * Wraps an array of UserInfo records, moved on and off an Ice stream by UserInfoSeqHelper, the
 * same layout as SCGetRecmdFrdRsp.
 */
package ZXIN;

public class SCSelectUserInfo implements java.io.Serializable, java.lang.Cloneable
{
    public UserInfo[] userInfos;

    public SCSelectUserInfo()
    {
    }

    public SCSelectUserInfo(UserInfo[] userInfos)
    {
        this.userInfos = userInfos;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userInfos = ZXIN.UserInfoSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.UserInfoSeqHelper.write(__os, userInfos);
    }
}
