/*
 * Carries a group id and a new group name over an Ice stream, encoded as a long followed by a
 * string in both directions.
 */
package ZXIN;

public class CSGroupRename implements java.io.Serializable, java.lang.Cloneable
{
    public long grpId;

    public String grpName;

    public CSGroupRename()
    {
    }

    public CSGroupRename(long grpId, String grpName)
    {
        this.grpId = grpId;
        this.grpName = grpName;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
        grpName = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(grpId);
        __os.writeString(grpName);
    }
}
