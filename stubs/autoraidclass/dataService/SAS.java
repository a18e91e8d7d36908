/*
 * Stand-in for the device library's snapshot area (SAS) object, the container that holds the
 * snapshot and mirror data; a record of the stand-in controller (DeviceSnapshot).
 */
package autoraidclass.dataService;

import autoraidclass.Device;

public class SAS
{
    public Device device;
    public long uid;
    /** Data area section size in K. */
    public int dasSize = 64;
    public int maxMECount = 4;
    /** Inode table entry size in bytes. */
    public int inodeTableSize = 256;
    public boolean online = true;
    /** 0 creating, 1 mounted, 2 failed, 3 data may be suspect. */
    public int mountState = 1;

    public SAS(Device device, long uid)
    {
        this.device = device;
        this.uid = uid;
    }

    public long getSASUid()
    {
        return uid;
    }

    public String getSASIdString()
    {
        return Long.toHexString(uid).toUpperCase();
    }

    public int getDASsize()
    {
        return dasSize;
    }

    public int getActualMECount()
    {
        return device.getMediaExtents(uid).size();
    }

    public int getMaxMECount()
    {
        return maxMECount;
    }

    public int getInodeTableSize()
    {
        return inodeTableSize;
    }

    public long getInodesCountMECombined()
    {
        long n = 0;
        for (SASMediaExtent me : device.getMediaExtents(uid))
            n += me.totalInodes;
        return n;
    }

    public long getInodesCountAllocated()
    {
        long n = 0;
        for (SASMediaExtent me : device.getMediaExtents(uid))
            n += me.allocatedInodes;
        return n;
    }

    public long getDataAreaSectionsCountMECombined()
    {
        long n = 0;
        for (SASMediaExtent me : device.getMediaExtents(uid))
            n += me.totalDAS;
        return n;
    }

    public long getDataAreaSectionsAllocatedCount()
    {
        long n = 0;
        for (SASMediaExtent me : device.getMediaExtents(uid))
            n += me.allocatedDAS;
        return n;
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
