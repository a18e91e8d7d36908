package veltevan;

import java.util.ArrayList;

import autoraidclass.HostLun;
import autoraidclass.LdLv;
import autoraidclass.LogicalDrive;
import autoraidclass.LunFilter;
import autoraidclass.EIException;
import tool.Tool;

/**
 * The GUI's model of one LUN of a host SCSI ID: unmapped, mapped to one partition of a logical
 * drive or volume, or extended (mapped through the host filters in Filters).
 */
public class DummyLun
{
    DummySCSIID scsi;
    public int lunno;
    public boolean mapped;
    public boolean extended;
    public boolean readOnlyMode;
    public int logicalDriveID;
    public int logicalVolumeID;
    public int partitionno;
    /** Size of the mapped partition in MB. */
    public long size;
    public ArrayList<DummyFilter> Filters = new ArrayList<DummyFilter>();

    public DummyLun(DummySCSIID scsi, int lunno)
    {
        this.scsi = scsi;
        this.lunno = lunno;
        init();
    }

    /** Reads the LUN's mapping from the controller. */
    void init()
    {
        HostLun l = scsi.device().getHostLun(scsi.channel.logicalNum, scsi.scsiid, lunno);
        mapped = l != null;
        extended = mapped && l.isExtended();
        readOnlyMode = mapped && l.readOnlyMode;
        logicalDriveID = 0;
        logicalVolumeID = 0;
        partitionno = 0;
        size = 0;
        Filters.clear();
        if (!mapped)
            return;
        if (l.target != null)
        {
            if (l.target instanceof LogicalDrive)
                logicalDriveID = l.target.id;
            else
                logicalVolumeID = l.target.id;
            partitionno = l.partition;
            size = l.target.partitions.get(l.partition);
        }
        for (LunFilter f : l.filters)
        {
            long offset = 0;
            for (int i = 0; i < f.partition; i++)
                offset += f.target.partitions.get(i);
            boolean ld = f.target instanceof LogicalDrive;
            Filters.add(new DummyFilter(ld ? f.target.id : 0, ld ? 0 : f.target.id, f.partition, offset,
                f.target.partitions.get(f.partition), f.name, f.hostId, f.hostIdMask, f.filterType,
                f.accessMode, l.readOnlyMode));
        }
    }

    public boolean isReadOnlyMode()
    {
        return readOnlyMode;
    }

    /**
     * Removes the filter at filterIdx from the LUN on the given channel and ID; false when the
     * controller refuses.
     */
    public boolean removefilter(int logicalChannel, int scsiId, int filterIdx, DummyFilter filter)
    {
        try
        {
            scsi.device().removeLunFilter(logicalChannel, scsiId, lunno, filterIdx);
        }
        catch (EIException e)
        {
            Tool.printDebugMsg(e);
            return false;
        }
        init();
        return true;
    }
}
