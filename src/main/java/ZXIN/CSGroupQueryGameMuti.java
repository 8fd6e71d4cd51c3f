/*
 * Carries a game id, the gameAreaNo and gameServerNo strings and a reserve byte array over an Ice
 * stream. Here gameId is a long, while CSFriendAddReq sends its gameId as a string, so the two are
 * not interchangeable on the wire. __read and __write take the fields in the same order.
 */
package ZXIN;

public class CSGroupQueryGameMuti implements java.io.Serializable, java.lang.Cloneable
{
    public long gameId;

    public String gameAreaNo;

    public String gameServerNo;

    public byte[] reserve;

    public CSGroupQueryGameMuti()
    {
    }

    public CSGroupQueryGameMuti(long gameId, String gameAreaNo, String gameServerNo, byte[] reserve)
    {
        this.gameId = gameId;
        this.gameAreaNo = gameAreaNo;
        this.gameServerNo = gameServerNo;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        gameId = __is.readLong();
        gameAreaNo = __is.readString();
        gameServerNo = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(gameId);
        __os.writeString(gameAreaNo);
        __os.writeString(gameServerNo);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
