/*
 * Common header with an application id, the current time, a user identity and a result code and
 * text, encoded on an Ice stream.
 */
package ZXIN;

public class Header implements java.io.Serializable, java.lang.Cloneable
{
    public int appId;

    public long currTime;

    public IdInfo userId;

    public int retCode;

    public String retStr;

    public Header()
    {
    }

    public Header(int appId, long currTime, IdInfo userId, int retCode, String retStr)
    {
        this.appId = appId;
        this.currTime = currTime;
        this.userId = userId;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        appId = __is.readInt();
        currTime = __is.readLong();
        // userId is a nested IdInfo decoded in place between currTime and retCode, and a fresh
        // object is allocated on each read.
        userId = new IdInfo();
        userId.__read(__is);
        retCode = __is.readInt();
        retStr = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(appId);
        __os.writeLong(currTime);
        // Requires userId to be non-null.
        userId.__write(__os);
        __os.writeInt(retCode);
        __os.writeString(retStr);
    }
}
