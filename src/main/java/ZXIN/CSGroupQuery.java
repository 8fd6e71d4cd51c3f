/*
 * Carries one md5Str string over an Ice stream; that string is the entire encoded content.
 */
package ZXIN;

public class CSGroupQuery implements java.io.Serializable, java.lang.Cloneable
{
    public String md5Str;

    public CSGroupQuery()
    {
    }

    public CSGroupQuery(String md5Str)
    {
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(md5Str);
    }
}
