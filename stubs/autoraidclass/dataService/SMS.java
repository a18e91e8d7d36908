/*
 * Stand-in for the device library's snapshot/mirror volume (SMS): a volume set kept in a SAS over
 * a logical drive or volume partition, or over a snapshot image (BAT); a record of the stand-in
 * controller (DeviceSnapshot), whose refreshEIObjectData moves its creation on.
 */
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;

public class SMS
{
    public Device device;
    public long uid;
    public long sasUid;
    public int ldLvId;
    /** -1 = the whole logical drive or volume. */
    public int partitionIndex;
    public long affMediaId;
    /** 0 while the controller is creating the SMS, 1 once it is there. */
    public int createDeletState;
    public int completePercentage;
    public long createStart;
    public boolean online = true;
    /** 0 creating, 1 succeeded, 2 failed, 3 data may be suspect. */
    public int mountState;
    public boolean inconsistencies;
    public boolean recoveredButDataSuspected;
    public int blocksContainingInvalidData;

    public SMS(Device device, long uid, long sasUid, int ldLvId, int partitionIndex, long affMediaId)
    {
        this.device = device;
        this.uid = uid;
        this.sasUid = sasUid;
        this.ldLvId = ldLvId;
        this.partitionIndex = partitionIndex;
        this.affMediaId = affMediaId;
    }

    /** The logical media id of a logical drive or volume partition. */
    public static long logicalMediaId(int ldLvId, int partition)
    {
        return ((ldLvId & 0xFFFFFFFFL) << 16) | (partition & 0xFFFF);
    }

    public int getCreateDeletState()
    {
        return createDeletState;
    }

    public int getCompletePercentage()
    {
        return completePercentage;
    }

    public long getSMSUid()
    {
        return uid;
    }

    public String getSMSIdString()
    {
        return Long.toHexString(uid).toUpperCase();
    }

    public long getSASUid()
    {
        return sasUid;
    }

    public String getSASIdString()
    {
        return Long.toHexString(sasUid).toUpperCase();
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

    public long getAffLogicalMediaId()
    {
        return affMediaId;
    }

    /** The first pair of which this SMS is the source or the destination, or null. */
    public SMP getSMP()
    {
        for (SMP smp : device.getSMPs())
            if (smp.srcUid == uid || smp.dstUid == uid)
                return smp;
        return null;
    }

    public void delMe() throws AgentException, EIException
    {
        device.deleteSMS(this);
    }

    public boolean isOnline()
    {
        return online;
    }

    public int getMountState()
    {
        return mountState;
    }

    public boolean isInconsistencies()
    {
        return inconsistencies;
    }

    public boolean isRecoveredButDataSuspected()
    {
        return recoveredButDataSuspected;
    }

    public int getBlocksContainingInvalidData()
    {
        return blocksContainingInvalidData;
    }

    /** True for the destination of a pair whose copy has completed. */
    public boolean isCopyComplete()
    {
        for (SMP smp : device.getSMPs())
            if (smp.dstUid == uid)
                return smp.syncCompleteTime != 0 && !smp.inProgress && !smp.paused;
        return false;
    }
}
