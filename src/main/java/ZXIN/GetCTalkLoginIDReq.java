/*
 * Carries a channelId string, an account string and a reserve byte array over an Ice stream. The
 * two strings are told apart only by their order, so __read must take them as __write puts them.
 */
package ZXIN;

public class GetCTalkLoginIDReq implements java.io.Serializable, java.lang.Cloneable
{
    public String channelId;

    public String account;

    public byte[] reserve;

    public GetCTalkLoginIDReq()
    {
    }

    public GetCTalkLoginIDReq(String channelId, String account, byte[] reserve)
    {
        this.channelId = channelId;
        this.account = account;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        channelId = __is.readString();
        account = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(channelId);
        __os.writeString(account);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
