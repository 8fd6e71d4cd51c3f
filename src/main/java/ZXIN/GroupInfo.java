/*
 * Holds a single 64-bit group id and moves it on and off an Ice stream as one long, eight bytes on
 * the wire.
 */
package ZXIN;

public class GroupInfo implements java.io.Serializable, java.lang.Cloneable
{
    public long grpId;

    public GroupInfo()
    {
    }

    public GroupInfo(long grpId)
    {
        this.grpId = grpId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(grpId);
    }
}
