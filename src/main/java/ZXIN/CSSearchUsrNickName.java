/*
 * Carries a nickname search with paging over an Ice stream: a nickName string followed by the
 * numOfResultsPerPage and pageIndex ints. The two ints share a type, so their order in __read and
 * __write is the only thing that keeps them apart.
 */
package ZXIN;

public class CSSearchUsrNickName implements java.io.Serializable, java.lang.Cloneable
{
    public String nickName;

    public int numOfResultsPerPage;

    public int pageIndex;

    public CSSearchUsrNickName()
    {
    }

    public CSSearchUsrNickName(String nickName, int numOfResultsPerPage, int pageIndex)
    {
        this.nickName = nickName;
        this.numOfResultsPerPage = numOfResultsPerPage;
        this.pageIndex = pageIndex;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        nickName = __is.readString();
        numOfResultsPerPage = __is.readInt();
        pageIndex = __is.readInt();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(nickName);
        __os.writeInt(numOfResultsPerPage);
        __os.writeInt(pageIndex);
    }
}
