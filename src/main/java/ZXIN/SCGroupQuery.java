/*
 * Holds a list of GroupInfo records plus an md5Str string, encoding the list first through
 * GroupInfoSeqHelper and then the string.
 */
package ZXIN;

public class SCGroupQuery implements java.io.Serializable, java.lang.Cloneable
{
    public GroupInfo[] grpInfoList;

    public String md5Str;

    public SCGroupQuery()
    {
    }

    public SCGroupQuery(GroupInfo[] grpInfoList, String md5Str)
    {
        this.grpInfoList = grpInfoList;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Each list element costs eight bytes, so a count that exceeds the remaining data fails
        // before md5Str is reached.
        grpInfoList = ZXIN.GroupInfoSeqHelper.read(__is);
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.GroupInfoSeqHelper.write(__os, grpInfoList);
        __os.writeString(md5Str);
    }
}
