package veltevan.hostlun;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import veltevan.DummyChannel;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummyLdLv;
import veltevan.DummyLun;
import veltevan.DummySCSIID;
import veltevan.MainFrame;

/**
 * The host LUN map: one row per mapped LUN (channel, SCSI ID, LUN, volume, partition). Its map
 * frame lunframe maps a volume to a LUN; refresh() re-reads the map after a change.
 */
public class HostLunPanel extends JPanel
{
    MainFrame parent;
    public HostLunMapFrame lunframe;
    DefaultTableModel tabmodLun = new DefaultTableModel();
    JTable lunTable = new JTable(tabmodLun)
    {
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
    };

    public HostLunPanel(MainFrame parent)
    {
        super(new BorderLayout());
        this.parent = parent;
        lunframe = new HostLunMapFrame(parent);
        tabmodLun.setColumnIdentifiers(new Object[] {parent.getProperty("hostLunMapFrame_Channel"),
            parent.getProperty("hostLunMapFrame_ScsiId"), parent.getProperty("hostLunMapFrame_Lun"),
            parent.getProperty("hostLunPanel_Volume"), parent.getProperty("hostLunMapFrame_Partition")});
        add(new JScrollPane(lunTable), BorderLayout.CENTER);
        refresh();
    }

    /** Re-reads the LUN map of every host channel, primary IDs before secondary ones. */
    public void refresh()
    {
        tabmodLun.setRowCount(0);
        if (parent.getCurrentDevice() == null)
        {
            return;
        }
        for (Iterator c = parent.getCurrentDevice().HCs.values().iterator(); c.hasNext(); )
        {
            DummyChannel chl = (DummyChannel) c.next();
            Vector ids = new Vector(chl.pscsiid.values());
            ids.addAll(chl.sscsiid.values());
            for (Iterator s = ids.iterator(); s.hasNext(); )
            {
                DummySCSIID scsi = (DummySCSIID) s.next();
                for (int i = DummySCSIID.lowlun; i <= DummySCSIID.maxlun; i++)
                {
                    DummyLun lun = scsi.dummylun[i];
                    if (lun.mapped)
                    {
                        tabmodLun.addRow(new Object[] {Integer.valueOf(chl.getChannelPhysicalNum()),
                            Integer.valueOf(scsi.scsiid), Integer.valueOf(lun.lunno),
                            lun.extended ? parent.getProperty("hostLunPanel_Filtered")
                            : (lun.logicalDriveID != 0 ? "LD " + Integer.toHexString(lun.logicalDriveID)
                            : "LV " + Integer.toHexString(lun.logicalVolumeID)).toUpperCase(),
                            lun.partitionno == -1 ? "N/A" : String.valueOf(lun.partitionno)});
                    }
                }
            }
        }
    }

    /** "LD n" or "LV n" for a list entry. */
    static String volumeName(MainFrame parent, Object ldlv)
    {
        if (ldlv instanceof DummyLdLv)
        {
            return (ldlv instanceof DummyLD ? "LD " : "LV ") + ((DummyLdLv) ldlv).getIdString();
        }
        return String.valueOf(ldlv);
    }

    /** Number of partitions of a DummyLD or DummyLV. */
    static int partitionCount(Object ldlv)
    {
        return ((DummyLdLv) ldlv).getPartition().size();
    }

    /** Maps a partition of a DummyLD or DummyLV to a LUN, for the one host hostId when it is set. */
    static void mapLun(DummyChannel chl, DummySCSIID scsi, int lun, Object ldlv, int partition, String hostId)
        throws Exception
    {
        if (hostId.length() == 0)
        {
            if (!scsi.addlun(lun, ldlv, chl.logicalNum, partition, false))
            {
                throw new Exception("LUN " + lun + " not mapped");
            }
            return;
        }
        int id = ((DummyLdLv) ldlv).getId();
        scsi.addFilter(lun, ldlv, chl.logicalNum, partition, new DummyFilter(ldlv instanceof DummyLD ? id : -1,
            ldlv instanceof DummyLV ? id : -1, partition, 0, Long.valueOf(0), "", hostId, "FFFFFFFFFFFFFFFF", 0, 0, false));
    }
}
