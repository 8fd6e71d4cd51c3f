/*
 * Pairs a 64-bit group id with a raw byte payload, and streams the two through Ice in the order
 * grpId then imgData. equals and hashCode compare the payload by content, so two separately built
 * objects with equal bytes are equal. clone copies the reference to the array, not the bytes.
 */
package ZXIN;

public class CSGroupChgImg implements java.io.Serializable, java.lang.Cloneable
{
    public long grpId;

    public byte[] imgData;

    public CSGroupChgImg()
    {
    }

    public CSGroupChgImg(long grpId, byte[] imgData)
    {
        this.grpId = grpId;
        this.imgData = imgData;
    }

    /**
     * The id must be read before the byte sequence, matching __write. Swapping the order would
     * decode payload bytes as the id.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
        imgData = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(grpId);
        ZXIN.ByteSeqHelper.write(__os, imgData);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares imgData with the original, so editing the image bytes in one
            // changes both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSGroupChgImg _r = null;
        if(rhs instanceof CSGroupChgImg)
        {
            _r = (CSGroupChgImg)rhs;
        }

        if(_r != null)
        {
            if(grpId != _r.grpId)
            {
                return false;
            }
            // Arrays.equals walks both payloads byte by byte, which costs time proportional to
            // their length. Two null payloads count as equal.
            if(!java.util.Arrays.equals(imgData, _r.imgData))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The type name is hashed first so this hash is distinct from other types whose fields
        // feed the same values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupChgImg");
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, imgData);
        return __h;
    }

    public static final long serialVersionUID = 1908360021L;
}
