/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds pages 18, 31, 41, 51 and 61, value lists, SAF-TE units, schedules, iSCSI IQNs, redundancy and time.
 */
package autoraidclass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import autoraidclass.SAFTE.SAFTEDevice;
import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.AvOptimizationDescriptor;
import autoraidclass.data.HostSideValidValueList;
import autoraidclass.data.IscsiIQN;
import autoraidclass.data.MediaScanScheduleDescriptor;
import autoraidclass.data.PAGE18;
import autoraidclass.data.PAGE31;
import autoraidclass.data.PAGE41;
import autoraidclass.data.PAGE51;
import autoraidclass.data.PAGE61;
import autoraidclass.data.ScheduleDescriptor;
import autoraidclass.data.ValidValueList;

public class DeviceInfo extends DeviceConfig
{
    /** The enclosure monitoring units and the devices each one watches. */
    public Map SAFTEDevices = new HashMap();
    /** The scheduler's tasks. */
    public ArrayList<ScheduleDescriptor> scheduledTasks = new ArrayList<ScheduleDescriptor>();
    /** The iSCSI initiators the controller knows (data manager kind 30). */
    public ArrayList<IscsiIQN> iqns = new ArrayList<IscsiIQN>();
    /** Capability answer: the LAN ports carry IPv6 and slot B fields. */
    public boolean newIPStruc = true;

    public DeviceInfo(String host)
    {
        super(host);
        CopyOnWriteArrayList devs = new CopyOnWriteArrayList();
        devs.add(new SAFTEDevice(11, 0));
        devs.add(new SAFTEDevice(1, 0));
        devs.add(new SAFTEDevice(1, 0));
        SAFTEDevices.put(new SAFTEUnit(2, 0), devs);
        scheduledTasks.add(new ScheduleDescriptor("MediaScan", 1, new MediaScanScheduleDescriptor(17, 0, 0, 0, 0, 20),
                604800, 0));
        iqns.add(new IscsiIQN("iqn.1991-05.com.example:host1", "host1", "", "", "", "", "0.0.0.0", "0.0.0.0"));
    }

    public boolean supportNewIPStruc()
    {
        return newIPStruc;
    }

    public PAGE18 getPage18()
    {
        return new PAGE18(this);
    }

    public PAGE31 getPage31()
    {
        return new PAGE31(this);
    }

    public PAGE41 getPage41()
    {
        return new PAGE41(this);
    }

    public PAGE51 getPage51()
    {
        return new PAGE51(this);
    }

    public PAGE61 getPage61()
    {
        return new PAGE61(this);
    }

    /** Valid values of page 4/1 field 4 (response timeout, ms) and of the cache sync period (s). */
    public ValidValueList getPageDataValueList(int page, int subPage, int field)
    {
        if (page == 4 && subPage == 1 && field == 4)
            return new ValidValueList(new int[] {0, 160, 320, 640}, 0);
        if (page == 3 && subPage == 1 && field == 0x10000001)
            return new ValidValueList(new int[] {0, 30, 60, 120, 300, 600}, 0);
        return super.getPageDataValueList(page, subPage, field);
    }

    /** Valid values of the host-side fields of page 6/1. */
    public HostSideValidValueList getHostSideValidValueList(int page, int subPage, int field)
    {
        if (field == 4)
            return new HostSideValidValueList(new int[] {1, 2, 4, 8, 16, 32, 64, 128, 256, 1024}, 2, 0);
        if (field == 5)
            return new HostSideValidValueList(new int[] {1, 2, 4, 8, 16, 32, 64, 128, 256}, 5, 0);
        if (field == 7)
            return new HostSideValidValueList(new int[] {0x0, 0x1, 0x3, 0x5, 0x6, 0x7, 0xC, 0xD, 0x1F}, 0, 1,
                    new String[] {"00", "01", "03", "05", "06", "07", "0C", "0D", "1F"}, new HashMap());
        HashMap chs = new HashMap();
        chs.put(0, new String[] {"0", "0", "0"});
        chs.put(1, new String[] {"0", "64", "32"});
        chs.put(2, new String[] {"0", "127", "63"});
        chs.put(3, new String[] {"0", "255", "63"});
        return new HostSideValidValueList(new int[] {0, 1, 2, 3}, 0, 0, new String[0], chs);
    }

    public AvOptimizationDescriptor getAvOptDescriptor(int page, int subPage, int field)
    {
        HashMap map = new HashMap();
        map.put(0, "Disabled");
        map.put(1, "Fewer Streaming");
        map.put(2, "Multiple Streaming");
        return new AvOptimizationDescriptor(map);
    }

    /** Stripe sizes (2^(n-1) KB) of RAID 0, 1, 3, -, 5 and 6. */
    public ValidValueList[] getLogicalDriveStripeValueList()
    {
        ValidValueList[] lists = new ValidValueList[6];
        for (int i = 0; i < lists.length; i++)
            lists[i] = new ValidValueList(new int[] {5, 6, 7, 8, 9, 10}, 8);
        return lists;
    }

    public Vector getScheduledTaskList()
    {
        Vector v = new Vector();
        v.add(scheduledTasks.size());
        v.addAll(scheduledTasks);
        return v;
    }

    public void getAllISCSIHostAttribute()
    {
    }

    public ArrayList getEIObjectList(int kind)
    {
        if (kind == 30)
            return new ArrayList(iqns);
        return super.getEIObjectList(kind);
    }

    public int getRedundantStatus()
    {
        return (int) getLong("redundant.status", 0);
    }

    public String getRedundantStatusString()
    {
        switch (getRedundantStatus())
        {
            case 0:
                return "Primary";
            case 1:
                return "Secondary";
            case 17:
                return "Failed over";
            case 18:
                return "Failing back";
            default:
                return "Degraded";
        }
    }

    public String getControllerName()
    {
        return getPage18().getControllerName();
    }

    public String getLogoName()
    {
        return String.valueOf(getSetting("logoName", "RAID-16"));
    }

    public String getVendorName()
    {
        return String.valueOf(getSetting("vendorName", "Stand-in"));
    }

    public String getModelName()
    {
        return String.valueOf(getSetting("modelName", "RAID-16"));
    }

    /** {controller time in seconds, time zone in quarter hours}. */
    public List getTime()
    {
        return Arrays.asList(System.currentTimeMillis() / 1000, (int) getLong("timeZone", 0));
    }

    public void setPassword(int type, String password)
    {
        putSetting("password", password);
    }

    /** Operation 4 asks for the shutdown status (0 = none pending). */
    public int miscResetShutdownController(int operation)
    {
        return (int) getLong("shutdownStatus", 0);
    }
}
