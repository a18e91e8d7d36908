/*
 * Swing panel that shows and edits the drive-side parameters of controller page 0x06/0x02, read
 * through a PAGE62 object and written back with SetPageData. Construction runs jbInit first, which
 * builds the rows, hides the ones the device or firmware cannot use and fills the combo boxes. It
 * then runs refresh, which selects the device's current values, and then setText, which reloads
 * all strings and refreshes again. The Apply button asks for confirmation and calls ApplySetting,
 * which compares each control with the page and sends only the differences, as numbered data
 * blocks, in one request. The inner combo classes build their item text and value lists from the
 * device's valid-value lists, or from fixed tables in dummy mode. A single mode word packs the
 * spin-up, delay-write, SMART and global-spare settings as bits; refresh unpacks it and
 * ApplySetting packs it again.
 */
package veltevan.parameter;

import autoraidclass.AgentException;
import autoraidclass.EIException;
import autoraidclass.data.MyComboBox;
import autoraidclass.data.PAGE62;
import autoraidclass.data.ValidValueList;
import autoraidclass.message.SetPageData;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.message.JOptionPanel;

import tool.Tool;

public class DriveSideParamPanel extends JPanel implements SetTextCall {
    JPanel jPanel1 = new JPanel();
    JPanel jPanel15 = new JPanel();
    JPanel jPanel16 = new JPanel();
    JPanel jPanel17 = new JPanel();
    JPanel panDelayWrite = new JPanel();
    JPanel panBadBlockReassign = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout15 = new FlowLayout();
    FlowLayout flowLayout17 = new FlowLayout();
    FlowLayout flowLayout18 = new FlowLayout();
    FlowLayout flowLayout19 = new FlowLayout();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JLabel l_motorSpinUp = new JLabel();
    JLabel labDelayWrite = new JLabel();
    JLabel l_badBlockReassign = new JLabel();
    public JComboBox cb_MotorSpinup = new JComboBox();
    public JComboBox cboxDelayWrite = new JComboBox();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout14 = new FlowLayout();
    FlowLayout flowLayout16 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();
    JLabel l_maxTagCount = new JLabel();
    JLabel l_driveSpindown = new JLabel();
    TagCountComboBox cb_maxTagCount = new TagCountComboBox();
    DriveSpinDownIdleDelay cb_driveSpindown = new DriveSpinDownIdleDelay();
    BadBlockReassignThreshold cb_badBlockReassign = new BadBlockReassignThreshold();
    JLabel l_diskAccessDelayTime = new JLabel();
    DiskAccessDelayComboBox cb_diskAccessDelayTime = new
        DiskAccessDelayComboBox();
    FlowLayout flowLayout6 = new FlowLayout();
    JLabel l_scsiIoTimeout = new JLabel();
    IoTimeoutComboBox cb_scsiIoTimeout = new IoTimeoutComboBox();
    FlowLayout flowLayout11 = new FlowLayout();
    JLabel l_assignGlobalSpare = new JLabel();
    public JComboBox cb_assignGlobalSpare = new JComboBox();
    JPanel jPanel12 = new JPanel();
    FlowLayout flowLayout7 = new FlowLayout();

    DriveCheckPeriodComboBox cb_driveCheckPeriod = new DriveCheckPeriodComboBox();
    FlowLayout flowLayout12 = new FlowLayout();
    JLabel l_driveCheckPeriod = new JLabel();

    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JLabel l_sesDeviceCheckPeriod = new JLabel();
    SesPollPeriodComboBox cb_sesCheckPeriod = new SesPollPeriodComboBox();

    FlowLayout flowLayout8 = new FlowLayout();
    JPanel jPanel13 = new JPanel();
    FlowLayout flowLayout9 = new FlowLayout();
    SwapCheckPeriodComboBox cb_swapCheckPeriod = new SwapCheckPeriodComboBox();
    JPanel jPanel5 = new JPanel();
    JLabel l_swapCheckPeriod = new JLabel();
    FlowLayout flowLayout13 = new FlowLayout();
    JLabel l_smart = new JLabel();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout10 = new FlowLayout();
    public JComboBox cb_smart = new JComboBox();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel7 = new JPanel();

    /**
     * Source of device access, firmware flags, dummyMode and localized strings, and every method
     * here dereferences it. A null parent makes jbInit fail inside the constructor's catch, which
     * leaves an empty panel.
     */
    MainFrame parent;
    JPanel panMain = new JPanel();
    JButton butApply = new JButton();
    JPanel panButton = new JPanel();
    /**
     * Dialog helper copied from parent.msg in jbInit. ApplySetting and the Apply handler both show
     * dialogs through it, so jbInit must have run before either is used.
     */
    JOptionPanel msg;
    /**
     * Cleared in jbInit only when 347 firmware support is set and the device lists no valid SES
     * polling values (subfield 0x06). When false, the SES check period half-row (jPanel4) is
     * hidden.
     */
    boolean supportSAFTEckPeriod = true;
    /**
     * Cleared under the same 347 firmware test when the spin-down value list (subfield 0x08) is
     * empty. When false, the spin-down half-row (jPanel14) stays hidden even where the firmware
     * branches would otherwise show it.
     */
    boolean supportSpinDown = true;
    /**
     * Read from the device in jbInit. It decides whether the SMART combo gets its fifth, safe-fail
     * item, and whether the mode mask written by ApplySetting includes bit 19.
     */
    boolean supportSMARTSafeFail = false;

    /**
     * The order matters: jbInit sets msg, the support flags and the combo items; refresh then
     * picks entries from those items; setText rebuilds the items and calls refresh again. Any
     * exception is logged and swallowed, so the panel can appear partly built.
     */
    public DriveSideParamPanel(MainFrame parent) {
        this.parent = parent;
        try {
            jbInit();
            refresh();
            setText();
        }
        catch (Exception ex) {
            Tool.printDebugMsg(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Delay-write combo index captured by the last non-dummy refresh; it stays -1 until then.
     */
    int delayWriteIdx = -1;
    /**
     * Selects each control from the device's current page-62 values. In dummy mode it changes
     * nothing. The combos must already hold their items, because the indices and values chosen
     * here refer to entries added by jbInit or setText.
     */
    public void refresh() {
        if (!parent.dummyMode) {
            PAGE62 page = parent.getCurrentDevice().realDevice.getPage62();
            // mode bits: 0 spin-up, 2 delay write, 16-17 and 19 SMART, 18 global spare
            long mode = page.getMode();
            // Bit 0 maps straight to index 0 or 1 of the Disabled/Enabled list, so a set bit
            // selects Enabled.
            cb_MotorSpinup.setSelectedIndex( (int) mode & 0x01);
            // The delay-write list is ordered Enabled then Disabled. A clear bit 2 therefore
            // selects Enabled, and a set bit selects Disabled: mode 0x04 gives 4 >> 2 = 1, which
            // is Disabled.
            cboxDelayWrite.setSelectedIndex(((int)mode & 0x04) >> 2);
            delayWriteIdx = cboxDelayWrite.getSelectedIndex();
            // Bits 16-17 give 0-3 and bit 19 adds 4. Mode 0x00020000 gives 2, the clone-only item.
            // Mode 0x00080000 gives 0 + 4 = 4, the safe-fail item, which exists only with
            // safe-fail support.
            int smartMode = ( ( (int) mode & 0x00030000) >> 16) +
                (   ( (int) mode & 0x00080000) >> 19) * 4;
            cb_smart.setSelectedIndex(smartMode);
            // Bit 18 selects Disabled (0) or Enabled (1); for example, mode 0x00040000 >> 18 = 1.
            cb_assignGlobalSpare.setSelectedIndex( ( (int) mode & 0x00040000) >>
                18);

            // The remaining combos are matched against the page's stored value rather than by
            // position. Their value lists must therefore already come from the same device the
            // page was read from.
            cb_diskAccessDelayTime.setSelectedByValue(page.
                getCurrentTimeDelayToAccess());
            cb_driveCheckPeriod.setSelectedByValue(page.
                                                   getCurrentSCSICheckPeriod());
            cb_maxTagCount.setSelectedByValue(page.getCurrentGlobalSCSITags());
            cb_scsiIoTimeout.setSelectedByValue(page.getCurrentSCSIIOTimeout());
            cb_sesCheckPeriod.setSelectedByValue(page.
                                                 getCurrentSAFTEPollingPeriod());
            cb_swapCheckPeriod.setSelectedByValue(page.
                getCurrentAutoDetectFailedDrivePeriod());
            cb_driveSpindown.setSelectedByValue(page.
                                                getCurrentDriveSpindownIdlePeriod());
            
            cb_badBlockReassign.setSelectedByValue(page.
                    getBadBlockReassignWarningThresholdIndex());
        }
    }

    /**
     * Builds the layout, hides rows the device or firmware cannot use, and fills every combo. It
     * must run before refresh, ApplySetting or the Apply button, because it sets msg, the support
     * flags and the combo items those rely on.
     */
    void jbInit() throws Exception {
        if (!parent.dummyMode) {
            // The SES and spin-down lists are fetched here only to test whether they are empty.
            // The same subfields are fetched again further down to give the combos their data.
            ValidValueList sesValueList = parent.getCurrentDevice().realDevice.
                getPageDataValueList(0x06, 0x02, 0x06);
            if (parent.support347FW) {
                if (sesValueList.getNumberOfValue() == 0) {
                    supportSAFTEckPeriod = false;
                }
            }
            ValidValueList spinDownValueList = parent.getCurrentDevice().realDevice.
                getPageDataValueList(0x06, 0x02, 0x08);
            if (parent.support347FW) {
                if (spinDownValueList.getNumberOfValue() == 0) {
                    supportSpinDown = false;
                }
            }
        }
        this.msg=parent.msg;
        // Read in both modes. It controls the SMART item list here and in setText, and the mode
        // mask in ApplySetting.
        supportSMARTSafeFail = parent.getCurrentDevice().realDevice.
            isSupportSMARTSafeFail();
        panButton.setBackground(MainFrame.secondBackground);
        panMain.setLayout(verticalFlowLayout2);
        panMain.setBackground(MainFrame.mainBackground);
        // Labels are fixed at 240x20 and combos at 105x24, so that each label-combo pair fits a
        // 355-wide half-row and two halves share a 605-wide row.
        l_assignGlobalSpare.setMaximumSize(new Dimension(240, 20));
        l_assignGlobalSpare.setMinimumSize(new Dimension(240, 20));
        l_assignGlobalSpare.setPreferredSize(new Dimension(240, 20));
        l_assignGlobalSpare.setText(parent.getProperty(
            "DriveSideAutoAssignGlobalSpare") + ":");
        cb_assignGlobalSpare.setMinimumSize(new Dimension(105, 24));
        cb_assignGlobalSpare.setPreferredSize(new Dimension(105, 24));
        verticalFlowLayout2.setHgap(3);
        verticalFlowLayout2.setVgap(5);
        jPanel12.setLayout(flowLayout7);
        flowLayout7.setAlignment(FlowLayout.LEFT);
        flowLayout7.setHgap(0);
        flowLayout7.setVgap(0);
        jPanel12.setBackground(MainFrame.secondBackground);
        cb_driveCheckPeriod.setPreferredSize(new Dimension(105, 24));
        cb_driveCheckPeriod.setMinimumSize(new Dimension(105, 24));
        flowLayout12.setAlignment(FlowLayout.LEFT);
        flowLayout12.setHgap(0);
        flowLayout12.setVgap(0);
        l_driveCheckPeriod.setMaximumSize(new Dimension(240, 20));
        l_driveCheckPeriod.setMinimumSize(new Dimension(240, 20));
        l_driveCheckPeriod.setPreferredSize(new Dimension(240, 20));
        l_driveCheckPeriod.setText(parent.getProperty("DriveSideCheckPeriod") +
                                   "(" + parent.getProperty("Sec") + "):");
        jPanel3.setLayout(flowLayout12);
        jPanel3.setPreferredSize(new Dimension(355, 30));
        jPanel3.setBackground(MainFrame.secondBackground);
        jPanel3.setMinimumSize(new Dimension(355, 30));
        jPanel4.setBackground(MainFrame.secondBackground);
        jPanel4.setMinimumSize(new Dimension(355, 30));
        jPanel4.setLayout(flowLayout8);
        l_sesDeviceCheckPeriod.setPreferredSize(new Dimension(240, 20));
        l_sesDeviceCheckPeriod.setText(parent.getProperty(
            "DriveSideSFDeviceCheckPeriod") + "(" + parent.getProperty("Sec") +
                                       "):");
        cb_sesCheckPeriod.setMinimumSize(new Dimension(105, 24));
        cb_sesCheckPeriod.setPreferredSize(new Dimension(105, 24));
        flowLayout8.setAlignment(FlowLayout.LEFT);
        flowLayout8.setHgap(0);
        flowLayout8.setVgap(0);
        jPanel13.setLayout(flowLayout9);
        flowLayout9.setAlignment(FlowLayout.LEFT);
        flowLayout9.setHgap(0);
        flowLayout9.setVgap(0);
        cb_swapCheckPeriod.setPreferredSize(new Dimension(105, 24));
        cb_swapCheckPeriod.setMinimumSize(new Dimension(105, 24));
        jPanel5.setLayout(flowLayout13);
        jPanel5.setBackground(MainFrame.secondBackground);
        jPanel5.setMinimumSize(new Dimension(355, 30));
        l_swapCheckPeriod.setPreferredSize(new Dimension(240, 20));
        l_swapCheckPeriod.setText((parent.support361FW ?
            parent.getProperty("DriveSideFailSwapCheckPeriod_361") :
            parent.getProperty("DriveSideFailSwapCheckPeriod"))
            + "(" +
            parent.getProperty("Sec") + "):");
        flowLayout13.setAlignment(FlowLayout.LEFT);
        flowLayout13.setHgap(0);
        flowLayout13.setVgap(0);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        flowLayout15.setHgap(0);
        flowLayout15.setVgap(0);
        flowLayout18.setHgap(0);
        flowLayout18.setVgap(0);
        flowLayout6.setHgap(0);
        flowLayout6.setVgap(0);
        flowLayout2.setVgap(0);
        flowLayout16.setVgap(0);
        flowLayout19.setVgap(0);
        flowLayout3.setVgap(0);
        flowLayout14.setVgap(0);
        flowLayout4.setVgap(0);
        flowLayout11.setHgap(0);
        flowLayout11.setVgap(0);
        flowLayout5.setVgap(0);
        jPanel13.setBackground(MainFrame.secondBackground);
        jPanel13.setPreferredSize(new Dimension(605, 30));
        l_smart.setPreferredSize(new Dimension(240, 20));
        l_smart.setText(parent.getProperty("DriveSideSmart") + ":");
        jPanel6.setBackground(MainFrame.secondBackground);
        jPanel6.setMinimumSize(new Dimension(355, 30));
        jPanel6.setPreferredSize(new Dimension(355, 30));
        jPanel6.setLayout(flowLayout10);
        flowLayout10.setAlignment(FlowLayout.LEFT);
        flowLayout10.setHgap(0);
        flowLayout10.setVgap(0);
        cb_smart.setMinimumSize(new Dimension(105, 24));
        cb_smart.setPreferredSize(new Dimension(105, 24));
        l_diskAccessDelayTime.setMaximumSize(new Dimension(240, 20));
        l_diskAccessDelayTime.setMinimumSize(new Dimension(240, 20));
        l_diskAccessDelayTime.setPreferredSize(new Dimension(240, 20));
        l_scsiIoTimeout.setPreferredSize(new Dimension(240, 20));
        cb_MotorSpinup.setMinimumSize(new Dimension(105, 24));
        cboxDelayWrite.setMinimumSize(new Dimension(105, 24));
        setBackground(MainFrame.secondBackground);
        jPanel1.setBackground(MainFrame.secondBackground);
        jPanel15.setBackground(MainFrame.secondBackground);
        jPanel16.setBackground(MainFrame.secondBackground);
        jPanel2.setBackground(MainFrame.secondBackground);
        jPanel7.setBackground(MainFrame.secondBackground);
        jPanel8.setBackground(MainFrame.secondBackground);
        jPanel10.setBackground(MainFrame.secondBackground);
        jPanel9.setBackground(MainFrame.secondBackground);
        jPanel14.setBackground(MainFrame.secondBackground);
        jPanel11.setBackground(MainFrame.secondBackground);
        jPanel17.setBackground(MainFrame.secondBackground);
        jPanel17.setLayout(flowLayout18);
        panDelayWrite.setBackground(MainFrame.secondBackground);
        panBadBlockReassign.setBackground(MainFrame.secondBackground);
        // Each row pairs two half panels. Here jPanel13 holds the global-spare half (jPanel6) and
        // the failed-drive swap check half (jPanel5).
        jPanel6.add(l_assignGlobalSpare, null);
        jPanel6.add(cb_assignGlobalSpare, null);
        jPanel13.add(jPanel6, null);
        jPanel13.add(jPanel5, null);
        jPanel5.add(l_swapCheckPeriod, null);
        jPanel5.add(cb_swapCheckPeriod, null);

        // With 361 firmware the drive check period half is never added. Its combo is still filled
        // and still compared by ApplySetting, but it cannot be seen. jPanel4 then takes
        // flowLayout12 and the 355x30 size that jPanel3 would have had.
        if (parent.support361FW) {
            jPanel4.setLayout(flowLayout12);
            jPanel4.setPreferredSize(new Dimension(355, 30));
            jPanel4.setBackground(MainFrame.secondBackground);
            jPanel4.setMinimumSize(new Dimension(355, 30));
        }
        else {
            jPanel12.add(jPanel3, null);
            jPanel3.add(l_driveCheckPeriod, null);
            jPanel3.add(cb_driveCheckPeriod, null);
        }
        // The SES half is always added but is shown only when supportSAFTEckPeriod stayed true.
        jPanel12.add(jPanel4, null);
        jPanel4.setVisible(supportSAFTEckPeriod);
        jPanel4.add(l_sesDeviceCheckPeriod, null);
        jPanel4.add(cb_sesCheckPeriod, null);

        jPanel11.add(l_scsiIoTimeout, null);
        jPanel11.add(cb_scsiIoTimeout, null);
        // jPanel2 is the first row: access delay (jPanel10) beside the I/O timeout (jPanel11).
        // Neither has a visibility rule, so both always show.
        jPanel2.add(jPanel10, null);
        jPanel2.add(jPanel11, null);
        jPanel10.add(l_diskAccessDelayTime, null);
        jPanel10.add(cb_diskAccessDelayTime, null);
        jPanel9.add(l_maxTagCount, null);
        jPanel9.add(cb_maxTagCount, null);
        jPanel14.setLayout(flowLayout14);
        jPanel14.add(l_driveSpindown, null);
        jPanel14.add(cb_driveSpindown, null);
        jPanel8.add(l_motorSpinUp, null);
        jPanel8.add(cb_MotorSpinup, null);
        panDelayWrite.add(labDelayWrite, null);
        panDelayWrite.add(cboxDelayWrite, null);
        panBadBlockReassign.add(l_badBlockReassign, null);
        panBadBlockReassign.add(cb_badBlockReassign, null);
        setLayout(borderLayout1);
        jPanel1.setLayout(flowLayout1);
        jPanel15.setLayout(flowLayout15);
        jPanel16.setLayout(flowLayout17);
        jPanel1.setMinimumSize(new Dimension(567, 30));
        jPanel1.setPreferredSize(new Dimension(605, 30));
        jPanel15.setMinimumSize(new Dimension(567, 30));
        jPanel15.setPreferredSize(new Dimension(605, 30));
        jPanel16.setMinimumSize(new Dimension(567, 30));
        jPanel16.setPreferredSize(new Dimension(605, 30));
        jPanel2.setMaximumSize(new Dimension(32767, 32767));
        jPanel2.setMinimumSize(new Dimension(567, 30));
        jPanel2.setPreferredSize(new Dimension(605, 30));
        jPanel2.setLayout(flowLayout6);
        jPanel7.setPreferredSize(new Dimension(355, 30));
        jPanel7.setLayout(flowLayout11);
        jPanel8.setMinimumSize(new Dimension(355, 30));
        jPanel8.setPreferredSize(new Dimension(355, 30));
        jPanel8.setLayout(flowLayout2);
        panDelayWrite.setMinimumSize(new Dimension(355, 30));
        panDelayWrite.setPreferredSize(new Dimension(355, 30));
        panBadBlockReassign.setMinimumSize(new Dimension(355, 30));
        panDelayWrite.setLayout(flowLayout16);
        panBadBlockReassign.setLayout(flowLayout19);
        jPanel17.setMinimumSize(new Dimension(567, 30));
        jPanel17.setPreferredSize(new Dimension(605, 30));
        jPanel9.setMinimumSize(new Dimension(355, 30));
        jPanel9.setLayout(flowLayout3);
        jPanel14.setMinimumSize(new Dimension(355, 30));
        jPanel10.setMinimumSize(new Dimension(355, 30));
        jPanel10.setPreferredSize(new Dimension(355, 30));
        jPanel10.setLayout(flowLayout4);
        jPanel11.setMinimumSize(new Dimension(355, 30));
        jPanel11.setLayout(flowLayout5);
        l_motorSpinUp.setMaximumSize(new Dimension(240, 20));
        l_motorSpinUp.setMinimumSize(new Dimension(240, 20));
        l_motorSpinUp.setPreferredSize(new Dimension(240, 20));
        l_motorSpinUp.setLabelFor(cb_MotorSpinup);
        l_motorSpinUp.setText(parent.getProperty("DriveSideDriveSpinUp") + ":");
        
        labDelayWrite.setMaximumSize(new Dimension(240, 20));
        labDelayWrite.setMinimumSize(new Dimension(240, 20));
        labDelayWrite.setPreferredSize(new Dimension(240, 20));
        labDelayWrite.setLabelFor(cboxDelayWrite);
        labDelayWrite.setText(parent.getProperty("DriveSideCacheDelayWrite") + ":");
        
        l_badBlockReassign.setMaximumSize(new Dimension(240, 20));
        l_badBlockReassign.setMinimumSize(new Dimension(240, 20));
        l_badBlockReassign.setPreferredSize(new Dimension(240, 20));
        l_badBlockReassign.setLabelFor(cb_badBlockReassign);
        l_badBlockReassign.setText(parent.getProperty("DriveSideBadBlockReassignmentThreshold") + ":");
        
        cb_MotorSpinup.setPreferredSize(new Dimension(105, 24));
        cboxDelayWrite.setPreferredSize(new Dimension(105, 24));
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(0);
        flowLayout16.setAlignment(FlowLayout.LEFT);
        flowLayout16.setHgap(0);
        flowLayout19.setAlignment(FlowLayout.LEFT);
        flowLayout19.setHgap(0);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(0);
        flowLayout14.setAlignment(FlowLayout.LEFT);
        flowLayout14.setHgap(0);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout4.setHgap(0);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        flowLayout5.setHgap(0);
        l_maxTagCount.setPreferredSize(new Dimension(240, 20));
        l_maxTagCount.setLabelFor(cb_maxTagCount);
        l_maxTagCount.setText(parent.getProperty("DriveSideMaxTag") + ":");
        l_driveSpindown.setPreferredSize(new Dimension(240, 20));
        l_driveSpindown.setLabelFor(cb_driveSpindown);
        l_driveSpindown.setText(parent.getProperty("DriveSideSpindownIdleDelay") +
                                "(" + parent.getProperty("Sec") + "):");
        cb_maxTagCount.setMinimumSize(new Dimension(105, 24));
        cb_maxTagCount.setPreferredSize(new Dimension(105, 24));
        cb_driveSpindown.setMinimumSize(new Dimension(105, 24));
        cb_driveSpindown.setPreferredSize(new Dimension(105, 24));
        cb_badBlockReassign.setMinimumSize(new Dimension(105, 24));
        cb_badBlockReassign.setPreferredSize(new Dimension(105, 24));
        
        l_diskAccessDelayTime.setLabelFor(cb_diskAccessDelayTime);
        l_diskAccessDelayTime.setText(parent.getProperty("DriveSideAccDelayTime") +
                                      "(" + parent.getProperty("Sec") + "):");
        cb_diskAccessDelayTime.setMinimumSize(new Dimension(105, 24));
        cb_diskAccessDelayTime.setPreferredSize(new Dimension(105, 24));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout15.setAlignment(FlowLayout.LEFT);
        flowLayout18.setAlignment(FlowLayout.LEFT);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        l_scsiIoTimeout.setPreferredSize(new Dimension(240, 20));
        l_scsiIoTimeout.setText(parent.getProperty("DriveSideDiskIoTimeout") +
                                "(" + parent.getProperty("Sec") + "):");
        cb_scsiIoTimeout.setMinimumSize(new Dimension(105, 24));
        cb_scsiIoTimeout.setPreferredSize(new Dimension(105, 24));
        flowLayout11.setAlignment(FlowLayout.LEFT);
        jPanel7.add(l_smart, null);
        jPanel7.add(cb_smart, null);
        // Top-to-bottom order of panMain is: access delay/I/O timeout, check periods, global
        // spare/swap check, SMART/tag count, spin-up/spin-down, delay write/bad block, then the
        // Apply button.
        panMain.add(jPanel2, null);
        panMain.add(jPanel12, null);
        panMain.add(jPanel13, null);

        // jPanel1 carries both the SMART half and the max tag count half. Hiding it for devices
        // without SMART therefore also hides the tag count, although ApplySetting still compares
        // that combo.
        jPanel1.add(jPanel7, null);
        jPanel1.add(jPanel9, null);
        panMain.add(jPanel1, null);
        jPanel15.add(jPanel8, null);
        jPanel15.add(jPanel14, null);
        jPanel17.add(panDelayWrite, null);
        jPanel17.add(panBadBlockReassign, null);   
        panMain.add(jPanel15, null);
        panMain.add(jPanel17, null);

        panMain.add(panButton, null);
        butApply.setBackground(MainFrame.buttonColor);
        butApply.setText(parent.getProperty("ButApply"));
        // The anonymous listener only forwards to butApply_actionPerformed, which holds the
        // confirmation logic.
        butApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butApply_actionPerformed(e);
            }
        });
        panButton.add(butApply, null);
        // Every optional row starts hidden. The checks below show a row only when its capability
        // test passes.
        jPanel1.setVisible(false);
        jPanel8.setVisible(false);
        jPanel14.setVisible(false);
        jPanel15.setVisible(false);
        jPanel17.setVisible(false);
        panDelayWrite.setVisible(false);
        panBadBlockReassign.setVisible(false);
        jPanel17.setVisible(false);
        if (parent.getCurrentDevice().isSupportSMART()) {
            jPanel1.setVisible(true);
        }
        // Spin-up needs its own half and the containing jPanel15 to be visible.
        if (parent.getCurrentDevice().isDrvSpinUp()) {
            jPanel8.setVisible(true);
            jPanel15.setVisible(true);
        }
        // Spin-down appears with 348 firmware, or with a SATA drive channel plus 347 firmware, and
        // only when its value list was not empty. jPanel15 is shown in both branches and corrected
        // just below.
        if (parent.support348FW) {
            if (supportSpinDown) {
                jPanel14.setVisible(true);
            }
            jPanel15.setVisible(true);
        }
        else if (parent.getCurrentDevice().hasSATADrvChl() && parent.support347FW) {
            if (supportSpinDown) {
                jPanel14.setVisible(true);
            }
            jPanel15.setVisible(true);
        }
        // The firmware branches can show jPanel15 with neither child visible; this check removes
        // that empty row. For example, 348 firmware with no spin-up support and an empty spin-down
        // list leaves both children hidden, so the row goes.
        if(!jPanel8.isVisible() && !jPanel14.isVisible()){
          jPanel15.setVisible(false);
        }
            // Delay write uses the same firmware test as spin-down but does not depend on any
            // value list.
            if (parent.support348FW) {
                panDelayWrite.setVisible(true);
                jPanel17.setVisible(true);
            }
            else if (parent.getCurrentDevice().hasSATADrvChl() &&
                parent.support347FW) {
                panDelayWrite.setVisible(true);
                jPanel17.setVisible(true);
            }
        
            // The bad-block threshold needs both the firmware feature and the
            // supportBadBlockReassign setting equal to "true". ApplySetting applies the same two
            // tests before it writes block 9.
            if (parent.isFwSupport("Drv_Side_BadBlockReassignThreshold")) {
                 if(parent.getSets("supportBadBlockReassign").equals("true")){
                     panBadBlockReassign.setVisible(true);
                     jPanel17.setVisible(true);
                 }
            }
        // Same cleanup as for jPanel15: a row whose two halves are both hidden is hidden too.
        if(!panDelayWrite.isVisible() && !panBadBlockReassign.isVisible()){
          jPanel17.setVisible(false);
        }
        // In dummy mode, where refresh does nothing, index 0 (Disabled) remains the shown value.
        cb_MotorSpinup.addItem(parent.getProperty("Disabled"));
        cb_MotorSpinup.addItem(parent.getProperty("Enabled"));
        cb_MotorSpinup.setSelectedIndex(0);
        // This list is in reverse order from the other on/off lists. Index 0 (Enabled) matches a
        // clear bit 2, and ApplySetting shifts the index straight into bit 2.
        cboxDelayWrite.addItem(parent.getProperty("Enabled"));
        cboxDelayWrite.addItem(parent.getProperty("Disabled"));
        cboxDelayWrite.setSelectedIndex(0);
        // These two build their items from the page's minimum and maximum indices in non-dummy
        // mode, so they need no setData call.
        cb_maxTagCount.makeItemStrings();
        cb_diskAccessDelayTime.makeItemStrings();

        // Subfields 0x04-0x09 of page 0x06/0x02 provide the valid values for the six other combos.
        // They match data blocks 4-9 written by ApplySetting.
        if (!parent.dummyMode) {
            cb_scsiIoTimeout.setData(parent.getCurrentDevice().realDevice.
                                     getPageDataValueList(0x06, 0x02, 0x04));
            cb_driveCheckPeriod.setData(parent.getCurrentDevice().realDevice.
                                     getPageDataValueList(0x06, 0x02, 0x05));
            cb_sesCheckPeriod.setData(parent.getCurrentDevice().realDevice.
                                     getPageDataValueList(0x06, 0x02, 0x06));
            cb_swapCheckPeriod.setData(parent.getCurrentDevice().realDevice.
                                     getPageDataValueList(0x06, 0x02, 0x07));
            cb_driveSpindown.setData(parent.getCurrentDevice().realDevice.
                                     getPageDataValueList(0x06, 0x02, 0x08));
            
            cb_badBlockReassign.setData(parent.getCurrentDevice().realDevice.
                    getPageDataValueList(0x06, 0x02, 0x09));
        }
        else {
            // With no device in dummy mode, each combo builds its fixed table and default
            // selection.
            cb_scsiIoTimeout.makeItemStrings();
            cb_driveCheckPeriod.makeItemStrings();
            cb_sesCheckPeriod.makeItemStrings();
            cb_swapCheckPeriod.makeItemStrings();
            cb_driveSpindown.makeItemStrings();
            cb_badBlockReassign.makeItemStrings();
        }
        // ApplySetting packs these indices into the mode word. Indices 0-3 go to bits 16-17, and
        // index 4 (safe fail) sets bit 19 with bits 16-17 clear.
        cb_smart.addItem(parent.getProperty("Disabled"));
        cb_smart.addItem(parent.getProperty("DriveSideDetectOnly"));
        cb_smart.addItem(parent.getProperty("DriveSideCloneOnly"));
        cb_smart.addItem(parent.getProperty("DriveSideCopyAndReplace"));
        if (supportSMARTSafeFail) {
            cb_smart.addItem(parent.getProperty("DriveSideSafeFail"));
        }
        cb_assignGlobalSpare.addItem(parent.getProperty("Disabled"));
        cb_assignGlobalSpare.addItem(parent.getProperty("Enabled"));
        // BorderLayout.CENTER lets panMain fill the panel; all rows live inside panMain.
        this.add(panMain, BorderLayout.CENTER);
    }

    /**
     * Sends in one request only the settings that differ from the current page-62 values. In dummy
     * mode it sends nothing and returns true. Otherwise it returns true only if the tag count, the
     * I/O timeout or delay write changed and the device took the page. The Apply handler uses that
     * to decide whether to show its follow-up message.
     */
    public boolean ApplySetting() {
        // With no device in dummy mode there is nothing to compare or send.
        if (parent.dummyMode) {
            return true;
        }
        boolean rc = false;
        boolean changed = false;

        // pageData is the SetPageData held by the device's controller-parameter object, not a new
        // one. Clearing it before setting the page number keeps blocks from an earlier request out
        // of this one.
        PAGE62 page = parent.getCurrentDevice().realDevice.getPage62();
        SetPageData pageData = parent.getCurrentDevice().ctlrParameter.
            setPageData;
        pageData.clearPageData();
        pageData.setPageNumber(0x06, 0x02);

        // The access delay and tag count values are indices from the page's own min-max range. The
        // selected value is therefore sent unchanged, as block 2 here and block 3 below.
        if (page.getCurrentTimeDelayToAccess() !=
            cb_diskAccessDelayTime.getSelectedValue()) {
            pageData.addDataBlock(0x02, 0, cb_diskAccessDelayTime.getSelectedValue());
            changed = true;
        }
        // A tag count change sets rc, so the Apply handler shows its follow-up notice.
        if (page.getCurrentGlobalSCSITags() !=
            cb_maxTagCount.getSelectedValue()) {
            pageData.addDataBlock(3, 0, cb_maxTagCount.getSelectedValue());
            rc = true;
            changed = true;
        }
        // The block is skipped in two cases: the selection already equals the page value, or the
        // page reports 700 while the selected value equals defIndex. For example, a page at 700
        // with a selected value of 200 sends block 4, while a page at 200 with 200 selected sends
        // nothing.
        if ( ( (page.getCurrentSCSIIOTimeout() != 700) ||
              (cb_scsiIoTimeout.getSelectedValue() !=
               cb_scsiIoTimeout.defIndex)) &&
            (page.getCurrentSCSIIOTimeout() !=
             cb_scsiIoTimeout.getSelectedValue())) {
            // A selected value of 0 is sent as defIndex. Any other selection is sent as its
            // position in the value list, not as the value itself.
            pageData.addDataBlock(4, 0, cb_scsiIoTimeout.getSelectedValue() ==
                                  0 ? cb_scsiIoTimeout.defIndex :
                                  cb_scsiIoTimeout.getSelectedValueListIndex());
            changed = true;
            rc = true;
        }
        // The period settings follow one rule. A value of 0 means disabled and is sent as the
        // combo's disableIndex; any other value is sent as its list position. The block is added
        // only when the value differs from the page's current one.
        if (page.getCurrentSCSICheckPeriod() !=
            cb_driveCheckPeriod.getSelectedValue()) {
            pageData.addDataBlock(5, 0, cb_driveCheckPeriod.getSelectedValue() ==
                                  0 ? cb_driveCheckPeriod.disableIndex :
                                  cb_driveCheckPeriod.getSelectedValueListIndex());
            changed = true;
        }
        if (page.getCurrentSAFTEPollingPeriod() !=
            cb_sesCheckPeriod.getSelectedValue()) {
            pageData.addDataBlock(6, 0,
                                  cb_sesCheckPeriod.getSelectedValue() == 0 ?
                                  cb_sesCheckPeriod.disableIndex :
                                  cb_sesCheckPeriod.getSelectedValueListIndex());
            changed = true;
        }

        if (page.getCurrentAutoDetectFailedDrivePeriod() !=
            cb_swapCheckPeriod.getSelectedValue()) {
            pageData.addDataBlock(7, 0, cb_swapCheckPeriod.getSelectedValue() ==
                                  0 ? cb_swapCheckPeriod.disableIndex :
                                  cb_swapCheckPeriod.getSelectedValueListIndex());
            changed = true;
        }
        // The spin-down block is gated by the Drv_Side_SpinDown feature flag. This is a different
        // test from the firmware checks that decide whether its row is shown.
        if (parent.isFwSupport("Drv_Side_SpinDown")) {
            if (page.getCurrentDriveSpindownIdlePeriod() !=
                cb_driveSpindown.getSelectedValue()) {
                pageData.addDataBlock(8, 0,
                                      cb_driveSpindown.getSelectedValue() == 0 ?
                                      cb_driveSpindown.disableIndex :
                                      cb_driveSpindown.
                                      getSelectedValueListIndex());
                changed = true;
            }
        }
        
        if (parent.isFwSupport("Drv_Side_BadBlockReassignThreshold")) {
        	if(parent.getSets("supportBadBlockReassign").equals("true")){
	            if (page.getBadBlockReassignWarningThresholdIndex() !=
	                cb_badBlockReassign.getSelectedValue()) {
	                pageData.addDataBlock(9, 0,
	                                      cb_badBlockReassign.getSelectedValue() == 0 ?
	                                      cb_badBlockReassign.disableIndex :
	                                      cb_badBlockReassign.
	                                      getSelectedValueListIndex());
	                changed = true;
	            }
        	}
        }

        // The mode is read from the page and unpacked exactly as refresh does, so the comparison
        // below uses the device's stored bits.
        long mode = page.getMode();
        int smartMode = ( ( (int) mode & 0x00030000) >> 16) +
            (   ( (int) mode & 0x00080000) >> 19) * 4;
        // A difference in spin-up, SMART or global spare rewrites the whole mode block once. Delay
        // write takes part in the comparison only when the Drv_Side_SpinDown feature is reported.
        if (cb_MotorSpinup.getSelectedIndex() != ( (int) mode & 0x01) ||
            cb_smart.getSelectedIndex() != smartMode ||
            cb_assignGlobalSpare.getSelectedIndex() !=
            ( (int) mode & 0x00040000) >> 18
            ||(parent.isFwSupport("Drv_Side_SpinDown") && cboxDelayWrite.getSelectedIndex() != (((int)mode & 0x04)>>2))) {
            long dataValue = 0;
            // Worked example with the feature: spin-up 1, SMART 3, spare 1 and delay write 1 give
            // 0x1 | 0x30000 | 0x40000 | 0x4 = 0x70005. SMART 4 instead gives 0x80000, bit 19 with
            // bits 16-17 clear. Without the feature, bit 2 is left out.
            dataValue = parent.isFwSupport("Drv_Side_SpinDown")?cb_MotorSpinup.getSelectedIndex() |
                (  (cb_smart.getSelectedIndex() & 0x03) << 16) |
                ( ( (cb_smart.getSelectedIndex() & 0x04) >> 2) << 19) |
                (cb_assignGlobalSpare.getSelectedIndex()) << 18
                |(cboxDelayWrite.getSelectedIndex()<<2):cb_MotorSpinup.getSelectedIndex() | (
                  (cb_smart.getSelectedIndex() & 0x03) << 16) |
                ( ( (cb_smart.getSelectedIndex() & 0x04) >> 2) << 19) |
                (
                    cb_assignGlobalSpare.getSelectedIndex()) << 18;
            // the second argument masks the mode bits being written
            if (supportSMARTSafeFail) {
                // 0xf0005 covers bits 0, 2 and 16-19, and 0xf0001 drops bit 2. The 0x7xxxx masks
                // drop bit 19, so without safe-fail support the SMART high bit is never written.
                if (parent.isFwSupport("Drv_Side_SpinDown"))
                        pageData.addDataBlock(1, 0xf0005, dataValue);
                else pageData.addDataBlock(1, 0xf0001, dataValue);
            }
            else {
                if (parent.isFwSupport("Drv_Side_SpinDown"))
                    pageData.addDataBlock(1, 0x70005, dataValue);
                else pageData.addDataBlock(1, 0x70001, dataValue);
            }
            // A delay-write change also sets rc, in the same way as tag count and I/O timeout.
            if(parent.isFwSupport("Drv_Side_SpinDown") && cboxDelayWrite.getSelectedIndex() != (((int)mode & 0x04)>>2))
                rc=true;
            changed = true;
        }
        // When the device refuses the page, the user is told and the method returns false.
        if (changed && !parent.dummyMode) {
            try {
                // Every block collected above goes to the device in this single call. Either
                // exception shows the same apply-failure dialog.
                parent.getCurrentDevice().realDevice.setPageData(pageData);
            }
            catch (EIException eiEx) {
                Tool.printDebugMsg(eiEx);
                eiEx.printStackTrace();
                msg.showMessageDialog(parent.getProperty("DriveSideApplyFail"),
                                      parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch (AgentException agEx) {
                Tool.printDebugMsg(agEx);
                agEx.printStackTrace();
                msg.showMessageDialog(parent.getProperty("DriveSideApplyFail"),
                                      parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        // rc stays false when nothing changed, or when only settings other than tag count, I/O
        // timeout and delay write changed.
        return rc;
    }

    void butApply_actionPerformed(ActionEvent e) {
        // Only Yes applies. Anything else leaves the settings untouched.
        if(msg.showConfirmDialog(parent.getProperty("MessageContentApply"), parent.getProperty("MessageTitleQuestion"), JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
            // A false return shows no notice. Either the device refused the page, and ApplySetting
            // has already shown the error, or none of the settings that set rc changed.
            if(this.ApplySetting()){
                msg.showMessageDialog(parent.getProperty("cfgParaPaneMsg_1"));
            }
        }
    }

    /**
     * Reloads every label, tooltip and combo item from parent.getProperty so that new strings take
     * effect. Rebuilding the combos empties them and loses their selections, which is why the
     * method ends with refresh.
     */
    public void setText() {
        butApply.setText(parent.getProperty("ButApply"));
        l_assignGlobalSpare.setText(parent.getProperty(
            "DriveSideAutoAssignGlobalSpare") + ":");
        l_assignGlobalSpare.setToolTipText(parent.getProperty("DriveSideAutoAssignGlobalSpare"));
        
        l_driveCheckPeriod.setText(parent.getProperty("DriveSideCheckPeriod") +
                                   "(" + parent.getProperty("Sec") + "):");
        l_driveCheckPeriod.setToolTipText(parent.getProperty("DriveSideCheckPeriod") +
                "(" + parent.getProperty("Sec") + ")");
        
        l_badBlockReassign.setText(parent.getProperty("DriveSideBadBlockReassignmentThreshold") +
				                ":");
        l_badBlockReassign.setToolTipText(parent.getProperty("DriveSideBadBlockReassignmentThreshold"));
        
        l_sesDeviceCheckPeriod.setText(parent.getProperty(
            "DriveSideSFDeviceCheckPeriod") + "(" + parent.getProperty("Sec") +
                                       "):");
        l_sesDeviceCheckPeriod.setToolTipText(parent.getProperty("DriveSideSFDeviceCheckPeriod") + "(" + parent.getProperty("Sec") +")");
        l_swapCheckPeriod.setText((parent.support361FW ?
            parent.getProperty("DriveSideFailSwapCheckPeriod_361") :
            parent.getProperty("DriveSideFailSwapCheckPeriod")) +
            "(" +
            parent.getProperty("Sec") + "):");
        l_swapCheckPeriod.setToolTipText((parent.support361FW ?
            parent.getProperty("DriveSideFailSwapCheckPeriod_361") :
            parent.getProperty("DriveSideFailSwapCheckPeriod")) +
            "(" +
            parent.getProperty("Sec") + ")");
        
        l_smart.setText(parent.getProperty("DriveSideSmart") + ":");
        l_smart.setToolTipText(parent.getProperty("DriveSideSmart"));
        l_motorSpinUp.setText(parent.getProperty("DriveSideDriveSpinUp") + ":");
        l_motorSpinUp.setToolTipText(parent.getProperty("DriveSideDriveSpinUp"));
        
        labDelayWrite.setText(parent.getProperty("DriveSideCacheDelayWrite") + ":");
        labDelayWrite.setToolTipText(parent.getProperty("DriveSideCacheDelayWrite"));
        
        l_maxTagCount.setText(parent.getProperty("DriveSideMaxTag") + ":");
        l_maxTagCount.setToolTipText(parent.getProperty("DriveSideMaxTag"));
        l_driveSpindown.setText(parent.getProperty("DriveSideSpindownIdleDelay") +
                                "(" + parent.getProperty("Sec") + "):");
        l_driveSpindown.setToolTipText(parent.
                                       getProperty("DriveSideSpindownIdleDelay"));
        
        l_diskAccessDelayTime.setText(parent.
                                      getProperty("DriveSideAccDelayTime") +
                                      "(" + parent.getProperty("Sec") + "):");
        l_diskAccessDelayTime.setToolTipText(parent.getProperty("DriveSideAccDelayTime") +
                "(" + parent.getProperty("Sec") + ")");
        l_scsiIoTimeout.setText(parent.getProperty("DriveSideDiskIoTimeout") +
                                "(" + parent.getProperty("Sec") + "):");
        l_scsiIoTimeout.setToolTipText(parent.getProperty("DriveSideDiskIoTimeout") +
                "(" + parent.getProperty("Sec") + ")");
        // Removing the items first keeps the lists from growing each time setText runs. The order
        // of the re-added items must stay the same as in jbInit, because refresh and ApplySetting
        // read positions as mode bits.
        cb_MotorSpinup.removeAllItems();
        cb_MotorSpinup.addItem(parent.getProperty("Disabled"));
        cb_MotorSpinup.addItem(parent.getProperty("Enabled"));
       
        cboxDelayWrite.removeAllItems();
        cboxDelayWrite.addItem(parent.getProperty("Enabled"));
        cboxDelayWrite.addItem(parent.getProperty("Disabled"));
        
        cb_smart.removeAllItems();
        cb_smart.addItem(parent.getProperty("Disabled"));
        cb_smart.addItem(parent.getProperty("DriveSideDetectOnly"));
        cb_smart.addItem(parent.getProperty("DriveSideCloneOnly"));
        cb_smart.addItem(parent.getProperty("DriveSideCopyAndReplace"));
        if (supportSMARTSafeFail) {
            cb_smart.addItem(parent.getProperty("DriveSideSafeFail"));
        }
        cb_assignGlobalSpare.removeAllItems();
        cb_assignGlobalSpare.addItem(parent.getProperty("Disabled"));
        cb_assignGlobalSpare.addItem(parent.getProperty("Enabled"));
        // Each custom combo's setText clears and rebuilds its own items. In dummy mode that also
        // restores its fixed default selection.
        cb_diskAccessDelayTime.setText();
        cb_driveCheckPeriod.setText();
        cb_scsiIoTimeout.setText();
        cb_sesCheckPeriod.setText();
        cb_swapCheckPeriod.setText();
        cb_maxTagCount.setText();
        cb_driveSpindown.setText();
        cb_badBlockReassign.setText();
        
        // refresh reselects everything from the page. In dummy mode it does nothing, so the plain
        // combos keep their first item, which Swing selects when it is added to an empty list.
        refresh();
    }

    /**
     * Spin-down idle delay choices, labelled in seconds. Outside dummy mode, item 0 is Disabled
     * and each later item shows a list value times 0.25, so a value of 240 shows as "60.0".
     */
    class DriveSpinDownIdleDelay extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (parent.dummyMode) {
                // Dummy table: item 0 is Disabled, items 1 and 2 use i*15 (15 and 30), and item 3
                // uses i*20 (60). The values are the positions 0-3, and value 3, shown as 60,
                // starts selected.
                itemStrings = new String[4];
                valueList = new int[4];
                for (int i = 0; i <= 3; i++) {
                    if (i == 0) {
                        addItem(parent.getProperty(
                            "DriveSideSpindownIdleDelayDisabled"));

                        itemStrings[i] = parent.getProperty(
                            "DriveSideSpindownIdleDelayDisabled");
                    }
                    else if (i == 3) {
                        addItem(Integer.toString(i * 20));
                        itemStrings[i] = Integer.toString(i * 20);
                    }
                    else {
                        addItem(Integer.toString(i * 15));
                        itemStrings[i] = Integer.toString(i * 15);
                    }
                    valueList[i] = i;
                }
                this.setSelectedByValue(3);
            }
            else {
                // There is one more item than list values because Disabled is put in front at item
                // 0. This branch reads valueList without creating it, so the list must already be
                // filled.
                itemStrings = new String[valueList.length + 1];
                itemStrings[0] = parent.getProperty("Disabled");
                addItem(itemStrings[0]);
                for (int i = 0; i < valueList.length; i++) {
                    itemStrings[i + 1] = Float.toString(valueList[i] *
                        0.25f);
                    addItem(itemStrings[i + 1]);
                }
            }
        }

        /**
         * makeItemStrings only appends, so the existing items have to be removed first to avoid
         * duplicates. The other combo classes follow the same pattern.
         */
        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }

    }
    
    /**
     * Bad-block warning threshold choices shown as percentages. Item 0 always reads as any media
     * error: in dummy mode it is value 0, and otherwise it sits in front of the device's list.
     */
    class BadBlockReassignThreshold extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (parent.dummyMode) {
                itemStrings = new String[4];
                valueList = new int[4];
                for (int i = 0; i <= 3; i++) {
                    if (i == 0) {
                        addItem(parent.getProperty(
                            "DriveSideBadBlockAnyMediaError"));

                        itemStrings[i] = parent.getProperty(
                            "DriveSideBadBlockAnyMediaError");
                    }
                    else{
                        // Float.toString gives "1.0", so the dummy items read 1.0%, 2.0% and 3.0%;
                        // value 3 (3.0%) starts selected.
                        itemStrings[i]=Float.toString(i) + "%";
                        addItem(itemStrings[i]);
                    }
                    valueList[i] = i;
                }
                this.setSelectedByValue(3);
            }
            else {
                itemStrings = new String[valueList.length + 1];
                itemStrings[0] = parent.getProperty("DriveSideBadBlockAnyMediaError");
                addItem(itemStrings[0]);
                for (int i = 0; i < valueList.length; i++) {
                	// Device values are printed as floats, so a value of 5 becomes "5.0%".
                	itemStrings[i + 1] = Float.toString(valueList[i]) + "%";
                    addItem(itemStrings[i + 1]);
                }
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }

    }

    /**
     * Access delay choices in 5-second steps. Position i shows i*5, and position 0, when present,
     * reads as no delay. The values are the positions themselves, which is why ApplySetting sends
     * the selected value directly.
     */
    class DiskAccessDelayComboBox extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (parent.dummyMode) {
                // Dummy mode offers 16 positions, 0 to 15, showing no delay and then 5 to 75;
                // value 3, shown as 15, starts selected.
                itemStrings = new String[16];
                valueList = new int[16];
                for (int i = 0; i <= 15; i++) {
                    if (i == 0) {
                        addItem(parent.getProperty("DriveSideDiskAccNoDelay"));
                        itemStrings[i] = parent.getProperty(
                            "DriveSideDiskAccNoDelay");
                    }
                    else {
                        addItem(Integer.toString(i * 5));
                        itemStrings[i] = Integer.toString(i * 5);
                    }
                    valueList[i] = i;
                }
                this.setSelectedByValue(3);
            }
            else {
                // Outside dummy mode there is one item per index from the page's minimum to its
                // maximum. With a minimum of 1 and a maximum of 15 there are 15 items, "5" through
                // "75", with values 1-15.
                int maxIndex = parent.getCurrentDevice().realDevice.getPage62().
                    getMaxTimeDelayToAccess();
                int minIndex = parent.getCurrentDevice().realDevice.getPage62().
                    getMinTimeDelayToAccess();
                int itemCount = maxIndex - minIndex + 1;
                itemStrings = new String[itemCount];
                valueList = new int[itemCount];
                for (int i = minIndex; i <= maxIndex; i++) {
                    // Index 0 can occur only when the minimum is 0 or less. With a minimum of 0,
                    // slot i equals slot i - minIndex.
                    if (i == 0) {
                        addItem(parent.getProperty("DriveSideDiskAccNoDelay"));
                        itemStrings[i] = parent.getProperty(
                            "DriveSideDiskAccNoDelay");
                    }
                    else {
                        itemStrings[i - minIndex] = Integer.toString(i * 5);
                        addItem(Integer.toString(i * 5));
                    }
                    valueList[i - minIndex] = i;
                }
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }
    }

    /**
     * Tag count choices. Position 0 reads Disabled, and position i shows 2 to the power i-1. The
     * values are the positions, so block 3 carries the position.
     */
    class TagCountComboBox extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (parent.dummyMode) {
                itemStrings = new String[9];
                valueList = new int[9];
                for (int i = 0; i <= 8; i++) {
                    if (i == 0) {
                        addItem(parent.getProperty("Disabled"));
                        itemStrings[i] = parent.getProperty("Disabled");
                    }
                    else {
                        // Subtraction binds tighter than shift, so this is 1 << (i - 1): i = 1
                        // gives 1, i = 4 gives 8 and i = 8 gives 128.
                        addItem(Integer.toString(1 << i - 1));
                        itemStrings[i] = Integer.toString(1 << i - 1);
                    }
                    valueList[i] = i;
                }
                // Value 6 shows 32 tags.
                this.setSelectedByValue(6);
            }
            else {
                int maxIndex = parent.getCurrentDevice().realDevice.getPage62().
                    getMaxGlobalSCSITags();
                int minIndex = parent.getCurrentDevice().realDevice.getPage62().
                    getMinGlobalSCSITags();
                // With a minimum of 1 and a maximum of 8 this builds 8 items, "1" through "128",
                // with values 1-8.
                int itemCount = maxIndex - minIndex + 1;
                itemStrings = new String[itemCount];
                valueList = new int[itemCount];
                for (int i = minIndex; i <= maxIndex; i++) {
                    if (i == 0) {
                        addItem(parent.getProperty("Disabled"));
                        itemStrings[i] = parent.getProperty("Disabled");
                    }
                    else {
                        addItem(Integer.toString(1 << i - 1));
                        itemStrings[i - minIndex] = Integer.toString(1 << i - 1);
                    }
                    valueList[i - minIndex] = i;
                }
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }
    }

    /**
     * I/O timeout choices. Values are in hundredths of a second and are shown divided by 100, so
     * 50 becomes "0.5".
     */
    class IoTimeoutComboBox extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (!parent.dummyMode) {
                itemStrings = new String[valueList.length + 1];
                // The first item shows the Default string with defValue in brackets, converted the
                // same way: 700 gives "(7.0)".
                itemStrings[0] = parent.getProperty("Default") + "(" +
                    Float.toString(defValue/100f) + ")";
                addItem(itemStrings[0]);
                for (int i = 0; i < valueList.length; i++) {
                    itemStrings[i + 1] = Float.toString(valueList[i] /
                        100f);
                    addItem(itemStrings[i + 1]);
                }
            }
            else {
                // The dummy table has eight fixed entries: 700 first, then 50 up to 1000. Value
                // 200, shown as "2.0", starts selected.
                itemStrings = new String[8];
                valueList = new int[8];
                addItem("7.0");
                addItem("0.5");
                addItem("1.0");
                addItem("2.0");
                addItem("4.0");
                addItem("6.0");
                addItem("8.0");
                addItem("10.0");
                itemStrings[0] = "7.0";
                itemStrings[1] = "0.5";
                itemStrings[2] = "1.0";
                itemStrings[3] = "2.0";
                itemStrings[4] = "4.0";
                itemStrings[5] = "6.0";
                itemStrings[6] = "8.0";
                itemStrings[7] = "10.0";
                valueList[0] = 700;
                valueList[1] = 50;
                valueList[2] = 100;
                valueList[3] = 200;
                valueList[4] = 400;
                valueList[5] = 600;
                valueList[6] = 800;
                valueList[7] = 1000;
                this.setSelectedByValue(200);
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }
    }

    /**
     * Drive check period choices in hundredths of a second, with item 0 (value 0) as Disabled.
     * ApplySetting sends that item as disableIndex.
     */
    class DriveCheckPeriodComboBox extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (!parent.dummyMode) {
                itemStrings = new String[valueList.length + 1];
                itemStrings[0] = parent.getProperty("Disabled");
                addItem(itemStrings[0]);
                for (int i = 0; i < valueList.length; i++) {
                    itemStrings[i + 1] = Float.toString(valueList[i] /
                        100f);
                    addItem(itemStrings[i + 1]);
                }
            }
            else {
                itemStrings = new String[7];
                valueList = new int[7];
                addItem(parent.getProperty("Disabled"));
                addItem("0.5");
                addItem("1.0");
                addItem("2.0");
                addItem("5.0");
                addItem("10.0");
                addItem("30.0");
                itemStrings[0] = parent.getProperty("Disabled");
                itemStrings[1] = "0.5";
                itemStrings[2] = "1.0";
                itemStrings[3] = "2.0";
                itemStrings[4] = "5.0";
                itemStrings[5] = "10.0";
                itemStrings[6] = "30.0";
                valueList[0] = 0;
                valueList[1] = 50;
                valueList[2] = 100;
                valueList[3] = 200;
                valueList[4] = 500;
                valueList[5] = 1000;
                valueList[6] = 3000;
                // Value 100 shows as "1.0" second.
                this.setSelectedByValue(100);
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }
    }

    /**
     * SES polling period choices in hundredths of a second. The smallest dummy entry, 5, shows as
     * "0.05", and item 0 (value 0) is Disabled.
     */
    class SesPollPeriodComboBox extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (!parent.dummyMode) {
                itemStrings = new String[valueList.length + 1];
                itemStrings[0] = parent.getProperty("Disabled");
                addItem(itemStrings[0]);
                for (int i = 0; i < valueList.length; i++) {
                    itemStrings[i + 1] = Float.toString(valueList[i] /
                        100f);
                    addItem(itemStrings[i + 1]);
                }
            }
            else {
                itemStrings = new String[12];
                valueList = new int[12];
                addItem(parent.getProperty("Disabled"));
                addItem("0.05");
                addItem("0.1");
                addItem("0.2");
                addItem("0.5");
                addItem("1.0");
                addItem("2.0");
                addItem("5.0");
                addItem("10.0");
                addItem("20.0");
                addItem("30.0");
                addItem("60.0");
                itemStrings[0] = parent.getProperty("Disabled");
                itemStrings[1] = "0.05";
                itemStrings[2] = "0.1";
                itemStrings[3] = "0.2";
                itemStrings[4] = "0.5";
                itemStrings[5] = "1.0";
                itemStrings[6] = "2.0";
                itemStrings[7] = "5.0";
                itemStrings[8] = "10.0";
                itemStrings[9] = "20.0";
                itemStrings[10] = "30.0";
                itemStrings[11] = "60.0";
                valueList[0] = 0;
                valueList[1] = 5;
                valueList[2] = 10;
                valueList[3] = 20;
                valueList[4] = 50;
                valueList[5] = 100;
                valueList[6] = 200;
                valueList[7] = 500;
                valueList[8] = 1000;
                valueList[9] = 2000;
                valueList[10] = 3000;
                valueList[11] = 6000;
                // Value 2000, shown as "20.0", starts selected in dummy mode.
                this.setSelectedByValue(2000);
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }
    }

    /**
     * Failed-drive swap check period choices, with values in hundredths of a second. Outside dummy
     * mode a value of 500 shows as "5.0".
     */
    class SwapCheckPeriodComboBox extends MyComboBox implements SetTextCall {

        public void makeItemStrings() {
            if (!parent.dummyMode) {
                itemStrings = new String[valueList.length + 1];
                itemStrings[0] = parent.getProperty("Disabled");
                addItem(itemStrings[0]);
                for (int i = 0; i < valueList.length; i++) {
                    itemStrings[i + 1] = Float.toString(valueList[i] /
                        100f);
                    addItem(itemStrings[i + 1]);
                }
            }
            else {
                itemStrings = new String[6];
                valueList = new int[6];
                addItem(parent.getProperty("Disabled"));
                // The dummy labels are whole seconds without a decimal point: "5" stands for value
                // 500.
                addItem("5");
                addItem("10");
                addItem("15");
                addItem("30");
                addItem("60");
                itemStrings[0] = parent.getProperty("Disabled");
                itemStrings[1] = "5";
                itemStrings[2] = "10";
                itemStrings[3] = "15";
                itemStrings[4] = "30";
                itemStrings[5] = "60";
                valueList[0] = 0;
                valueList[1] = 500;
                valueList[2] = 1000;
                valueList[3] = 1500;
                valueList[4] = 3000;
                valueList[5] = 6000;
                // Value 1500, shown as "15", starts selected in dummy mode.
                this.setSelectedByValue(1500);
            }
        }

        public void setText() {
            this.removeAllItems();
            makeItemStrings();
        }
    }
}
