package veltevan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.DefaultListModel;

import autoraidclass.Channel;
import autoraidclass.Device;
import autoraidclass.LogicalDrive;
import autoraidclass.LogicalVolume;
import autoraidclass.PhysicalDrive;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SMP;
import autoraidclass.dataService.SMS;
import autoraidclass.dataService.dataServiceCode;
import ndmp.data.Schedule;

import veltevan.job.JobPool;
import veltevan.tool.SortTableModel;

/**
 * The GUI's model of one controller: wraps the connected autoraidclass.Device (realDevice) and
 * holds the caches and model objects that the views read.
 */
public class DummyDevice
{
    public MainFrame mainFrame;
    public Device realDevice;

    public DummyDevice(MainFrame mainFrame, Device realDevice)
    {
        this.mainFrame = mainFrame;
        this.realDevice = realDevice;
        initParameters();
        initConfigModel();
        initSnapshotModel();
    }

    // ---- controller parameters (communication and drive-side panels) ----

    public CtlrParameter ctlrParameter;

    void initParameters()
    {
        ctlrParameter = new CtlrParameter(realDevice);
    }

    public boolean isSupportSMART()
    {
        return realDevice.smart;
    }

    public boolean isDrvSpinUp()
    {
        return realDevice.drvSpinUp;
    }

    // ---- end of controller parameters ----


    // ---- configuration model (channels, drives, logical drives and volumes, LUN map, WWN) ----

    /** Channels by physical number: host, drive, controller link (RCC), and drive with RCC. */
    public Map<Integer, DummyChannel> HCs = new TreeMap<Integer, DummyChannel>();
    public Map<Integer, DummyChannel> DCs = new TreeMap<Integer, DummyChannel>();
    public Map<Integer, DummyChannel> RCs = new TreeMap<Integer, DummyChannel>();
    public Map<Integer, DummyChannel> DRCs = new TreeMap<Integer, DummyChannel>();
    /** Drives by slot; logical drives and volumes by ID. */
    public Map<Integer, DummyDrive> drives = new TreeMap<Integer, DummyDrive>();
    public Map<Integer, DummyLD> LDs = new LinkedHashMap<Integer, DummyLD>();
    public Map<Integer, DummyLV> LVs = new LinkedHashMap<Integer, DummyLV>();
    public ArrayList<DummyWWName> WNs = new ArrayList<DummyWWName>();

    /** Builds the configuration model from the controller, anew on each call. */
    void initConfigModel()
    {
        for (Map<Integer, ?> m : List.of(HCs, DCs, RCs, DRCs, drives, LDs, LVs))
            m.clear();
        WNs.clear();
        for (Channel c : realDevice.channels)
        {
            int mode = c.getMode();
            (mode == Channel.MODE_HOST ? HCs : mode == Channel.MODE_DRIVE ? DCs : mode == Channel.MODE_RCC ? RCs : DRCs)
                .put(c.physicalNum, new DummyChannel(this, c));
        }
        for (PhysicalDrive d : realDevice.drives)
            drives.put(d.slot, new DummyDrive(d));
        for (LogicalDrive ld : realDevice.logicalDrives)
            LDs.put(ld.id, new DummyLD(this, ld));
        for (LogicalVolume lv : realDevice.logicalVolumes)
            LVs.put(lv.id, new DummyLV(this, lv));
        for (String[] w : realDevice.getWwnNames())
            WNs.add(new DummyWWName(w[0], w[1]));
    }

    boolean hasChannel(Map<Integer, DummyChannel> chls, int type)
    {
        for (DummyChannel chl : chls.values())
            if (chl.getChannelType() == type)
                return true;
        return false;
    }

    /** LUN filters are offered where hosts are told apart by WWN: on fibre host channels. */
    public boolean showFilterPanel()
    {
        return hasFibreHostChl();
    }

    public boolean hasIscsiChl()
    {
        return hasChannel(HCs, Channel.LAN);
    }

    public boolean hasFibreHostChl()
    {
        return hasChannel(HCs, Channel.FIBRE);
    }

    public boolean hasSATADrvChl()
    {
        return hasChannel(DCs, Channel.SATA) || hasChannel(DRCs, Channel.SATA);
    }

    /** A fibre host channel runs at 4 Gbit/s. */
    public boolean isHostFC4G()
    {
        for (DummyChannel chl : HCs.values())
            if (chl.getChannelType() == Channel.FIBRE && chl.realChannel.linkSpeed >= 4)
                return true;
        return false;
    }

    /** Redundant controllers are configured: not 0, and not all of the low three bits set. */
    public boolean isRedundantEnabled()
    {
        int cfg = realDevice.getRedundantCfg();
        return cfg != 0 && (cfg & 0x07) != 0x07;
    }

    public boolean isAssignByLocation()
    {
        return realDevice.isAssignByLocation();
    }

    /** The logical drive with this ID, or null. */
    public DummyLD getLd(int id)
    {
        return LDs.get(id);
    }

    /** The logical volume with this ID, or null. */
    public DummyLV getLv(int id)
    {
        return LVs.get(id);
    }

    // ---- end of configuration model ----


    // ---- snapshot model (SAS, SMS, SMP, BAS, BAT, their table models, JobPool) ----

    public boolean supportSnapshot;
    public LinkedHashMap<String, DummySAS> SASs = new LinkedHashMap<String, DummySAS>();
    public LinkedHashMap<String, DummySMS> SMSs = new LinkedHashMap<String, DummySMS>();
    public LinkedHashMap<String, DummySMP> SMPs = new LinkedHashMap<String, DummySMP>();
    public LinkedHashMap<String, DummyBAT> BATs = new LinkedHashMap<String, DummyBAT>();
    /** Every SMS of the device, in the order the model met them. */
    public DefaultListModel lstmodSMSAll = new DefaultListModel();
    /** The snapshot tables; column 0 holds the row's model object (see initSnapshotModel). */
    public SortTableModel tabmodSAS, tabmodSMS, tabmodSMP, tabmodDestSMS, tabmodCopySMS;
    /** Column names of tabmodDestSMS. */
    public Vector colDestSMS;
    public JobPool JobPool = new JobPool(this);
    SimpleDateFormat dateFmt;

    /** Builds the snapshot model from the controller: BATs, SASs, SMPs, then the SMSs and their rows. */
    void initSnapshotModel()
    {
        supportSnapshot = realDevice.snapshotSupported;
        tabmodSAS = new SortTableModel(columns(" ", " ", "SplitMirror_SASTable_SASId",
            "SplitMirror_SASTable_Status", "SplitMirror_SASTable_MountState", "SplitMirror_SASTable_MECount"));
        tabmodSMS = new SortTableModel(columns(" ", " ", "SplitMirror_SMSTable_SMSId",
            "SplitMirror_SMSTable_LDLV_Id", "SplitMirror_SMSTable_PartitionIdx", "SplitMirror_SMSTable_SAS_Id"));
        tabmodSMP = new SortTableModel(columns(" ", " ", "SplitMirror_SMPTable_Name",
            "SplitMirror_SMPTable_SMPId", "SplitMirror_SMPTable_SrcSMSId", "SplitMirror_SMPTable_DestSMSId",
            "SplitMirror_SMPTable_CreationTime", "SplitMirror_SMPTable_SplitTime", "SplitMirror_SMPTable_SyncCommenceTime",
            "SplitMirror_SMPTable_SyncCompleteTime", "SplitMirror_SMPTable_Status"));
        colDestSMS = columns(" ", " ", "SplitMirror_SMPTable_Name", "SplitMirror_SMPTable_DestSMSId",
            "SplitMirror_SMSTable_LDLV_Id", "SplitMirror_SMSTable_PartitionIdx", "SplitMirror_SMPTable_SMPId",
            "SplitMirror_SMPTable_CreationTime", "SplitMirror_SMPTable_SplitTime", "SplitMirror_SMPTable_SyncCommenceTime",
            "SplitMirror_SMPTable_SyncCompleteTime", "SplitMirror_SMPTable_Status");
        tabmodDestSMS = new SortTableModel(colDestSMS);
        tabmodCopySMS = new SortTableModel(columns(" ", " ", "SplitMirror_SMPTable_Name",
            "SplitMirror_SMPTable_SrcSMSId", "SplitMirror_CopyTable_Source", "SplitMirror_SMSTable_SMSId",
            "SplitMirror_SMSTable_LDLV_Id", "SplitMirror_SMSTable_PartitionIdx", "SplitMirror_SMPTable_SyncCommenceTime",
            "SplitMirror_SMPTable_SyncCompleteTime", "SplitMirror_SMPTable_Status"));
        for (Object o : realDevice.getEIObjectList(dataServiceCode.KIND_BAT))
        {
            DummyBAT bat = new DummyBAT((BAT) o);
            BATs.put(Long.toHexString(bat.realBAT.getBATUid()), bat);
        }
        for (Object o : realDevice.getEIObjectList(dataServiceCode.KIND_SAS))
        {
            DummySAS sas = new DummySAS(this, (SAS) o);
            SASs.put(Long.toHexString(sas.realSAS.getSASUid()), sas);
            tabmodSAS.addRow(new Object[] {sas, " ", sas.realSAS.getSASIdString(), sas.getStatusString(),
                sas.getMountStateString(), sas.realSAS.getActualMECount() + " / " + sas.realSAS.getMaxMECount()});
        }
        for (Object o : realDevice.getEIObjectList(dataServiceCode.KIND_SMP))
        {
            DummySMP smp = new DummySMP(this, (SMP) o);
            SMP r = smp.realSMP;
            SMPs.put(Long.toHexString(r.getSMPUid()), smp);
            tabmodSMP.addRow(new Object[] {smp, smp, r.getName(), r.getSMPIdString(),
                Long.toHexString(r.getSrcSMSUid()).toUpperCase(), r.getDstSMSIdString(), "" + r.getCreateTime(),
                "" + r.getSplitTime(), "" + r.getSyncCommenceTime(), "" + r.getSyncCompleteTime(), smp.getStatusString()});
        }
        try
        {
            for (Object o : realDevice.getEIObjectList(dataServiceCode.KIND_SMS))
                new DummySMS(this, (SMS) o, false);
        }
        catch (Exception e)
        {
            tool.Tool.printDebugMsg(e);
        }
        for (DummySMS sms : new ArrayList<DummySMS>(SMSs.values()))
            sms.initModels();
    }

    /** Column names: the text of each key, " " as it is. */
    Vector columns(String... keys)
    {
        Vector names = new Vector();
        for (String key : keys)
            names.add(key.equals(" ") ? key : mainFrame.getProperty(key));
        return names;
    }

    /** The date format that the snapshot views show times in. */
    public void setDateFmt(SimpleDateFormat dateFmt)
    {
        this.dateFmt = dateFmt;
    }

    public boolean isSplitMirrorSupported()
    {
        return realDevice.splitMirrorSupported;
    }

    /** Days left of the volume-copy licence; 0xFFFF and 0xFFFE mean expired. */
    public int getVolCopyExpiredDay()
    {
        return realDevice.getVolCopyExpiredDay();
    }

    public DummySMS getSMS(long uid)
    {
        return SMSs.get(Long.toHexString(uid));
    }

    public DummySAS getSAS(long uid)
    {
        return SASs.get(Long.toHexString(uid));
    }

    public DummyBAT getBAT(long uid)
    {
        return BATs.get(Long.toHexString(uid));
    }

    /** The snapshot set on a logical drive or volume partition, or null. */
    public DummyBAS getBASByLdLvIdPartIndex(int ldLvId, int partIdx)
    {
        for (DummySAS sas : SASs.values())
            for (Object o : sas.getBelongBAS())
            {
                DummyBAS bas = (DummyBAS) o;
                if (bas.realBAS.getLdLvId() == ldLvId && bas.realBAS.getPartitionIndex() == partIdx)
                    return bas;
            }
        return null;
    }

    public boolean isSrcSMSOfSMP(long smsUid)
    {
        for (DummySMP smp : SMPs.values())
            if (smp.realSMP.getSrcSMSUid() == smsUid)
                return true;
        return false;
    }

    public boolean isDestSMSOfSMP(long smsUid)
    {
        return getSmpByDestSms(smsUid) != null;
    }

    public DummySMP getSmpByDestSms(long smsUid)
    {
        for (DummySMP smp : SMPs.values())
            if (smp.realSMP.getDstSMSUid() == smsUid)
                return smp;
        return null;
    }

    /** The sources, still present, of the pairs whose destination is the SMS. */
    public ArrayList getSrcSMSList(long destUid)
    {
        ArrayList ret = new ArrayList();
        for (DummySMP smp : SMPs.values())
            if (smp.realSMP.getDstSMSUid() == destUid && getSMS(smp.realSMP.getSrcSMSUid()) != null)
                ret.add(getSMS(smp.realSMP.getSrcSMSUid()));
        return ret;
    }

    /** The destinations, still present, of the pairs whose source is the SMS. */
    public ArrayList getDestSMSList(long srcUid)
    {
        ArrayList ret = new ArrayList();
        for (DummySMP smp : SMPs.values())
            if (smp.realSMP.getSrcSMSUid() == srcUid && getSMS(smp.realSMP.getDstSMSUid()) != null)
                ret.add(getSMS(smp.realSMP.getDstSMSUid()));
        return ret;
    }

    /** The volume-copy schedule of a pair, or null. */
    public Schedule isSMPVolumeCopySchedule(long smpUid)
    {
        return realDevice.getVolCopySchedule(smpUid);
    }

    // ---- end of snapshot model ----
}
