/*
 * Stand-in for the device library's LUN filter (the library is not here): which hosts (by host
 * ID and mask) see which partition of a logical drive or volume through an extended LUN.
 */
package autoraidclass;

public class LunFilter
{
    public LdLv target;
    public int partition;
    public String hostId;
    public String hostIdMask;
    /** 0 = include, 1 = exclude. */
    public int filterType;
    /** 0 = read-write, 1 = read-only. */
    public int accessMode;
    public String name;

    public LunFilter(LdLv target, int partition, String hostId, String hostIdMask, int filterType,
        int accessMode, String name)
    {
        this.target = target;
        this.partition = partition;
        this.hostId = hostId;
        this.hostIdMask = hostIdMask;
        this.filterType = filterType;
        this.accessMode = accessMode;
        this.name = name;
    }
}
