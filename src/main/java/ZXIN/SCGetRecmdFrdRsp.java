/*
 * Wraps one array of UserInfo, moved on and off an Ice stream entirely by UserInfoSeqHelper;
 * reading replaces the array with a new one.
 */
package ZXIN;

public class SCGetRecmdFrdRsp implements java.io.Serializable, java.lang.Cloneable
{
    public UserInfo[] infos;

    public SCGetRecmdFrdRsp()
    {
    }

    public SCGetRecmdFrdRsp(UserInfo[] infos)
    {
        this.infos = infos;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        infos = ZXIN.UserInfoSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.UserInfoSeqHelper.write(__os, infos);
    }
}
