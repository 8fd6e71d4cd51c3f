/*
 * Carries a login request over an Ice stream: a TerminalInfo, the version and flags ints, the
 * reserve and ticket strings, and the indata and extData byte arrays, in that order. __read builds
 * a fresh TerminalInfo before reading into it, while __write needs terInfo already set, as it is
 * dereferenced first.
 */
package ZXIN;

public class CSLogin implements java.io.Serializable, java.lang.Cloneable
{
    public TerminalInfo terInfo;

    public int version;

    public int flags;

    public String reserve;

    public String ticket;

    public byte[] indata;

    public byte[] extData;

    public CSLogin()
    {
    }

    public CSLogin(TerminalInfo terInfo, int version, int flags, String reserve, String ticket, byte[] indata, byte[] extData)
    {
        this.terInfo = terInfo;
        this.version = version;
        this.flags = flags;
        this.reserve = reserve;
        this.ticket = ticket;
        this.indata = indata;
        this.extData = extData;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        terInfo = new TerminalInfo();
        terInfo.__read(__is);
        version = __is.readInt();
        flags = __is.readInt();
        reserve = __is.readString();
        ticket = __is.readString();
        indata = ZXIN.ByteSeqHelper.read(__is);
        // Read last, matching the write order; both byte arrays share one encoding, so a swap
        // would go unnoticed.
        extData = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        terInfo.__write(__os);
        __os.writeInt(version);
        __os.writeInt(flags);
        __os.writeString(reserve);
        __os.writeString(ticket);
        ZXIN.ByteSeqHelper.write(__os, indata);
        ZXIN.ByteSeqHelper.write(__os, extData);
    }
}
