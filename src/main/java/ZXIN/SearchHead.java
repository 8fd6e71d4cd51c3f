/*
 * Search header with a SearchCMD, a result code and a result text, written and read in that order.
 */
package ZXIN;

public class SearchHead implements java.io.Serializable, java.lang.Cloneable
{
    public SearchCMD cmd;

    public int retCode;

    public String retStr;

    public SearchHead()
    {
    }

    public SearchHead(SearchCMD cmd, int retCode, String retStr)
    {
        this.cmd = cmd;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        cmd = SearchCMD.__read(__is);
        retCode = __is.readInt();
        retStr = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // cmd must be non-null, since a null cmd fails before any byte is written.
        cmd.__write(__os);
        __os.writeInt(retCode);
        __os.writeString(retStr);
    }
}
