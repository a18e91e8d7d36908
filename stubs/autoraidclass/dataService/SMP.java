/*
 * Stand-in for the device library's mirror pair (SMP): a source SMS mirrored or copied to a
 * destination SMS; a record of the stand-in controller (DeviceSnapshot), whose
 * refreshEIObjectData moves its sync on. Times are device seconds (Device.BASETIME), 0 = none.
 */
package autoraidclass.dataService;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;

public class SMP
{
    public Device device;
    public long uid;
    public long srcUid;
    public long dstUid;
    public String name = "";
    /** Odd values, 1 = lowest. */
    public int priority = 1;
    /** A volume copy: the destination does not track updates of the source. */
    public boolean disableUpdateTracking;
    public boolean split;
    public boolean inProgress;
    public boolean paused;
    public long totalBlks;
    public long blksSynced;
    /** System.currentTimeMillis() when the sync was last moved on. */
    public long lastTick;
    public long createTime;
    public long splitTime;
    public long syncCommenceTime;
    public long syncCompleteTime;

    public SMP(Device device, long uid, long srcUid, long dstUid, boolean disableUpdateTracking)
    {
        this.device = device;
        this.uid = uid;
        this.srcUid = srcUid;
        this.dstUid = dstUid;
        this.disableUpdateTracking = disableUpdateTracking;
    }

    public long getSMPUid()
    {
        return uid;
    }

    public String getSMPIdString()
    {
        return Long.toHexString(uid).toUpperCase();
    }

    public long getSrcSMSUid()
    {
        return srcUid;
    }

    public long getDstSMSUid()
    {
        return dstUid;
    }

    public String getDstSMSIdString()
    {
        return Long.toHexString(dstUid).toUpperCase();
    }

    public String getName()
    {
        return name;
    }

    public void setName(int attribute, String name) throws AgentException, EIException
    {
        if (attribute != dataServiceCode.preDefinedObjAttribute[0])
            throw new AgentException(0x101, "unknown attribute " + attribute);
        this.name = name;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority) throws AgentException, EIException
    {
        this.priority = priority;
    }

    /**
     * 0 when the operation may run, else the refusal code: reSync 7 volume copy, 2 syncing,
     * 9 sync not complete (paused), 4/5 source/destination shut down, 6 source larger than the
     * destination, 8 destination mapped to a host LUN; splitOff and resumeSync 1.
     */
    public int canDoOp(String op)
    {
        return device.canDoOp(this, op);
    }

    public void reSync() throws AgentException, EIException
    {
        device.startSync(this, canDoOp("reSync"));
    }

    public void startCopy() throws AgentException, EIException
    {
        device.startSync(this, inProgress || paused ? 2 : 0);
    }

    public void splitOff() throws AgentException, EIException
    {
        device.splitOff(this);
    }

    public void pauseSync() throws AgentException, EIException
    {
        device.pauseSync(this);
    }

    public void continueSync() throws AgentException, EIException
    {
        device.continueSync(this);
    }

    public void delMe() throws AgentException, EIException
    {
        device.deleteSMP(this);
    }

    public boolean syncIsInProgress()
    {
        return inProgress;
    }

    public boolean syncIsPaused()
    {
        return paused;
    }

    public boolean isVolSplit()
    {
        return split;
    }

    public boolean disableUpdateTracking()
    {
        return disableUpdateTracking;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public long getSplitTime()
    {
        return splitTime;
    }

    public long getSyncCommenceTime()
    {
        return syncCommenceTime;
    }

    public long getSyncCompleteTime()
    {
        return syncCompleteTime;
    }

    public long getNumberBlksAlreadySync()
    {
        return blksSynced;
    }

    public long getTotalNumberBlksToSync()
    {
        return totalBlks;
    }

    /** Bit 0 syncing, bit 1 paused, bit 2 split. */
    public int getStateValue()
    {
        return (inProgress ? 1 : 0) | (paused ? 2 : 0) | (split ? 4 : 0);
    }
}
