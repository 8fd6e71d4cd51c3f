/*
 * Holds a file key and a file URL, both strings, written and read in that order on an Ice stream.
 */
package ZXIN;

public class MgkExprInfo implements java.io.Serializable, java.lang.Cloneable
{
    public String fileKey;

    public String fileUrl;

    public MgkExprInfo()
    {
    }

    public MgkExprInfo(String fileKey, String fileUrl)
    {
        this.fileKey = fileKey;
        this.fileUrl = fileUrl;
    }

    /**
     * Swapping the two reads would silently exchange key and URL, since both are strings.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        fileKey = __is.readString();
        fileUrl = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(fileKey);
        __os.writeString(fileUrl);
    }
}
