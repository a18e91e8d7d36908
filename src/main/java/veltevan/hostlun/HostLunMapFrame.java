package veltevan.hostlun;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.borland.jbcl.control.GroupBox;

import veltevan.DummyChannel;
import veltevan.DummySCSIID;
import veltevan.MainFrame;

/**
 * The LUN map frame: maps the chosen logical drive or volume (and partition) to a LUN of a SCSI
 * ID on a host channel. With the filter field filled, the LUN is mapped for that host only.
 * setHostChannelList fills the channels of controller side A (primary IDs) or B (secondary IDs);
 * show(0, ...) prepares a new mapping; setVisible(true) then lets the user choose.
 */
public class HostLunMapFrame extends JDialog
{
    MainFrame parent;
    Object mapObj;
    int mode;
    boolean primary;
    boolean withMapped;

    public DefaultListModel allLdLvListModel = new DefaultListModel();
    public LdLabelPanel ldlabelpanel;
    public PartitionPanel partitionpanel;
    public GroupBox groupBox10 = new GroupBox();
    public GroupBox groupBox15 = new GroupBox();
    JComboBox channelBox = new JComboBox();
    JComboBox idBox = new JComboBox();
    JComboBox lunBox = new JComboBox();
    JPanel filterPanel = new JPanel(new GridLayout(1, 2, 6, 6));
    JTextField filterField = new JTextField(16);
    /** Map. */
    public JButton jButton5 = new JButton();
    /** Shows or hides the host filter field. */
    public JButton jButton6 = new JButton();
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public HostLunMapFrame(MainFrame parent)
    {
        super(parent, parent.getProperty("hostLunMapFrame_Title"), true);
        this.parent = parent;
        ldlabelpanel = new LdLabelPanel(parent, allLdLvListModel);
        partitionpanel = new PartitionPanel(parent);
        groupBox10.setLayout(new BorderLayout());
        groupBox10.add(ldlabelpanel, BorderLayout.CENTER);
        groupBox10.add(partitionpanel, BorderLayout.SOUTH);
        JPanel target = new JPanel(new GridLayout(3, 2, 6, 6));
        target.add(new JLabel(parent.getProperty("hostLunMapFrame_Channel")));
        target.add(channelBox);
        target.add(new JLabel(parent.getProperty("hostLunMapFrame_ScsiId")));
        target.add(idBox);
        target.add(new JLabel(parent.getProperty("hostLunMapFrame_Lun")));
        target.add(lunBox);
        filterPanel.add(new JLabel(parent.getProperty("hostLunMapFrame_HostFilter")));
        filterPanel.add(filterField);
        groupBox15.setLayout(new BorderLayout());
        groupBox15.add(target, BorderLayout.CENTER);
        groupBox15.add(filterPanel, BorderLayout.SOUTH);
        jButton5.setText(parent.getProperty("hostLunMapFrame_Map"));
        jButton6.setText(parent.getProperty("hostLunMapFrame_Filter"));
        JPanel buttons = new JPanel();
        buttons.add(jButton5);
        buttons.add(jButton6);
        buttons.add(cancelButton);
        JPanel center = new JPanel(new GridLayout(1, 2, 6, 6));
        center.add(groupBox10);
        center.add(groupBox15);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        partitionpanel.follow(ldlabelpanel.listLd);
        channelBox.addActionListener(e -> fillIds());
        idBox.addActionListener(e -> fillLuns());
        jButton5.addActionListener(e -> jButton5_actionPerformed());
        jButton6.addActionListener(e -> {
            filterPanel.setVisible(!filterPanel.isVisible());
            pack();
        });
        cancelButton.addActionListener(e -> setVisible(false));
    }

    public void setMapObj(Object obj)
    {
        mapObj = obj;
    }

    public Object getMapObj()
    {
        return mapObj;
    }

    /**
     * Lists the host channels that have SCSI IDs on side A (primary) or side B. withMapped also
     * offers LUNs that are already mapped, to add a host filter to them.
     */
    public void setHostChannelList(Map HCs, boolean primary, boolean withMapped)
    {
        this.primary = primary;
        this.withMapped = withMapped;
        channelBox.removeAllItems();
        for (Iterator i = HCs.values().iterator(); i.hasNext(); )
        {
            DummyChannel chl = (DummyChannel) i.next();
            if (!(primary ? chl.pscsiid : chl.sscsiid).isEmpty())
            {
                channelBox.addItem(new Item(chl, "CHL " + chl.getChannelPhysicalNum()));
            }
        }
        fillIds();
    }

    void fillIds()
    {
        idBox.removeAllItems();
        Item item = (Item) channelBox.getSelectedItem();
        if (item == null)
        {
            return;
        }
        DummyChannel chl = (DummyChannel) item.obj;
        for (Iterator i = (primary ? chl.pscsiid : chl.sscsiid).values().iterator(); i.hasNext(); )
        {
            DummySCSIID scsi = (DummySCSIID) i.next();
            idBox.addItem(new Item(scsi, "ID " + scsi.scsiid));
        }
        fillLuns();
    }

    void fillLuns()
    {
        lunBox.removeAllItems();
        Item item = (Item) idBox.getSelectedItem();
        if (item == null)
        {
            return;
        }
        DummySCSIID scsi = (DummySCSIID) item.obj;
        for (int i = DummySCSIID.lowlun; i <= DummySCSIID.maxlun; i++)
        {
            if (withMapped || !scsi.dummylun[i].mapped)
            {
                lunBox.addItem(new Item(Integer.valueOf(i), "LUN " + i));
            }
        }
    }

    /**
     * Prepares the frame without showing it. Mode 0 maps a new LUN: every logical drive and
     * volume is listed, none chosen; filter opens the host filter field.
     */
    public void show(int mode, boolean filter)
    {
        this.mode = mode;
        allLdLvListModel.removeAllElements();
        for (Iterator i = parent.getCurrentDevice().LDs.values().iterator(); i.hasNext(); )
        {
            allLdLvListModel.addElement(i.next());
        }
        for (Iterator i = parent.getCurrentDevice().LVs.values().iterator(); i.hasNext(); )
        {
            allLdLvListModel.addElement(i.next());
        }
        ldlabelpanel.listLd.clearSelection();
        filterField.setText("");
        filterPanel.setVisible(filter);
        pack();
        setLocationRelativeTo(parent);
    }

    /** Maps the chosen volume and partition to the chosen channel, ID and LUN, then closes. */
    void jButton5_actionPerformed()
    {
        Object ldlv = ldlabelpanel.listLd.getSelectedValue();
        Item chl = (Item) channelBox.getSelectedItem();
        Item id = (Item) idBox.getSelectedItem();
        Item lun = (Item) lunBox.getSelectedItem();
        if (ldlv == null || lun == null)
        {
            parent.msg.showMessageDialog(parent.getProperty("hostLunMapFrame_Msg_ChooseLun"),
                parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        try
        {
            HostLunPanel.mapLun((DummyChannel) chl.obj, (DummySCSIID) id.obj, ((Integer) lun.obj).intValue(), ldlv,
                partitionpanel.getSelectedIndex(), filterField.getText().trim());
        }
        catch (Exception ex)
        {
            parent.msg.showMessageDialog(parent.getProperty("hostLunMapFrame_Msg_MapFailed") + " !",
                parent.getProperty("notificationDialogTitle_Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        setVisible(false);
        parent.hostlunpanel.refresh();
    }

    /** A combo box entry: the object and its label. */
    static class Item
    {
        Object obj;
        String text;

        Item(Object obj, String text)
        {
            this.obj = obj;
            this.text = text;
        }

        public String toString()
        {
            return text;
        }
    }
}
