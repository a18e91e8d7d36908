/*
 * Stand-in for the device library's media extent of a snapshot area: the part of a logical drive
 * or volume partition that a SAS occupies; a record of the stand-in controller (DeviceSnapshot).
 */
package autoraidclass.dataService;

public class SASMediaExtent
{
    public long uid;
    public long sasUid;
    public int indexInSAS;
    public int ldLvId;
    public int partitionTag;
    /** Offsets and size in MB. */
    public long logicalOffset;
    public long baseOffset;
    public long size;
    public int dasSize = 64;
    public int inodeTableSize = 256;
    public long totalInodes;
    public long allocatedInodes;
    public long totalDAS;
    public long allocatedDAS;
    public boolean online = true;
    public int mountState = 1;

    public SASMediaExtent(long uid, long sasUid, int ldLvId, int partitionTag, long size)
    {
        this.uid = uid;
        this.sasUid = sasUid;
        this.ldLvId = ldLvId;
        this.partitionTag = partitionTag;
        this.size = size;
        totalDAS = size * 1024 / dasSize;
        totalInodes = totalDAS;
    }

    public String getMediaExtendIdString()
    {
        return Long.toHexString(uid).toUpperCase();
    }

    public String getLogicalMediaIDString()
    {
        return Long.toHexString(SMS.logicalMediaId(ldLvId, partitionTag)).toUpperCase();
    }

    public int getLdLvId()
    {
        return ldLvId;
    }

    public int getPartitionTag()
    {
        return partitionTag;
    }

    public int getMediaExtentIndexInSAS()
    {
        return indexInSAS;
    }

    public long getLogicalOffsetOfBaseOfMediaExtent()
    {
        return logicalOffset;
    }

    public long getMediaExtendBaseOffset()
    {
        return baseOffset;
    }

    public long getMediaExtentSize()
    {
        return size;
    }

    public int getDASsize()
    {
        return dasSize;
    }

    public int getInodeTableSize()
    {
        return inodeTableSize;
    }

    public long getTotalNumberofInodesinMediaExtent()
    {
        return totalInodes;
    }

    public long getNumberOfInodesAlreadyAllocated()
    {
        return allocatedInodes;
    }

    public long getTotalNumberOfDataAreaSectionsInMediaExtent()
    {
        return totalDAS;
    }

    public long getDataAreaSectionsAlreadyAllocatedCount()
    {
        return allocatedDAS;
    }

    public boolean isOnline()
    {
        return online;
    }

    public int getMountState()
    {
        return mountState;
    }
}
