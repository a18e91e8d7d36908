/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds the snapshot objects SAS, SMS, SMP, BAS and BAT.
 * SMS creation and pair syncs take time: refreshEIObjectData moves them on by the time passed.
 * The volume-copy licence always reports expired (getVolCopyExpiredDay 0xFFFF).
 */
package autoraidclass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Predicate;

import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SASMediaExtent;
import autoraidclass.dataService.SMP;
import autoraidclass.dataService.SMS;
import autoraidclass.dataService.dataServiceCode;
import ndmp.data.Schedule;

public class DeviceSnapshot extends DeviceInfo
{
    /** Device times count seconds from this instant (2000-01-01 00:00 UTC), in Unix seconds. */
    public static long BASETIME = 946684800L;

    /** Capability answers. */
    public boolean volCopySupported = true;
    public boolean splitMirrorSupported = true;
    public boolean snapshotSupported = true;
    /** How long the controller takes to create an SMS, and to sync a whole pair, in ms. */
    public long createMillis = 2000;
    public long syncMillis = 10000;
    public int maxActBATCount = 32;

    protected final LinkedHashMap<Long, SAS> sass = new LinkedHashMap<Long, SAS>();
    protected final LinkedHashMap<Long, SASMediaExtent> extents = new LinkedHashMap<Long, SASMediaExtent>();
    protected final LinkedHashMap<Long, BAS> bass = new LinkedHashMap<Long, BAS>();
    protected final LinkedHashMap<Long, BAT> bats = new LinkedHashMap<Long, BAT>();
    protected final LinkedHashMap<Long, SMS> smss = new LinkedHashMap<Long, SMS>();
    protected final LinkedHashMap<Long, SMP> smps = new LinkedHashMap<Long, SMP>();
    /** Volume-copy schedules by SMP uid. */
    public final HashMap<Long, Schedule> volCopySchedules = new HashMap<Long, Schedule>();
    long nextUid = 0x40000001L;

    public DeviceSnapshot(String host)
    {
        super(host);
        initSnapshot();
    }

    /**
     * The default controller: a SAS on partition 0 of the first logical drive; a mirror pair
     * (synced, not split) from partition 1 of the logical volume to partition 0 of the third
     * logical drive, and a volume copy (complete) from partition 1 of the third logical drive to
     * partition 0 of the logical volume; a snapshot set with two snapshot images on partition 1 of
     * the first logical drive.
     */
    void initSnapshot()
    {
        int ld1 = logicalDrives.get(0).id, ld3 = logicalDrives.get(2).id, lv = logicalVolumes.get(0).id;
        int[][] pairs = {{lv, 1, ld3, 0}, {ld3, 1, lv, 0}};
        Device dev = (Device) this;
        long now = deviceTime();
        SAS sas = new SAS(dev, nextUid++);
        sass.put(sas.uid, sas);
        SASMediaExtent me = new SASMediaExtent(nextUid++, sas.uid, ld1, 0, 1024);
        me.allocatedDAS = me.allocatedInodes = 16;
        extents.put(me.uid, me);
        for (int i = 0; i < 2; i++)
        {
            int[] p = pairs[i];
            SMS src = addSMS(sas.uid, p[0], p[1], SMS.logicalMediaId(p[0], p[1]));
            SMS dst = addSMS(sas.uid, p[2], p[3], SMS.logicalMediaId(p[2], p[3]));
            src.createDeletState = dst.createDeletState = 1;
            src.mountState = dst.mountState = 1;
            SMP smp = new SMP(dev, nextUid++, src.uid, dst.uid, i == 1);
            smp.name = i == 0 ? "Mirror1" : "Copy1";
            smp.totalBlks = smp.blksSynced = 0x100000;
            smp.createTime = smp.syncCommenceTime = now - 7200;
            smp.syncCompleteTime = now - 3600;
            smps.put(smp.uid, smp);
        }
        BAS bas = new BAS(dev, nextUid++, sas.uid, ld1, 1);
        bass.put(bas.uid, bas);
        for (int i = 0; i < 2; i++)
        {
            BAT bat = new BAT(nextUid++, bas.uid, i, now - 86400 + i * 3600);
            bat.active = i == 1;
            bat.numOfDataBlockFilled = bat.numOfBATFilled = 8 * (i + 1);
            bats.put(bat.uid, bat);
        }
        bas.dataBlocksAllocated = 24;
    }

    SMS addSMS(long sasUid, int ldLvId, int part, long affMediaId)
    {
        SMS sms = new SMS((Device) this, nextUid++, sasUid, ldLvId, part, affMediaId);
        smss.put(sms.uid, sms);
        return sms;
    }

    /** The controller's clock in device seconds. */
    public static long deviceTime()
    {
        return System.currentTimeMillis() / 1000 - BASETIME;
    }

    @Override
    public ArrayList getEIObjectList(int kind)
    {
        switch (kind)
        {
            case dataServiceCode.KIND_SAS: return new ArrayList(sass.values());
            case dataServiceCode.KIND_MEDIA_EXTENT: return new ArrayList(extents.values());
            case dataServiceCode.KIND_BAS: return new ArrayList(bass.values());
            case dataServiceCode.KIND_BAT: return new ArrayList(bats.values());
            case dataServiceCode.KIND_SMS: return new ArrayList(smss.values());
            case dataServiceCode.KIND_SMP: return new ArrayList(smps.values());
            default: return super.getEIObjectList(kind);
        }
    }

    static <T> ArrayList<T> select(Collection<T> all, Predicate<T> test)
    {
        ArrayList<T> r = new ArrayList<T>();
        for (T t : all)
            if (test.test(t))
                r.add(t);
        return r;
    }

    public ArrayList<SASMediaExtent> getMediaExtents(long sasUid)
    {
        return select(extents.values(), me -> me.sasUid == sasUid);
    }

    public ArrayList<BAS> getBASs(long sasUid)
    {
        return select(bass.values(), bas -> bas.sasUid == sasUid);
    }

    public ArrayList<BAT> getBATs(long basUid)
    {
        return select(bats.values(), bat -> bat.basUid == basUid);
    }

    public ArrayList<SMP> getSMPs()
    {
        return new ArrayList<SMP>(smps.values());
    }

    public Schedule getVolCopySchedule(long smpUid)
    {
        return volCopySchedules.get(smpUid);
    }

    public boolean isVolCopySupported_EI()
    {
        return volCopySupported;
    }

    /** Days left of the volume-copy licence: always expired. */
    public int getVolCopyExpiredDay()
    {
        return 0xFFFF;
    }

    /** An SMS on a logical drive or volume partition (-1 = all of it); creation goes on in the controller. */
    public Object createAndGetSMS(long sasUid, int ldLvId, int part, int dataBlkIndex, int numOfVBUT, int maxOfVlt)
        throws AgentException, EIException
    {
        return createSMS(sasUid, ldLvId, part, SMS.logicalMediaId(ldLvId, part));
    }

    /** An SMS on a logical media id: a snapshot image (BAT uid) or a logical drive or volume partition. */
    public Object createAndGetSMS(long sasUid, long mediaId, int dataBlkIndex, int numOfVBUT, int maxOfVlt)
        throws AgentException, EIException
    {
        BAT bat = bats.get(mediaId);
        if (bat != null)
        {
            BAS bas = bass.get(bat.basUid);
            return createSMS(sasUid, bas.ldLvId, bas.partitionIndex, mediaId);
        }
        return createSMS(sasUid, (int) (mediaId >>> 16), (short) mediaId, mediaId);
    }

    SMS createSMS(long sasUid, int ldLvId, int part, long affMediaId) throws AgentException
    {
        if (!sass.containsKey(sasUid))
            throw new AgentException(0x102, "no SAS " + Long.toHexString(sasUid));
        LdLv ldlv = getLdLv(ldLvId);
        if (ldlv == null || part < -1 || part >= ldlv.partitions.size())
            throw new AgentException(0x106, "no partition " + part + " on " + Integer.toHexString(ldLvId));
        for (SMS s : smss.values())
            if (s.affMediaId == affMediaId)
                throw new AgentException(0x103, "the media already holds an SMS");
        SMS sms = addSMS(sasUid, ldLvId, part, affMediaId);
        sms.createStart = System.currentTimeMillis();
        return sms;
    }

    /** Moves the SMS's creation on by the time passed since it began. */
    public void refreshEIObjectData(SMS sms) throws AgentException, EIException
    {
        if (!smss.containsKey(sms.uid))
            throw new AgentException(0x104, "no SMS " + sms.getSMSIdString());
        if (sms.createDeletState == 0)
        {
            long done = System.currentTimeMillis() - sms.createStart;
            sms.completePercentage = (int) Math.min(100, createMillis == 0 ? 100 : done * 100 / createMillis);
            if (sms.completePercentage == 100)
            {
                sms.createDeletState = 1;
                sms.mountState = 1;
            }
        }
    }

    /** Moves the pair's sync on by the time passed since the last refresh. */
    public void refreshEIObjectData(SMP smp) throws AgentException, EIException
    {
        if (!smps.containsKey(smp.uid))
            throw new AgentException(0x104, "no SMP " + smp.getSMPIdString());
        if (smp.inProgress)
        {
            long now = System.currentTimeMillis();
            smp.blksSynced = Math.min(smp.totalBlks, smp.blksSynced
                + (syncMillis == 0 ? smp.totalBlks : (now - smp.lastTick) * smp.totalBlks / syncMillis));
            smp.lastTick = now;
            if (smp.blksSynced == smp.totalBlks)
            {
                smp.inProgress = false;
                smp.syncCompleteTime = deviceTime();
            }
        }
    }

    public void deleteSMS(SMS sms) throws AgentException
    {
        if (smss.remove(sms.uid) == null)
            throw new AgentException(0x104, "no SMS " + sms.getSMSIdString());
    }

    /** A pair from a source SMS to a destination SMS; it starts syncing at once. */
    public SMP createAndGetSMP(long srcUid, long dstUid, boolean disableUpdateTracking) throws AgentException, EIException
    {
        SMS src = smss.get(srcUid), dst = smss.get(dstUid);
        if (src == null || dst == null || src == dst)
            throw new AgentException(0x104, "no such source or destination SMS");
        if (dst.getSMP() != null)
            throw new AgentException(0x105, "the destination is already in a pair");
        SMP smp = new SMP((Device) this, nextUid++, srcUid, dstUid, disableUpdateTracking);
        smp.createTime = deviceTime();
        startSync(smp, syncCode(smp));
        smps.put(smp.uid, smp);
        return smp;
    }

    public void deleteSMP(SMP smp) throws AgentException
    {
        if (smps.remove(smp.uid) == null)
            throw new AgentException(0x104, "no SMP " + smp.getSMPIdString());
        volCopySchedules.remove(smp.uid);
    }

    public int canDoOp(SMP smp, String op)
    {
        boolean syncing = smp.inProgress || smp.paused;
        if (op.equals("reSync"))
            return smp.disableUpdateTracking ? 7 : syncCode(smp);
        if (op.equals("splitOff"))
            return !smp.split && !syncing && smp.syncCompleteTime != 0 ? 0 : 1;
        if (op.equals("resumeSync"))
            return smp.paused && smss.containsKey(smp.srcUid) && smss.containsKey(smp.dstUid) ? 0 : 1;
        return 0;
    }

    /** 0 when the pair may start a sync, else 2 syncing, 9 paused, 4/5 source/destination gone or shut down, 6 source larger, 8 destination mapped. */
    int syncCode(SMP smp)
    {
        SMS src = smss.get(smp.srcUid), dst = smss.get(smp.dstUid);
        if (smp.inProgress)
            return 2;
        if (smp.paused)
            return 9;
        if (src == null || isLdLvShutdown(src.ldLvId))
            return 4;
        if (dst == null || isLdLvShutdown(dst.ldLvId))
            return 5;
        if (getLdLvSize(src.ldLvId, src.partitionIndex) > getLdLvSize(dst.ldLvId, dst.partitionIndex))
            return 6;
        if (isLdLvMapped(dst.ldLvId, dst.partitionIndex))
            return 8;
        return 0;
    }

    /** Starts a full sync of the pair, or refuses with the given nonzero code. */
    public void startSync(SMP smp, int code) throws AgentException
    {
        if (code != 0)
            throw new AgentException(code, "cannot sync " + smp.getSMPIdString());
        smp.split = false;
        smp.paused = false;
        smp.inProgress = true;
        smp.totalBlks = 0x100000;
        smp.blksSynced = 0;
        smp.lastTick = System.currentTimeMillis();
        smp.syncCommenceTime = deviceTime();
        smp.syncCompleteTime = 0;
    }

    public void splitOff(SMP smp) throws AgentException
    {
        if (canDoOp(smp, "splitOff") != 0)
            throw new AgentException(1, "cannot split " + smp.getSMPIdString());
        smp.split = true;
        smp.splitTime = deviceTime();
    }

    /** Pauses a running sync; the pause time is kept as the sync complete time. */
    public void pauseSync(SMP smp) throws AgentException, EIException
    {
        refreshEIObjectData(smp);
        if (!smp.inProgress)
            throw new AgentException(1, "no sync in progress on " + smp.getSMPIdString());
        smp.inProgress = false;
        smp.paused = true;
        smp.syncCompleteTime = deviceTime();
    }

    public void continueSync(SMP smp) throws AgentException
    {
        if (canDoOp(smp, "resumeSync") != 0)
            throw new AgentException(1, "cannot resume " + smp.getSMPIdString());
        smp.paused = false;
        smp.inProgress = true;
        smp.lastTick = System.currentTimeMillis();
        smp.syncCompleteTime = 0;
    }

    boolean isLdLvShutdown(int ldLvId)
    {
        LdLv ldlv = getLdLv(ldLvId);
        return ldlv == null || ldlv.state != LdLv.ON_LINE;
    }

    /** Whether a LUN or LUN filter maps the partition. */
    boolean isLdLvMapped(int ldLvId, int part)
    {
        for (HostLun l : hostLuns)
        {
            if (l.target != null && l.target.id == ldLvId && l.partition == part)
                return true;
            for (LunFilter f : l.filters)
                if (f.target.id == ldLvId && f.partition == part)
                    return true;
        }
        return false;
    }

    /** Size of a partition (-1: of all) of a logical drive or volume, in MB. */
    long getLdLvSize(int ldLvId, int part)
    {
        LdLv ldlv = getLdLv(ldLvId);
        return ldlv == null ? 0 : part == -1 ? ldlv.size : ldlv.partitions.get(part);
    }

    /**
     * Adds the snapshot refusals of a shutdown of a logical drive (volume) holding a pair's
     * destination: 9 (4) a copy not complete, 17 (6) a mirror still syncing, 16 (5) a mirror not
     * split.
     */
    @Override
    public int getCodeOfCanDoOp(LdLv target, String op)
    {
        int code = super.getCodeOfCanDoOp(target, op);
        boolean lv = op.equals("lv_shutdown");
        if (code != 0 || !(lv || op.equals("shutdown")))
            return code;
        for (SMP smp : smps.values())
        {
            SMS dst = smss.get(smp.dstUid);
            if (dst == null || dst.ldLvId != target.id)
                continue;
            if (smp.disableUpdateTracking && (smp.inProgress || smp.paused || smp.syncCompleteTime == 0))
                return lv ? 4 : 9;
            if (!smp.disableUpdateTracking && (smp.inProgress || smp.paused))
                return lv ? 6 : 17;
            if (!smp.disableUpdateTracking && !smp.split)
                return lv ? 5 : 16;
        }
        return 0;
    }
}
