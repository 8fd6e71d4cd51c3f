/*
 * Holds a title, a picture URL and a text. __read and __write move them as three strings in the
 * same order, because the stream carries no field names.
 */
package ZXIN;

public class TeleTextData implements java.io.Serializable, java.lang.Cloneable
{
    public String title;

    public String picUrl;

    public String text;

    public TeleTextData()
    {
    }

    public TeleTextData(String title, String picUrl, String text)
    {
        this.title = title;
        this.picUrl = picUrl;
        this.text = text;
    }

    /**
     * Fields must be read in exactly the order __write emits them, or each value lands in the
     * wrong field.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        title = __is.readString();
        picUrl = __is.readString();
        text = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(title);
        __os.writeString(picUrl);
        __os.writeString(text);
    }
}
