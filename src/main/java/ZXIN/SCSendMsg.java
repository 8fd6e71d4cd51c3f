/*
 * Carries one message id as a long, the only value written or read.
 */
package ZXIN;

public class SCSendMsg implements java.io.Serializable, java.lang.Cloneable
{
    public long msgId;

    public SCSendMsg()
    {
    }

    public SCSendMsg(long msgId)
    {
        this.msgId = msgId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        msgId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(msgId);
    }
}
