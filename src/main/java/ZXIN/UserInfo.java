/*
 * Wraps one IdInfo. It moves through the stream as exactly that IdInfo's encoding.
 */
package ZXIN;

public class UserInfo implements java.io.Serializable, java.lang.Cloneable
{
    public IdInfo userIdinfo;

    public UserInfo()
    {
    }

    public UserInfo(IdInfo userIdinfo)
    {
        this.userIdinfo = userIdinfo;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh IdInfo is created on each read, so any earlier value is replaced, not refilled.
        userIdinfo = new IdInfo();
        userIdinfo.__read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        userIdinfo.__write(__os);
    }
}
