/*
 * Carries a group id and an array of user ids over an Ice stream, the long first and the array
 * second through LongSeqHelper; the layout matches CSGroupInvite.
 */
package ZXIN;

public class CSGroupKick implements java.io.Serializable, java.lang.Cloneable
{
    public long grpId;

    public long[] userIds;

    public CSGroupKick()
    {
    }

    public CSGroupKick(long grpId, long[] userIds)
    {
        this.grpId = grpId;
        this.userIds = userIds;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
        userIds = ZXIN.LongSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(grpId);
        ZXIN.LongSeqHelper.write(__os, userIds);
    }
}
