/*
 * Wraps one UserGameDetailData for an Ice stream. __read builds a fresh instance on each call, and
 * __write needs gameData non-null because it is dereferenced.
 */
package ZXIN;

public class CSUpdateGameData implements java.io.Serializable, java.lang.Cloneable
{
    public UserGameDetailData gameData;

    public CSUpdateGameData()
    {
    }

    public CSUpdateGameData(UserGameDetailData gameData)
    {
        this.gameData = gameData;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        gameData = new UserGameDetailData();
        gameData.__read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        gameData.__write(__os);
    }
}
