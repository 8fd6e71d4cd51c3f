/*
 * Describes a device: its identifier, model, maker, system, screen width and height, and extra
 * text. __write emits these fields in a fixed order and __read consumes them in that same order,
 * because the stream holds only values. Width and height travel as 16-bit shorts, so they range
 * from -32768 to 32767.
 */
package ZXIN;

public class TerminalInfo implements java.io.Serializable, java.lang.Cloneable
{
    public String imei;

    public String models;

    public String manufactor;

    public String system;

    public short width;

    public short height;

    public String extraInfo;

    public TerminalInfo()
    {
    }

    public TerminalInfo(String imei, String models, String manufactor, String system, short width, short height, String extraInfo)
    {
        this.imei = imei;
        this.models = models;
        this.manufactor = manufactor;
        this.system = system;
        this.width = width;
        this.height = height;
        this.extraInfo = extraInfo;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        imei = __is.readString();
        models = __is.readString();
        manufactor = __is.readString();
        system = __is.readString();
        // Width and height are two bytes each on the stream, between the four strings before them
        // and the final string.
        width = __is.readShort();
        height = __is.readShort();
        extraInfo = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(imei);
        __os.writeString(models);
        __os.writeString(manufactor);
        __os.writeString(system);
        __os.writeShort(width);
        __os.writeShort(height);
        __os.writeString(extraInfo);
    }
}
