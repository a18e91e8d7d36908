/*
 * Stand-in for the device library's snapshot set (BAS): the snapshots (BATs) of one logical drive
 * or volume partition, kept in a SAS; a record of the stand-in controller (DeviceSnapshot).
 */
package autoraidclass.dataService;

import autoraidclass.Device;

public class BAS
{
    public Device device;
    public long uid;
    public long sasUid;
    public int ldLvId;
    public int partitionIndex;
    public boolean active = true;
    public boolean online = true;
    public int mountState = 1;
    public boolean inconsistencies;
    public boolean inconsistenciesOwnedSAS;
    /** Data block size as log2 of 512-byte units. */
    public long dataBlockSize = 7;
    public long dataBlocksAllocated;

    public BAS(Device device, long uid, long sasUid, int ldLvId, int partitionIndex)
    {
        this.device = device;
        this.uid = uid;
        this.sasUid = sasUid;
        this.ldLvId = ldLvId;
        this.partitionIndex = partitionIndex;
    }

    public long getBASUid()
    {
        return uid;
    }

    public String getBASIdString()
    {
        return Long.toHexString(uid).toUpperCase();
    }

    public int getLdLvId()
    {
        return ldLvId;
    }

    public String getLdLvIdString()
    {
        return Integer.toHexString(ldLvId).toUpperCase();
    }

    public int getPartitionIndex()
    {
        return partitionIndex;
    }

    public int getCurrentActivatedAndValidBATCnt()
    {
        int n = 0;
        for (BAT bat : device.getBATs(uid))
            if (bat.active)
                n++;
        return n;
    }

    public int getTotalBATEntriesAllocatedCount()
    {
        return device.getBATs(uid).size();
    }

    public long getTotalNumOfDataBlocksAllocated()
    {
        return dataBlocksAllocated;
    }

    public long getDataBlockSize()
    {
        return dataBlockSize;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isInconsistencies()
    {
        return inconsistencies;
    }

    public boolean isInconsistenciesOwnedSAS()
    {
        return inconsistenciesOwnedSAS;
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
