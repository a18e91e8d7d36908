/*
 * Stand-in for the device library's snapshot area (SAS) object, the container that holds the
 * snapshot and mirror data; a record of the stand-in controller (DeviceSnapshot).
 */
package autoraidclass.dataService;

import java.util.function.ToLongFunction;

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

    /** The sum of a count over the media extents. */
    long sum(ToLongFunction<SASMediaExtent> count)
    {
        long n = 0;
        for (SASMediaExtent me : device.getMediaExtents(uid))
            n += count.applyAsLong(me);
        return n;
    }

    public long getInodesCountMECombined()
    {
        return sum(me -> me.totalInodes);
    }

    public long getInodesCountAllocated()
    {
        return sum(me -> me.allocatedInodes);
    }

    public long getDataAreaSectionsCountMECombined()
    {
        return sum(me -> me.totalDAS);
    }

    public long getDataAreaSectionsAllocatedCount()
    {
        return sum(me -> me.allocatedDAS);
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
