/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds channels, drives, logical drives and volumes, the
 * host LUN map and WWN names. Channel settings, the redundancy settings and the WWN names are
 * controller settings (kept in the NVRAM store); the objects themselves live in fields here.
 */
package autoraidclass;

import java.util.ArrayList;
import java.util.Map;

public class DeviceConfig extends DevicePages
{
    /** Refusal codes of this layer: already shut down (or shutting down), member of a volume. */
    public static final int CODE_SHUT_DOWN = 1, CODE_IN_VOLUME = 3;

    public ArrayList<Channel> channels = new ArrayList<Channel>();
    public ArrayList<PhysicalDrive> drives = new ArrayList<PhysicalDrive>();
    public ArrayList<LogicalDrive> logicalDrives = new ArrayList<LogicalDrive>();
    public ArrayList<LogicalVolume> logicalVolumes = new ArrayList<LogicalVolume>();
    public ArrayList<HostLun> hostLuns = new ArrayList<HostLun>();

    /**
     * The plain default controller: redundant controllers; a fibre host channel paired with
     * channel 1, a SCSI and an iSCSI host channel, two SATA drive channels (one shared with the
     * controller link) and a fibre controller link; eight drives, three logical drives (one in a
     * logical volume) and three mapped LUNs, one of them filtered for a named host.
     */
    public DeviceConfig(String host)
    {
        super(host);
        putSetting("redundant.cfg", 1);
        putSetting("redundant.assignByLocation", 0);
        channels.add(new Channel(this, 0, 1, 0, Channel.FIBRE, 2, Channel.MODE_HOST, "112", "113"));
        channels.add(new Channel(this, 2, -1, 1, Channel.SCSI, 0, Channel.MODE_HOST, "0", "1"));
        channels.add(new Channel(this, 3, -1, 2, Channel.LAN, 1, Channel.MODE_HOST, "0", "1"));
        channels.add(new Channel(this, 4, -1, 3, Channel.SATA, 3, Channel.MODE_DRIVE, "", ""));
        channels.add(new Channel(this, 5, -1, 4, Channel.SATA, 3, Channel.MODE_RCC_DRIVE, "", ""));
        channels.add(new Channel(this, 6, -1, 5, Channel.FIBRE, 2, Channel.MODE_RCC, "", ""));
        for (int slot = 1; slot <= 8; slot++)
            drives.add(new PhysicalDrive(slot, slot <= 6 ? 4 : 5, (slot - 1) % 6, 100000,
                slot == 8 ? PhysicalDrive.GLOBAL_SPARE : PhysicalDrive.ON_LINE, "SATA DISK 100G",
                "SN0000" + slot));
        LogicalDrive ld1 = logicalDrive(0x2A6D1F30, 5, 128, 0, 1, 3, 120000L, 80000L);
        LogicalDrive ld2 = logicalDrive(0x1C04B5E2, 1, 64, 0, 4, 2, 100000L);
        logicalDrive(0x5B90C7D4, 1, 64, 1, 6, 2, 60000L, 40000L);
        LogicalVolume lv = new LogicalVolume(this, 0x3E71A9C4, 0);
        lv.members.add(ld2);
        ld2.lvId = lv.id;
        lv.size = ld2.size;
        lv.partitions.add(50000L);
        lv.partitions.add(50000L);
        logicalVolumes.add(lv);
        addWwn("210000E08B0A1B2C", "HostA");
        try
        {
            addLun(0, 112, 0, ld1.id, 0, false);
            addLun(1, 0, 0, ld1.id, 1, false);
            addLunFilter(0, 112, 1, lv.id, 0, "210000E08B0A1B2C", "FFFFFFFFFFFFFFFF", 0, 0, "HostA",
                false);
        }
        catch (EIException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** A logical drive over the drives from slot first on, count of them. */
    LogicalDrive logicalDrive(int id, int raidLevel, long stripeSize, int assign, int first, int count,
        Long... partitions)
    {
        LogicalDrive ld = new LogicalDrive(this, id, raidLevel, stripeSize, assign);
        for (int slot = first; slot < first + count; slot++)
        {
            PhysicalDrive drv = drives.get(slot - 1);
            drv.ldId = id;
            ld.members.add(drv);
        }
        for (Long size : partitions)
        {
            ld.partitions.add(size);
            ld.size += size;
        }
        logicalDrives.add(ld);
        return ld;
    }

    public ArrayList getEIObjectList(int kind)
    {
        if (kind == 12)
            return new ArrayList(logicalDrives);
        return super.getEIObjectList(kind);
    }

    /** Redundant controller configuration; 0, or all of its low three bits set, means none. */
    public int getRedundantCfg()
    {
        return (int) getLong("redundant.cfg", 0);
    }

    /** Whether host IDs and assignments are named by controller slot (A/B). */
    public boolean isAssignByLocation()
    {
        return getLong("redundant.assignByLocation", 0) != 0;
    }

    /** The logical drive or volume with this ID, or null. */
    public LdLv getLdLv(int id)
    {
        for (LdLv ld : logicalDrives)
            if (ld.id == id)
                return ld;
        for (LdLv lv : logicalVolumes)
            if (lv.id == id)
                return lv;
        return null;
    }

    /** The host LUN map entry of a LUN, or null when it is not mapped. */
    public HostLun getHostLun(int logicalChannel, int scsiId, int lun)
    {
        for (HostLun l : hostLuns)
            if (l.logicalChannel == logicalChannel && l.scsiId == scsiId && l.lun == lun)
                return l;
        return null;
    }

    /** Maps a LUN to one partition of a logical drive or volume. */
    public void addLun(int logicalChannel, int scsiId, int lun, int ldlvId, int partition,
        boolean readOnlyMode) throws EIException
    {
        LdLv target = checkMapping(logicalChannel, scsiId, ldlvId, partition);
        if (getHostLun(logicalChannel, scsiId, lun) != null)
            throw new EIException("LUN " + lun + " is already mapped");
        HostLun l = new HostLun(logicalChannel, scsiId, lun);
        l.target = target;
        l.partition = partition;
        l.readOnlyMode = readOnlyMode;
        hostLuns.add(l);
    }

    /**
     * Adds a host filter to a LUN, which makes it an extended LUN; a LUN mapped by its first
     * filter takes readOnlyMode. One host ID and mask has one filter on a LUN.
     */
    public void addLunFilter(int logicalChannel, int scsiId, int lun, int ldlvId, int partition,
        String hostId, String hostIdMask, int filterType, int accessMode, String name,
        boolean readOnlyMode) throws EIException
    {
        LdLv target = checkMapping(logicalChannel, scsiId, ldlvId, partition);
        HostLun l = getHostLun(logicalChannel, scsiId, lun);
        if (l == null)
        {
            hostLuns.add(l = new HostLun(logicalChannel, scsiId, lun));
            l.readOnlyMode = readOnlyMode;
        }
        else if (!l.isExtended())
            throw new EIException("LUN " + lun + " is already mapped without filters");
        for (LunFilter f : l.filters)
            if (f.hostId.equalsIgnoreCase(hostId) && f.hostIdMask.equalsIgnoreCase(hostIdMask))
                throw new EIException("LUN " + lun + " already has a filter for host " + hostId);
        l.filters.add(new LunFilter(target, partition, hostId, hostIdMask, filterType, accessMode, name));
    }

    /** The target of a new mapping, after checking the host channel ID and the partition. */
    LdLv checkMapping(int logicalChannel, int scsiId, int ldlvId, int partition) throws EIException
    {
        boolean found = false;
        for (Channel c : channels)
            if (c.logicalNum == logicalChannel && c.getMode() == Channel.MODE_HOST)
                for (int[] ids : new int[][] {c.getPids(), c.getSids()})
                    for (int id : ids)
                        found |= id == scsiId;
        if (!found)
            throw new EIException("No host channel " + logicalChannel + " with ID " + scsiId);
        LdLv target = getLdLv(ldlvId);
        if (target == null || (target instanceof LogicalDrive && ((LogicalDrive) target).lvId != 0))
            throw new EIException("No logical drive or volume " + Integer.toHexString(ldlvId) + " to map");
        if (partition < 0 || partition >= target.partitions.size())
            throw new EIException("No partition " + partition);
        return target;
    }

    /** Removes a plain mapping of a LUN. */
    public void removeLun(int logicalChannel, int scsiId, int lun, int partition) throws EIException
    {
        HostLun l = getHostLun(logicalChannel, scsiId, lun);
        if (l == null || l.isExtended() || l.partition != partition)
            throw new EIException("LUN " + lun + " is not mapped");
        hostLuns.remove(l);
    }

    /** Removes a LUN's filter by its position; the LUN is unmapped with its last filter. */
    public void removeLunFilter(int logicalChannel, int scsiId, int lun, int index) throws EIException
    {
        HostLun l = getHostLun(logicalChannel, scsiId, lun);
        if (l == null || index < 0 || index >= l.filters.size())
            throw new EIException("LUN " + lun + " has no filter " + index);
        l.filters.remove(index);
        if (l.filters.isEmpty())
            hostLuns.remove(l);
    }

    /** How many LUNs and LUN filters map a partition of the logical drive or volume. */
    public int getMapCount(int ldlvId)
    {
        int count = 0;
        for (HostLun l : hostLuns)
        {
            if (l.target != null && l.target.id == ldlvId)
                count++;
            for (LunFilter f : l.filters)
                if (f.target.id == ldlvId)
                    count++;
        }
        return count;
    }

    /** Names a host (WWN); a name given again for the same host replaces it. */
    public void addWwn(String hostId, String name)
    {
        putSetting("wwn." + hostId, name);
    }

    /** The WWN names: each {host ID, name}, ordered by host ID. */
    public ArrayList<String[]> getWwnNames()
    {
        ArrayList<String[]> ret = new ArrayList<String[]>();
        for (Map.Entry<String, Object> e : settings.subMap("wwn.", "wwn/").entrySet())
            ret.add(new String[] {e.getKey().substring(4), String.valueOf(e.getValue())});
        return ret;
    }

    /**
     * The refusal code of an operation on a logical drive or volume, 0 when it is allowed. This
     * layer refuses a shutdown of one already shut down and of a logical drive inside a volume;
     * the snapshot layer adds its own codes.
     */
    public int getCodeOfCanDoOp(LdLv target, String op)
    {
        if (op.equals(target.shutdownOp()))
        {
            if (target.state != LdLv.ON_LINE)
                return CODE_SHUT_DOWN;
            if (target instanceof LogicalDrive && ((LogicalDrive) target).lvId != 0)
                return CODE_IN_VOLUME;
        }
        return 0;
    }
}
