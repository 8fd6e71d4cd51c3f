/*
 * Wraps an array of user id strings, encoded and decoded through StringSeqHelper.
 */
package ZXIN;

public class SCSearchUsrNickName implements java.io.Serializable, java.lang.Cloneable
{
    public String[] userIds;

    public SCSearchUsrNickName()
    {
    }

    public SCSearchUsrNickName(String[] userIds)
    {
        this.userIds = userIds;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Reading replaces userIds with the decoded array.
        userIds = ZXIN.StringSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.StringSeqHelper.write(__os, userIds);
    }
}
