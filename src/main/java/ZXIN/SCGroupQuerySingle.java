/*
 * Holds one GroupInfo record and an md5Str string, encoded as the record's long followed by the
 * string.
 */
package ZXIN;

public class SCGroupQuerySingle implements java.io.Serializable, java.lang.Cloneable
{
    public GroupInfo grpInfo;

    public String md5Str;

    public SCGroupQuerySingle()
    {
    }

    public SCGroupQuerySingle(GroupInfo grpInfo, String md5Str)
    {
        this.grpInfo = grpInfo;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh GroupInfo is created on each read; __write needs grpInfo non-null.
        grpInfo = new GroupInfo();
        grpInfo.__read(__is);
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        grpInfo.__write(__os);
        __os.writeString(md5Str);
    }
}
