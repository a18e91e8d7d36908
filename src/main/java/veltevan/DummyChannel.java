package veltevan;

import java.util.Map;
import java.util.TreeMap;

import autoraidclass.Channel;
import autoraidclass.EIException;

/**
 * The GUI's model of one channel: wraps the controller's channel (realChannel) and holds its
 * primary (pscsiid) and secondary (sscsiid) SCSI IDs, keyed by ID.
 */
public class DummyChannel
{
    DummyDevice dummyDevice;
    public Channel realChannel;
    public int logicalNum;
    public Map<Integer, DummySCSIID> pscsiid = new TreeMap<Integer, DummySCSIID>();
    public Map<Integer, DummySCSIID> sscsiid = new TreeMap<Integer, DummySCSIID>();

    public DummyChannel(DummyDevice dummyDevice, Channel realChannel)
    {
        this.dummyDevice = dummyDevice;
        this.realChannel = realChannel;
        logicalNum = realChannel.logicalNum;
        initScsiId();
    }

    void initScsiId()
    {
        pscsiid.clear();
        sscsiid.clear();
        for (int id : realChannel.getPids())
            pscsiid.put(id, new DummySCSIID(this, id));
        for (int id : realChannel.getSids())
            sscsiid.put(id, new DummySCSIID(this, id));
    }

    public int getChannelPhysicalNum()
    {
        return realChannel.physicalNum;
    }

    /** The physical number of the paired channel, -1 for none. */
    public int getRedundantPhyChl()
    {
        return realChannel.redundantPhy;
    }

    public int getChannelLogicalNum()
    {
        return realChannel.logicalNum;
    }

    /** 1 = host, 0 = drive, 513 = RCC, 512 = drive and RCC. */
    public int getChannelMode()
    {
        return realChannel.getMode();
    }

    /** 0 = SCSI, 2 = fibre, 3 = PATA, 4 = SATA, 5 = SAS, 17 = LAN. */
    public int getChannelType()
    {
        return realChannel.type;
    }

    public int getTermination()
    {
        return realChannel.getTermination();
    }

    public int getParity()
    {
        return realChannel.getParity();
    }

    /** Host channels and SCSI or fibre drive channels have IDs that can be set. */
    public boolean canChangeId()
    {
        int mode = getChannelMode();
        return (mode & Channel.MODE_RCC_DRIVE) == 0
            && (mode == Channel.MODE_HOST || getChannelType() == Channel.SCSI || getChannelType() == Channel.FIBRE);
    }

    public String getChannelTypeString()
    {
        switch (getChannelType())
        {
            case Channel.SCSI:
                return "SCSI";
            case Channel.FIBRE:
                return "FIBRE";
            case Channel.PATA:
                return "PATA";
            case Channel.SATA:
                return "SATA";
            case Channel.SAS:
                return "SAS";
            case Channel.LAN:
                return "LAN";
            default:
                return "N/A";
        }
    }

    public String getChannelModeString()
    {
        switch (getChannelMode())
        {
            case Channel.MODE_HOST:
                return dummyDevice.mainFrame.getProperty("ChannelModeHost");
            case Channel.MODE_DRIVE:
                return dummyDevice.mainFrame.getProperty("ChannelModeDrive");
            case Channel.MODE_RCC:
                return dummyDevice.mainFrame.getProperty("ChannelModeRcc");
            default:
                return dummyDevice.mainFrame.getProperty("ChannelModeRccDrive");
        }
    }

    public String getSyncTransferClockString()
    {
        return realChannel.getClocks()[realChannel.getPeriod()];
    }

    public String getTransferWidthString()
    {
        int width = realChannel.getWidth();
        return width == 1 ? "Wide" : width == 0 ? "Narrow" : "Serial";
    }

    /** The period code of a clock text of this channel's type, -1 for an unknown text. */
    public int getPeriodFromClockString(String clock)
    {
        String[] clocks = realChannel.getClocks();
        for (int i = 0; i < clocks.length; i++)
            if (clocks[i].equalsIgnoreCase(clock.trim()))
                return i;
        return -1;
    }

    public void setChannelMode(int mode) throws EIException
    {
        realChannel.setMode(mode);
    }

    /** A null list leaves those IDs as they are. */
    public void setScsiId(int[] pids, int[] sids)
    {
        realChannel.setScsiIds(pids, sids);
        initScsiId();
    }

    public void setParity(int parity) throws EIException
    {
        realChannel.setParity(parity);
    }

    public void setTermination(int termination) throws EIException
    {
        realChannel.setTermination(termination);
    }
}
