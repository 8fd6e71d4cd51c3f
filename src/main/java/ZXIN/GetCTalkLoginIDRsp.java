/*
 * Carries one loginUUID long over an Ice stream; that long is the whole encoded content.
 */
package ZXIN;

public class GetCTalkLoginIDRsp implements java.io.Serializable, java.lang.Cloneable
{
    public long loginUUID;

    public GetCTalkLoginIDRsp()
    {
    }

    public GetCTalkLoginIDRsp(long loginUUID)
    {
        this.loginUUID = loginUUID;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        loginUUID = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(loginUUID);
    }
}
