/*
 * Carries a single user id over an Ice stream as one long; its wire layout is identical to that of
 * CSSelRCMDFrd.
 */
package ZXIN;

public class CSSelPlatFormRCMDFrd implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public CSSelPlatFormRCMDFrd()
    {
    }

    public CSSelPlatFormRCMDFrd(long userId)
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
