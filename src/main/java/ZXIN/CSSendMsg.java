/*
 * Carries a message as a MsgInfo followed by a data byte array over an Ice stream. __read
 * allocates a fresh MsgInfo, and __write needs info set, as it is dereferenced.
 */
package ZXIN;

public class CSSendMsg implements java.io.Serializable, java.lang.Cloneable
{
    public MsgInfo info;

    public byte[] data;

    public CSSendMsg()
    {
    }

    public CSSendMsg(MsgInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        info = new MsgInfo();
        info.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        info.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
