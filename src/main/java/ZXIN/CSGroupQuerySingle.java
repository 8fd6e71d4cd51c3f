/*
 * Carries a group id and an md5Str string over an Ice stream, long first, then string; __read must
 * mirror the order used by __write.
 */
package ZXIN;

public class CSGroupQuerySingle implements java.io.Serializable, java.lang.Cloneable
{
    public long grpId;

    public String md5Str;

    public CSGroupQuerySingle()
    {
    }

    public CSGroupQuerySingle(long grpId, String md5Str)
    {
        this.grpId = grpId;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(grpId);
        __os.writeString(md5Str);
    }
}
