/*
 * Identifies a user by a numeric uuid, an IDTYPE kind and a string id, written and read in that
 * order.
 */
package ZXIN;

public class IdInfo implements java.io.Serializable, java.lang.Cloneable
{
    public long uuid;

    public IDTYPE type;

    public String id;

    public IdInfo()
    {
    }

    public IdInfo(long uuid, IDTYPE type, String id)
    {
        this.uuid = uuid;
        this.type = type;
        this.id = id;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        uuid = __is.readLong();
        type = IDTYPE.__read(__is);
        id = __is.readString();
    }

    /**
     * A null type throws a NullPointerException here, after uuid has already been written.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(uuid);
        type.__write(__os);
        __os.writeString(id);
    }
}
