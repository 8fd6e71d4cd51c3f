/*
 * Holds five sequences (two long arrays, a group info array, a friend info array and reserved
 * bytes) as a value that is marshalled to and from an Ice BasicStream. __write and __read visit
 * the fields in one fixed order, so the wire layout rests on that order and both methods must
 * change together. equals compares array contents rather than references, and clone is shallow, so
 * a copy shares its arrays with the source.
 */
package ZXIN;

public class SCRelationListQuery implements java.io.Serializable, java.lang.Cloneable
{
    public SCRelationListQuery()
    {
    }

    /**
     * Stores the given arrays as they are, without copying, so a caller that keeps an array sees
     * later changes through this object.
     */
    public SCRelationListQuery(long[] blackList, long[] rvsFriends, FGroupInfo[] GroupSeq, FriendInfo[] FriendSeq, byte[] reserve)
    {
        this.blackList = blackList;
        this.rvsFriends = rvsFriends;
        this.GroupSeq = GroupSeq;
        this.FriendSeq = FriendSeq;
        this.reserve = reserve;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The stream carries no field names, so this order must mirror __read exactly; swapping
        // two lines would misread every later field.
        LongSeqHelper.write(__os, this.blackList);
        LongSeqHelper.write(__os, this.rvsFriends);
        FGroupInfoSeqHelper.write(__os, this.GroupSeq);
        FriendInfoSeqHelper.write(__os, this.FriendSeq);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Each helper reads its sequence from the current stream position and replaces the field
        // reference.
        this.blackList = LongSeqHelper.read(__is);
        this.rvsFriends = LongSeqHelper.read(__is);
        this.GroupSeq = FGroupInfoSeqHelper.read(__is);
        this.FriendSeq = FriendInfoSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field references, so the clone and the source share the same
            // arrays and any element change shows in both.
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
        SCRelationListQuery _r = null;
        // A null rhs or an object of another type leaves _r null and falls through to return
        // false.
        if(rhs instanceof SCRelationListQuery)
        {
            _r = (SCRelationListQuery)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals treats two null arrays as equal and otherwise compares element by
            // element; for the object arrays it calls each element's equals.
            if(!java.util.Arrays.equals(blackList, _r.blackList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(rvsFriends, _r.rvsFriends))
            {
                return false;
            }
            if(!java.util.Arrays.equals(GroupSeq, _r.GroupSeq))
            {
                return false;
            }
            if(!java.util.Arrays.equals(FriendSeq, _r.FriendSeq))
            {
                return false;
            }
            if(!java.util.Arrays.equals(reserve, _r.reserve))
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
        // The Ice type id is mixed in before any field, starting from 5381, and the fields follow
        // in the same order as equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCRelationListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, blackList);
        __h = IceInternal.HashUtil.hashAdd(__h, rvsFriends);
        __h = IceInternal.HashUtil.hashAdd(__h, GroupSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, FriendSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public long[] blackList;

    public long[] rvsFriends;

    public FGroupInfo[] GroupSeq;

    public FriendInfo[] FriendSeq;

    public byte[] reserve;

    /**
     * A fixed serialVersionUID keeps java.io.Serializable streams readable as long as the fields
     * stay compatible.
     */
    public static final long serialVersionUID = 654545897L;
}
