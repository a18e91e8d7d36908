package veltevan;

import javax.swing.JOptionPane;

import autoraidclass.DeviceConfig;
import autoraidclass.EIException;
import tool.Tool;

/**
 * The GUI's model of one SCSI ID of a host channel and its LUNs (dummylun, one per LUN number
 * from lowlun to maxlun), with the calls that map and unmap them on the controller.
 */
public class DummySCSIID
{
    public static int lowlun = 0;
    public static int maxlun = 31;

    DummyChannel channel;
    public int scsiid;
    public DummyLun[] dummylun = new DummyLun[maxlun + 1];

    public DummySCSIID(DummyChannel channel, int scsiid)
    {
        this.channel = channel;
        this.scsiid = scsiid;
        for (int i = lowlun; i <= maxlun; i++)
            dummylun[i] = new DummyLun(this, i);
    }

    DeviceConfig device()
    {
        return channel.dummyDevice.realDevice;
    }

    static int ldlvId(Object ldlv)
    {
        return ldlv instanceof DummyLD ? ((DummyLD) ldlv).getId() : ldlv instanceof DummyLV ? ((DummyLV) ldlv).getId() : -1;
    }

    public DummyLun getLun(int lun)
    {
        return dummylun[lun];
    }

    /**
     * Maps a LUN to a partition of a DummyLD or DummyLV; false when the controller refuses.
     */
    public boolean addlun(int lun, Object ldlv, int logicalChannel, int partition, boolean readOnlyMode)
    {
        try
        {
            device().addLun(logicalChannel, scsiid, lun, ldlvId(ldlv), partition, readOnlyMode);
        }
        catch (EIException e)
        {
            Tool.printDebugMsg(e);
            return false;
        }
        dummylun[lun].init();
        return true;
    }

    /** Adds a host filter that maps the LUN to a partition of a DummyLD or DummyLV. */
    public void addFilter(int lun, Object ldlv, int logicalChannel, int partition, DummyFilter filter)
        throws EIException
    {
        device().addLunFilter(logicalChannel, scsiid, lun, ldlvId(ldlv), partition, filter.hostid,
            filter.hostidmask, filter.filtertype, filter.accessmode, filter.groupname, filter.readOnlyMode);
        dummylun[lun].init();
    }

    /** Removes a LUN's plain mapping; a refusal is shown on parent. */
    public void removelun(int lun, int logicalChannel, int partition, MainFrame parent)
    {
        try
        {
            device().removeLun(logicalChannel, scsiid, lun, partition);
        }
        catch (EIException e)
        {
            parent.msg.showMessageDialog(e.getMessage(), parent.getProperty("notificationDialogTitle_Error"),
                JOptionPane.ERROR_MESSAGE);
        }
        dummylun[lun].init();
    }
}
