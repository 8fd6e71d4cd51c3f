/*
 * Carries six strings, channelId, account, gameId, serviceId, zoneId and roleId, then a reserve
 * byte array, over an Ice stream. The six strings share one type, so only their order in __read
 * and __write tells them apart. Swapping two in one method alone would exchange their values
 * without any decoding error.
 */
package ZXIN;

public class GetCTalkInnerIDReq implements java.io.Serializable, java.lang.Cloneable
{
    public String channelId;

    public String account;

    public String gameId;

    public String serviceId;

    public String zoneId;

    public String roleId;

    public byte[] reserve;

    public GetCTalkInnerIDReq()
    {
    }

    public GetCTalkInnerIDReq(String channelId, String account, String gameId, String serviceId, String zoneId, String roleId, byte[] reserve)
    {
        this.channelId = channelId;
        this.account = account;
        this.gameId = gameId;
        this.serviceId = serviceId;
        this.zoneId = zoneId;
        this.roleId = roleId;
        // The reserve array is stored by reference, so later changes to the caller's array show in
        // this object.
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        channelId = __is.readString();
        account = __is.readString();
        gameId = __is.readString();
        serviceId = __is.readString();
        zoneId = __is.readString();
        roleId = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(channelId);
        __os.writeString(account);
        __os.writeString(gameId);
        __os.writeString(serviceId);
        __os.writeString(zoneId);
        __os.writeString(roleId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
