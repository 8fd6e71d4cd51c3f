/*
 * Carries a single user id over an Ice stream, encoded as one long and nothing else.
 */
package ZXIN;

public class CSSelRCMDFrd implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public CSSelRCMDFrd()
    {
    }

    public CSSelRCMDFrd(long userId)
    {
        this.userId = userId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
    }
}
