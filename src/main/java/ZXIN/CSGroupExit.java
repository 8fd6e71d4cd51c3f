/*
 * Carries a single group id over an Ice stream, encoded as one long with nothing else.
 */
package ZXIN;

public class CSGroupExit implements java.io.Serializable, java.lang.Cloneable
{
    public long grpId;

    public CSGroupExit()
    {
    }

    public CSGroupExit(long grpId)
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
