/*
 * Maps the game-data command codes 1 to 9 to enum constants and back for Ice marshaling. __write
 * sends each constant's stored code. __read passes a code from the stream through checkedValueOf,
 * which throws MarshalException when valueOf finds no constant. Codes 1 to 5 are the GDCS
 * constants and 6 to 9 the GDSC ones.
 */
package ZXIN;

import Ice.MarshalException;

public enum GameDataCmd implements java.io.Serializable
{
    GDCSRCMDRELATEDFRD(1),

    GDCSGETFRDRANKLIST(2),

    GDCSGETGAMERANKLIST(3),

    GDCSRCMDFRD(4),

    GDCSUPDATEGAMEDATA(5),

    GDSCGETFRDRANKLIST(6),

    GDSCGETGAMERANKLIST(7),

    GDSCRCMDFRD(8),

    GDSCUPDATEGAMEDATA(9);

    /**
     * Any code outside 1 to 9, such as 0 or 10, returns null.
     */
    public static GameDataCmd valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return GDCSRCMDRELATEDFRD;
            case 2:
                return GDCSGETFRDRANKLIST;
            case 3:
                return GDCSGETGAMERANKLIST;
            case 4:
                return GDCSRCMDFRD;
            case 5:
                return GDCSUPDATEGAMEDATA;
            case 6:
                return GDSCGETFRDRANKLIST;
            case 7:
                return GDSCGETGAMERANKLIST;
            case 8:
                return GDSCRCMDFRD;
            case 9:
                return GDSCUPDATEGAMEDATA;
            default:
                return null;
        }
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // 9 is the highest code in use, and it is given to the stream as the bound for encoding
        // the value.
        __os.writeEnum(_value, 9);
    }

    public static GameDataCmd __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(9));
    }

    private static GameDataCmd checkedValueOf(int v)
    {
        GameDataCmd e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    GameDataCmd(int v)
    {
        _value = v;
    }

    private final int _value;
}
