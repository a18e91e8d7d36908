package veltevan;

/**
 * The GUI's model of one host filter of an extended LUN: which hosts (host ID and mask, include
 * or exclude) see which partition of a logical drive or volume, and how (read-write or
 * read-only).
 */
public class DummyFilter
{
    public int logicalDriveId;
    public int logicalVolumeId;
    public int partitionNo;
    /** Offset and size of the partition in MB. */
    public long offset;
    public long size;
    public String groupname;
    public String hostid;
    public String hostidmask;
    /** 0 = include, 1 = exclude. */
    public int filtertype;
    /** 0 = read-write, 1 = read-only. */
    public int accessmode;
    /** The LUN's read-only mode, taken by a LUN that this filter maps first. */
    public boolean readOnlyMode;

    public DummyFilter(int logicalDriveId, int logicalVolumeId, int partitionNo, long offset, Long size,
        String groupname, String hostid, String hostidmask, int filtertype, int accessmode,
        boolean readOnlyMode)
    {
        this.logicalDriveId = logicalDriveId;
        this.logicalVolumeId = logicalVolumeId;
        this.partitionNo = partitionNo;
        this.offset = offset;
        this.size = size;
        this.groupname = groupname;
        this.hostid = hostid;
        this.hostidmask = hostidmask;
        this.filtertype = filtertype;
        this.accessmode = accessmode;
        this.readOnlyMode = readOnlyMode;
    }
}
