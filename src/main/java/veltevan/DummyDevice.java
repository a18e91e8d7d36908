package veltevan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import autoraidclass.Channel;
import autoraidclass.Device;
import autoraidclass.LogicalDrive;
import autoraidclass.LogicalVolume;
import autoraidclass.PhysicalDrive;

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

    /** Builds the configuration model from the controller. */
    void initConfigModel()
    {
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

    void initSnapshotModel()
    {
    }

    // ---- end of snapshot model ----
}
