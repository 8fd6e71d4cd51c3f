/*
 * Carries a group-creation request of name, image bytes, creator id and GroupType over an Ice
 * stream, in that field order for both __read and __write.
 */
package ZXIN;

public class CSGroupCreate implements java.io.Serializable, java.lang.Cloneable
{
    public String grpName;

    public byte[] imgData;

    public long creator;

    public GroupType grpType;

    public CSGroupCreate()
    {
    }

    public CSGroupCreate(String grpName, byte[] imgData, long creator, GroupType grpType)
    {
        this.grpName = grpName;
        this.imgData = imgData;
        this.creator = creator;
        this.grpType = grpType;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpName = __is.readString();
        imgData = ZXIN.ByteSeqHelper.read(__is);
        creator = __is.readLong();
        // The GroupType comes from its own static reader rather than from a new object filled in
        // place.
        grpType = GroupType.__read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(grpName);
        ZXIN.ByteSeqHelper.write(__os, imgData);
        __os.writeLong(creator);
        // grpType must be non-null here, as it is dereferenced.
        grpType.__write(__os);
    }
}
