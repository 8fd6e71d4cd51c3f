/*
 * Enumerates the twenty group command codes, numbered 1 to 20, and maps them to and from the wire
 * integer. Encoding writes the private code. Decoding reads an integer bounded by 20 and turns it
 * back into a constant through valueOf, throwing a MarshalException when no constant matches.
 */
package ZXIN;

import Ice.MarshalException;

public enum GroupCmd implements java.io.Serializable
{
    GROUPCSCREATE(1),

    GROUPCSINVITE(2),

    GROUPCSJOIN(3),

    GROUPCSEXIT(4),

    GROUPCSKICK(5),

    GROUPCSRENAME(6),

    GROUPCSCHGIMG(7),

    GROUPCSQUERY(8),

    GROUPCSQUERYSINGLE(9),

    GROUPCSQUERYGAMEMUTI(10),

    GROUPSCCREATE(11),

    GROUPSCINVITE(12),

    GROUPSCJOIN(13),

    GROUPSCEXIT(14),

    GROUPSCKICK(15),

    GROUPSCRENAME(16),

    GROUPSCCHGIMG(17),

    GROUPSCQUERY(18),

    GROUPSCQUERYSINGLE(19),

    GROUPSCQUERYGAMEMUTI(20);

    /**
     * Overloads the built-in name lookup with a lookup by code, and returns null rather than
     * throwing for any code outside 1 to 20, e.g. valueOf(0) or valueOf(21).
     */
    public static GroupCmd valueOf(int v)
    {
        switch(v)
        {
            case 1:
                return GROUPCSCREATE;
            case 2:
                return GROUPCSINVITE;
            case 3:
                return GROUPCSJOIN;
            case 4:
                return GROUPCSEXIT;
            case 5:
                return GROUPCSKICK;
            case 6:
                return GROUPCSRENAME;
            case 7:
                return GROUPCSCHGIMG;
            case 8:
                return GROUPCSQUERY;
            case 9:
                return GROUPCSQUERYSINGLE;
            case 10:
                return GROUPCSQUERYGAMEMUTI;
            case 11:
                return GROUPSCCREATE;
            case 12:
                return GROUPSCINVITE;
            case 13:
                return GROUPSCJOIN;
            case 14:
                return GROUPSCEXIT;
            case 15:
                return GROUPSCKICK;
            case 16:
                return GROUPSCRENAME;
            case 17:
                return GROUPSCCHGIMG;
            case 18:
                return GROUPSCQUERY;
            case 19:
                return GROUPSCQUERYSINGLE;
            case 20:
                return GROUPSCQUERYGAMEMUTI;
            default:
                return null;
        }
    }

    /**
     * The 20 passed here and in __read is the largest code, so both must be raised together if a
     * constant is added.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(_value, 20);
    }

    public static GroupCmd __read(IceInternal.BasicStream __is)
    {
        return checkedValueOf(__is.readEnum(20));
    }

    /**
     * Wraps valueOf for decoding so that an unknown code fails the read, e.g. 25 raises
     * "enumerator value 25 is out of range".
     */
    private static GroupCmd checkedValueOf(int v)
    {
        GroupCmd e = valueOf(v);
        if(e == null)
        {
            throw new MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    private
    GroupCmd(int v)
    {
        _value = v;
    }

    private final int _value;
}
