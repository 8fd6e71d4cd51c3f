/*
 * Carries the header of a game-data operation over an Ice stream: a GameDataCmd, a game id string,
 * a short version, an int return code and a return string, in that order. The command is decoded
 * first through GameDataCmd.__read, so an unknown code throws before any other field is read.
 */
package ZXIN;

public class GameDataOpHead implements java.io.Serializable, java.lang.Cloneable
{
    public GameDataCmd gameCmd;

    public String gameId;

    public short version;

    public int retCode;

    public String retString;

    public GameDataOpHead()
    {
    }

    public GameDataOpHead(GameDataCmd gameCmd, String gameId, short version, int retCode, String retString)
    {
        this.gameCmd = gameCmd;
        this.gameId = gameId;
        this.version = version;
        this.retCode = retCode;
        this.retString = retString;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        gameCmd = GameDataCmd.__read(__is);
        gameId = __is.readString();
        version = __is.readShort();
        retCode = __is.readInt();
        retString = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        gameCmd.__write(__os);
        __os.writeString(gameId);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retString);
    }
}
