/*
 * Stand-in for the device library's channel object (the library is not here): one physical
 * channel of the in-memory controller. Its kind, numbers and chip are fixed; its settings (mode,
 * primary and secondary SCSI IDs, termination, parity, clock, width) are controller settings,
 * kept in the NVRAM store under "channel.<physical number>.*".
 */
package autoraidclass;

import java.util.StringTokenizer;

public class Channel
{
    public static final int SCSI = 0, FIBRE = 2, PATA = 3, SATA = 4, SAS = 5, LAN = 17;
    public static final int MODE_DRIVE = 0, MODE_HOST = 1, MODE_RCC_DRIVE = 512, MODE_RCC = 513;

    /** Transfer clock of each period code, by channel type; the code is the array index. */
    static final String[] SCSI_CLOCKS = {"Async", "80.0 MHz", "40.0 MHz", "20.0 MHz", "10.0 MHz", "5.0 MHz"};
    static final String[] SERIAL_CLOCKS = {"Auto", "1 GHz", "2 GHz", "4 GHz"};
    static final String[] SATA_CLOCKS = {"Auto", "1.5 GHz", "3.0 GHz"};
    static final String[] LAN_CLOCKS = {"Auto", "100 MHz", "1 GHz"};

    DeviceAgent device;
    public int physicalNum;
    public int logicalNum;
    /** Physical number of the channel paired with this one, -1 for none. */
    public int redundantPhy;
    public int type;
    /** Fastest link rate in Gbit/s (serial channels). */
    public int linkSpeed;

    public Channel(DeviceAgent device, int physicalNum, int redundantPhy, int logicalNum, int type,
        int linkSpeed, int mode, String pids, String sids)
    {
        this.device = device;
        this.physicalNum = physicalNum;
        this.redundantPhy = redundantPhy;
        this.logicalNum = logicalNum;
        this.type = type;
        this.linkSpeed = linkSpeed;
        device.putSetting(key("mode"), mode);
        device.putSetting(key("pid"), pids);
        device.putSetting(key("sid"), sids);
        device.putSetting(key("clock"), 0);
        if (type == SCSI)
        {
            device.putSetting(key("termination"), 1);
            device.putSetting(key("parity"), 1);
            device.putSetting(key("width"), 1);
        }
    }

    String key(String name)
    {
        return "channel." + physicalNum + "." + name;
    }

    public int getMode()
    {
        return (int) device.getLong(key("mode"), MODE_DRIVE);
    }

    public void setMode(int mode) throws EIException
    {
        if (mode != MODE_DRIVE && mode != MODE_HOST && mode != MODE_RCC_DRIVE && mode != MODE_RCC)
            throw new EIException("Invalid channel mode " + mode);
        device.putSetting(key("mode"), mode);
    }

    public int[] getPids()
    {
        return ids("pid");
    }

    public int[] getSids()
    {
        return ids("sid");
    }

    int[] ids(String name)
    {
        StringTokenizer t = new StringTokenizer(String.valueOf(device.getSetting(key(name), "")), ",");
        int[] ret = new int[t.countTokens()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = Integer.parseInt(t.nextToken().trim());
        return ret;
    }

    /** A null list leaves that controller's IDs as they are. */
    public void setScsiIds(int[] pids, int[] sids)
    {
        if (pids != null)
            device.putSetting(key("pid"), join(pids));
        if (sids != null)
            device.putSetting(key("sid"), join(sids));
    }

    static String join(int[] ids)
    {
        String s = "";
        for (int i = 0; i < ids.length; i++)
            s += (i > 0 ? "," : "") + ids[i];
        return s;
    }

    public int getTermination()
    {
        return (int) device.getLong(key("termination"), -1);
    }

    public void setTermination(int termination) throws EIException
    {
        scsiSetting("termination", termination);
    }

    public int getParity()
    {
        return (int) device.getLong(key("parity"), -1);
    }

    public void setParity(int parity) throws EIException
    {
        scsiSetting("parity", parity);
    }

    void scsiSetting(String name, int value) throws EIException
    {
        if (type != SCSI || (value != 0 && value != 1))
            throw new EIException("Invalid " + name + " " + value + " for channel " + physicalNum);
        device.putSetting(key(name), value);
    }

    /** 1 = wide (16 bit), 0 = narrow; -1 on serial channels. */
    public int getWidth()
    {
        return (int) device.getLong(key("width"), -1);
    }

    /** The transfer clocks of this channel's type, indexed by period code. */
    public String[] getClocks()
    {
        switch (type)
        {
            case SCSI:
                return SCSI_CLOCKS;
            case SATA:
                return SATA_CLOCKS;
            case LAN:
                return LAN_CLOCKS;
            default:
                return SERIAL_CLOCKS;
        }
    }

    /** The current transfer clock's period code. */
    public int getPeriod()
    {
        return (int) device.getLong(key("clock"), 0);
    }

    /** kind 0: the chip's field names; kind 1: their values. */
    public String[] getChipInformation(int kind)
    {
        if (kind == 0)
            return new String[] {"Chip Type", "Chip Rev. ID", "Chip FW Rev. ID"};
        return new String[] {(type == LAN ? "GbE" : type == SCSI ? "U320" : "SERIAL") + "-" + physicalNum,
            "0x02", "1.0" + physicalNum};
    }
}
