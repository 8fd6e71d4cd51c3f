/*
 * Holds a string value with a reserve byte array. They are encoded as a string followed by a byte
 * sequence.
 */
package ZXIN;

public class ValueInfo implements java.io.Serializable, java.lang.Cloneable
{
    public String value;

    public byte[] reserve;

    public ValueInfo()
    {
    }

    public ValueInfo(String value, byte[] reserve)
    {
        this.value = value;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        value = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(value);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
