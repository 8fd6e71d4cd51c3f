package ZXIN;

/**
 * The library reads and sets none of its members, so none are declared.
 */
public class FGroupInfo implements java.io.Serializable, java.lang.Cloneable
{
    public FGroupInfo()
    {
    }

    /**
     * This consumes no bytes, so reading it leaves the stream position unchanged.
     */
    public void __read(IceInternal.BasicStream __is)
    {
    }

    public void __write(IceInternal.BasicStream __os)
    {
    }
}
