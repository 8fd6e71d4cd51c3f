package ZXIN;

/**
 * The library reads and sets none of its members, so none are declared.
 */
public class SCLogin implements java.io.Serializable, java.lang.Cloneable
{
    public SCLogin()
    {
    }

    /**
     * Empty body: nothing is consumed from the stream.
     */
    public void __read(IceInternal.BasicStream __is)
    {
    }

    public void __write(IceInternal.BasicStream __os)
    {
    }
}
