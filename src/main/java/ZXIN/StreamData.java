/*
 * Pairs a StreamInfo description with a chunk of raw bytes, encoding the description first and the
 * bytes as a length-prefixed sequence.
 */
package ZXIN;

public class StreamData implements java.io.Serializable, java.lang.Cloneable
{
    public StreamInfo info;

    public byte[] data;

    public StreamData()
    {
    }

    public StreamData(StreamInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // info is replaced by a newly allocated StreamInfo on each read.
        info = new StreamInfo();
        info.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        info.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
