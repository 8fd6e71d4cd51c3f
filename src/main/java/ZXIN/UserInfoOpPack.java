/*
 * Packages a UserInfoOpHead with a raw byte payload. The head is encoded first and the bytes
 * follow.
 */
package ZXIN;

public class UserInfoOpPack implements java.io.Serializable, java.lang.Cloneable
{
    public UserInfoOpHead head;

    public byte[] data;

    public UserInfoOpPack()
    {
    }

    public UserInfoOpPack(UserInfoOpHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        head = new UserInfoOpHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // head must be non-null, because it writes itself.
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
