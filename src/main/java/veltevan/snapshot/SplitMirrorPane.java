/*
 * Swing panel for the current device's split mirrors: tables of SAS rows, source SMS rows and the
 * destinations of the selected source, with popup and command-menu actions on them. The four
 * JTables show the device's own table models. Picking a source row, by mouse or keyboard, sets
 * selectedSMS and rebuilds tabmodDestSMS through initDestSMSTableModel. Picking a destination row
 * sets selectedDestSMS and enables menu items from the objects' canDoOp answers. Menu items carry
 * action-command strings; the jPopupMenu*_actionPerformed methods dispatch on them and run slow
 * device calls on SwingWorker threads behind the parent's freeze dialog. Captions come from
 * parent.getProperty, so setText has to run after jbInit has built the tables and menus.
 */
package veltevan.snapshot;

import autoraidclass.Device;
import autoraidclass.dataService.dataServiceCode;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyChannel;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummyLun;
import veltevan.DummySAS;
import veltevan.DummySCSIID;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.dialog.SMPDialogInput;
import veltevan.job.JobCreater;
import veltevan.job.JobKeyObject;
import veltevan.message.JOptionPanel;
import veltevan.tool.SortButtonRenderer;
import veltevan.tool.SortableTableModel;
import veltevan.view.layout.PanelTitle;

import tool.IftThread;
import tool.SwingWorker;
import tool.Tool;

public class SplitMirrorPane extends JPanel implements JobCreater,SetTextCall {

    FlowLayout fLayout1 = new FlowLayout();
    VerticalFlowLayout vFlowLayout1 = new VerticalFlowLayout();
    VerticalFlowLayout vLayoutSASDetails = new VerticalFlowLayout();
    VerticalFlowLayout vLayoutSasMeDetails = new VerticalFlowLayout();
    /**
     * Navigation tree node for this view. Its user object is the localized caption that
     * NaviTreeSelectionListener compares against, so setText rewrites it whenever captions are
     * reloaded.
     */
    DefaultMutableTreeNode rootNode;
    /**
     * Handed out through getTreeSelectionListener; it opens this panel when the navigation tree
     * selects rootNode's caption.
     */
    NaviTreeSelectionListener treeListener;
    MainFrame parent;
    /**
     * The four tables are bound in jbInit to the current device's tabmodSAS, tabmodSMS, tabmodSMP
     * and tabmodDestSMS; belongSMSTable lists the destinations of the selected source.
     */
    JTable SASTable;
    JTable SMSTable;
    JTable SMPTable;
    JTable belongSMSTable;

    BoxLayout2 boxLayout22 = new BoxLayout2();
    ButtonGroup groupInforTypeSAS = new ButtonGroup();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    PanelTitle panTitleSMS;
    PanelTitle panTitleSMP;
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();

    BorderLayout bLayoutSAS = new BorderLayout();
    JOptionPanel msg;
    VerticalFlowLayout vLayoutBASDetails = new VerticalFlowLayout();
    VerticalFlowLayout vFlowLayoutBASDetails = new VerticalFlowLayout();

    GroupBox groupBoxSMS = new GroupBox();
    GroupBox groupBoxBelongSMS = new GroupBox();
    GroupBox groupBoxSMP = new GroupBox();
    GroupBox groupBoxSAS = new GroupBox();
    ButtonGroup groupInforType2= new ButtonGroup();
    JScrollPane jScrollPaneSAS = new JScrollPane();
    JScrollPane jScrollPaneSMS = new JScrollPane();
    JScrollPane jScrollPaneSMP = new JScrollPane();
    JScrollPane jScrollPaneBelongSMS = new JScrollPane();
    JSplitPane LeftRightPane;

    /**
     * Each adapter is built with this panel and registered as the ActionListener of one menu
     * family. The action-command string on each item decides which branch of the matching
     * jPopupMenu*_actionPerformed method runs.
     */
    SplitMirrorPane_jPopupMenuSAS_actionAdapter menuActionSAS;
    SplitMirrorPane_jPopupMenuSMS_actionAdapter menuActionSMS;
    SplitMirrorPane_jPopupMenuSMP_actionAdapter menuActionSMP;
    SplitMirrorPane_jPopupMenuBelongSMS_actionAdapter menuActionDestSMS;
    /**
     * Sole item of the SAS popup; its createSMP command is handled by
     * jPopupMenuSAS_actionPerformed.
     */
    JMenuItem jMenuItem1 = new JMenuItem();

//###########SMS menu
    JMenuItem jMenuItem11 = new JMenuItem();
    JMenuItem jMenuItem12 = new JMenuItem();

    JMenuItem jMenuItem13 = new JMenuItem();
    JMenuItem jMenuItem14 = new JMenuItem();
    JMenuItem jMenuItem15 = new JMenuItem();
    JMenuItem jMenuItem16 = new JMenuItem();
    JMenuItem jMenuItem17 = new JMenuItem();
    /**
     * Submenu emptied and refilled on each source selection, with one entry per host LUN mapping
     * of the selected SMS; each entry fires an UNMAP_SMS command carrying its index.
     */
    JMenu jmenuLunMap = new JMenu();

    /**
     * Cmd twins of the source popup items. They share the popup items' captions and action
     * commands, but SMSTable_mouseClicked places them on the main frame's mnuCmd menu instead of a
     * popup.
     */
    JMenuItem jMenuItemCmd11 = new JMenuItem();
    JMenuItem jMenuItemCmd12 = new JMenuItem();
    JMenuItem jMenuItemCmd13 = new JMenuItem();
    JMenuItem jMenuItemCmd14 = new JMenuItem();
    JMenuItem jMenuItemCmd15 = new JMenuItem();
    JMenuItem jMenuItemCmd16 = new JMenuItem();
    JMenuItem jMenuItemCmd17 = new JMenuItem();
    JMenu jmenuLunMapCmd = new JMenu();

//###########SMP menu
    JMenuItem jMenuItem21 = new JMenuItem();
    JMenuItem jMenuItem22 = new JMenuItem();
    JMenuItem jMenuItem23 = new JMenuItem();
    JMenuItem jMenuItem24 = new JMenuItem();
    /**
     * Pause/continue toggle. SMPTable_mouseClicked retitles it and switches its command between
     * pauseSync and contiSync according to the selected SMP's sync state.
     */
    JMenuItem jMenuItem25 = new JMenuItem();
    JMenuItem jMenuItem26 = new JMenuItem();
    JMenuItem jMenuItem27 = new JMenuItem();
    JMenuItem jMenuItem28 = new JMenuItem();

//------------DestSMS menu
    JMenuItem jMenuItem31 = new JMenuItem();
    JMenuItem jMenuItem32 = new JMenuItem();

    JMenuItem jMenuItem33 = new JMenuItem();
    JMenuItem jMenuItem34 = new JMenuItem();
    JMenuItem jMenuItem35 = new JMenuItem();
    JMenuItem jMenuItem36 = new JMenuItem();
    JMenuItem jMenuItem37 = new JMenuItem();
    /**
     * jMenuItem38 and jMenuItem39 fire hostLunMapA and hostLunMapB, which call lunMapWithSMS with
     * true and false; their captions depend on the redundancy and assign-by-location settings of
     * the device.
     */
    JMenuItem jMenuItem38 = new JMenuItem();
    JMenuItem jMenuItem39 = new JMenuItem();
    JMenuItem jMenuItem40 = new JMenuItem();
    JMenu jmenuLunMap1 = new JMenu();

    /**
     * Cmd twins of the destination popup items, placed on the main frame's mnuCmd by
     * belongSMSTable_mouseClicked.
     */
    JMenuItem jMenuItemCmd31 = new JMenuItem();
    JMenuItem jMenuItemCmd32 = new JMenuItem();
    JMenuItem jMenuItemCmd34 = new JMenuItem();
    JMenuItem jMenuItemCmd35 = new JMenuItem();
    JMenuItem jMenuItemCmd37 = new JMenuItem();
    JMenuItem jMenuItemCmd38 = new JMenuItem();
    JMenuItem jMenuItemCmd39 = new JMenuItem();
    JMenuItem jMenuItemCmd40 = new JMenuItem();
    JMenu jmenuLunMapCmd1 = new JMenu();

    /**
     * selectedSAS, selectedSMS, selectedDestSMS and selectedSMP are written by the *_mouseClicked
     * methods, directly or through the selection listeners, and read by the action handlers. The
     * last three become null when their table has no selected row; selectedSAS keeps its last
     * value.
     */
    DummySAS selectedSAS = null;
    DummySMS selectedSMS = null;
    DummySMS selectedDestSMS = null;
    DummySMS selectedCopySMS = null;
    DummySMP selectedSMP = null;

    /**
     * Popups are shown by the click handlers; several of their items are removed and re-added per
     * selection.
     */
    JPopupMenu jPopupMenuSAS = new JPopupMenu();
    JPopupMenu jPopupMenuSMS = new JPopupMenu();
    JPopupMenu jPopupMenuBelongSMS = new JPopupMenu();
    JPopupMenu jPopupMenuSMP = new JPopupMenu();

    /**
     * Swing paints many cells with one renderer component, so each renderer below must overwrite,
     * on every call, any property it sets for some cells only, such as an icon, a foreground
     * colour or a tooltip.
     */
    ColorRenderer cRenderer = new ColorRenderer(true);
    TargetSMSRenderer targetRenderer = new TargetSMSRenderer();
    ToolRenderer toolRenderer = new ToolRenderer();
    TimeRenderer timeRenderer = new TimeRenderer();
    SMSColorRenderer smsColorRenderer = new SMSColorRenderer();
   DestSyncTableCellRender destSyncRenderer = new DestSyncTableCellRender();

    /**
     * Built once in jbInit and reused. show is called with three small integers: (2, 1, 0) from
     * the SAS and SMP popups, (2, 1, 1) for mirrors from the source and destination popups, and
     * (1, 1, 0) for a new SMS.
     */
    CreateSplitMirrorFrame createSMSFrame;
    CreateSMPDialog createSMPDialog;
    /**
     * Created anew for each namingSMP action; dialogDispose disposes the latest one.
     */
    SMPDialogInput dialogName ;
    /**
     * Abbreviated weekday and month, day of month, 24-hour time and four-digit year.
     * Locale.ENGLISH keeps day and month names in English whatever the default locale. jbInit also
     * hands this formatter to the device with setDateFmt.
     */
    SimpleDateFormat DATE_FMT = new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy", Locale.ENGLISH);

    /**
     * Background SMP refresher; the ancestor handlers below pause and resume it.
     */
    SplitMirrorInfoThread splitMirrorInfoThread;

    /**
     * Order matters: msg is copied from the parent for the handlers, jbInit builds tables and menu
     * items, and only then can refresh and setText touch their columns and captions. setText calls
     * reinit once more. Any exception is only logged, which can leave a partly built panel.
     */
    public  SplitMirrorPane(MainFrame parent) {
        this.parent = parent;
        msg = this.parent.msg;
        try {
            jbInit();
            refresh();
            setText();
        } catch (Exception ex) {
            Tool.printDebugMsg(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Disposes the dialogs this panel owns. Each is null-checked because dialogName exists only
     * after a naming action and the others only once jbInit has got that far.
     */
    public void dialogDispose(){
        if(createSMSFrame != null)
            createSMSFrame.dispose();
        if(createSMPDialog != null)
            createSMPDialog.dispose();
        if( dialogName != null)
            dialogName.dispose();
    }

   /**
    * Resumes the refresher from a SwingWorker thread rather than the caller's. run holds the
    * thread's monitor for its whole loop, including 20-second sleeps, so a call that needs that
    * monitor could wait that long.
    */
   void this_ancestorAdded(AncestorEvent e) {
            new SwingWorker() {
               public Object construct() {
                  { splitMirrorInfoThread.setContinue(); }
                   return this;
               }
           }.start();
       }

       /**
        * Pauses refreshing; run checks status only after each 20-second sleep, so a refresh pass
        * already under way still completes.
        */
       void this_ancestorRemoved(AncestorEvent e) {
           splitMirrorInfoThread.setPause();
       }

    /**
     * Re-applies renderers and pinned column widths, then re-selects the first source row. Setting
     * minimum, maximum, preferred and current width to one value fixes a column: 19 pixels for
     * icon columns, and 0 to hide a column whose value renderers still read. The models must
     * already have these columns, or getColumn throws.
     */
    private void reinit()
    {
        //SAS table
        SASTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
        SASTable.getColumnModel().getColumn(1).setCellRenderer(toolRenderer);
        SASTable.getColumnModel().getColumn(0).setMinWidth(19);
        SASTable.getColumnModel().getColumn(0).setMaxWidth(19);
        SASTable.getColumnModel().getColumn(0).setPreferredWidth(19);
        SASTable.getColumnModel().getColumn(0).setWidth(19);
        SASTable.getColumnModel().getColumn(1).setMinWidth(0);
        SASTable.getColumnModel().getColumn(1).setMaxWidth(0);
        SASTable.getColumnModel().getColumn(1).setPreferredWidth(0);
        SASTable.getColumnModel().getColumn(1).setWidth(0);
        // The SAS name column gets a floor of 90 pixels so AUTO_RESIZE_SUBSEQUENT_COLUMNS cannot
        // squeeze it away.
        SASTable.getColumnModel().getColumn(2).setMinWidth(90);

        //Source SMS Table
        SMSTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
        SMSTable.getColumnModel().getColumn(0).setMinWidth(19);
        SMSTable.getColumnModel().getColumn(0).setMaxWidth(19);
        SMSTable.getColumnModel().getColumn(0).setPreferredWidth(19);
        SMSTable.getColumnModel().getColumn(0).setWidth(19);
        SMSTable.getColumnModel().getColumn(1).setMinWidth(0);
        SMSTable.getColumnModel().getColumn(1).setMaxWidth(0);
        SMSTable.getColumnModel().getColumn(1).setPreferredWidth(0);
        SMSTable.getColumnModel().getColumn(1).setWidth(0);
        SMSTable.getColumnModel().getColumn(2).setMinWidth(90);
        // Column 2 of the source table turns red for images with invalid data; see
        // SMSColorRenderer.
        SMSTable.getColumnModel().getColumn(2).setCellRenderer(smsColorRenderer);

            //SMP Table

            SMPTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);

            // In the SMP table columns 0 and 1 are both 19-pixel icon columns and column 2 is
            // hidden. Columns 6 to 9 hold raw device times that TimeRenderer formats.
            SMPTable.getColumnModel().getColumn(2).setCellRenderer(cRenderer);
            SMPTable.getColumnModel().getColumn(1).setCellRenderer(cRenderer);
            SMPTable.getColumnModel().getColumn(6).setCellRenderer(timeRenderer);
            SMPTable.getColumnModel().getColumn(7).setCellRenderer(timeRenderer);
            SMPTable.getColumnModel().getColumn(8).setCellRenderer(timeRenderer);
            SMPTable.getColumnModel().getColumn(9).setCellRenderer(timeRenderer);
            SMPTable.getColumnModel().getColumn(0).setMinWidth(19);
            SMPTable.getColumnModel().getColumn(0).setMaxWidth(19);
            SMPTable.getColumnModel().getColumn(0).setPreferredWidth(19);
            SMPTable.getColumnModel().getColumn(0).setWidth(19);
            SMPTable.getColumnModel().getColumn(1).setMinWidth(19);
            SMPTable.getColumnModel().getColumn(1).setMaxWidth(19);
            SMPTable.getColumnModel().getColumn(1).setPreferredWidth(19);
            SMPTable.getColumnModel().getColumn(1).setWidth(19);
            SMPTable.getColumnModel().getColumn(2).setMinWidth(0);
            SMPTable.getColumnModel().getColumn(2).setMaxWidth(0);
            SMPTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            SMPTable.getColumnModel().getColumn(2).setWidth(0);

            //Dest SMS Table
            belongSMSTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
            belongSMSTable.getColumnModel().getColumn(0).setMinWidth(19);
            belongSMSTable.getColumnModel().getColumn(0).setMaxWidth(19);
            belongSMSTable.getColumnModel().getColumn(0).setPreferredWidth(19);
            belongSMSTable.getColumnModel().getColumn(0).setWidth(19);
            belongSMSTable.getColumnModel().getColumn(1).setMinWidth(0);
           belongSMSTable.getColumnModel().getColumn(1).setMaxWidth(0);
           belongSMSTable.getColumnModel().getColumn(1).setPreferredWidth(0);
            belongSMSTable.getColumnModel().getColumn(1).setWidth(0);

            belongSMSTable.getColumnModel().getColumn(2).setCellRenderer(destSyncRenderer);
            belongSMSTable.getColumnModel().getColumn(7).setCellRenderer(targetRenderer);
            belongSMSTable.getColumnModel().getColumn(8).setCellRenderer(targetRenderer);
            belongSMSTable.getColumnModel().getColumn(9).setCellRenderer(targetRenderer);
            belongSMSTable.getColumnModel().getColumn(10).setCellRenderer(targetRenderer);
            belongSMSTable.getColumnModel().getColumn(11).setCellRenderer(targetRenderer);

        // Selecting row 0 and calling SMSTable_mouseClicked(null) sets selectedSMS and rebuilds
        // the destination table without opening a popup, because every popup and command-menu step
        // there needs a non-null event. With no source rows the previous selection state is kept.
        if (SMSTable.getRowCount() > 0) {
            SMSTable.changeSelection(0, 0, false, false);
            parent.mnuCmd.setVisible(true);
            SMSTable_mouseClicked(null);
            if(selectedSMS != null){
                this.initDestSMSTableModel(this.selectedSMS);
            }
        }
    }

    /**
     * Registers a progress job in the device's JobPool for every SMP whose sync is running,
     * walking all values of the device's SMPs map, not just the selected one. The description is
     * the localized template with #SMP_ID# replaced by the SMP's id string, and the job cannot be
     * aborted. Called after each sync-related command succeeds.
     */
    public void createPreviousJob() {
        Iterator iter = this.parent.getCurrentDevice().SMPs.values().iterator();
        while (iter.hasNext()) {
            DummySMP dSMP = (DummySMP) iter.next();
            if (dSMP.realSMP.syncIsInProgress()) {
                boolean abortable = true;
                JobKeyObject jobKey=null;
                String description ="";
                Date start = new Date();
                // Predicted end is 20 seconds on: a start of t milliseconds gives t + 20000.
                long predictMillis = start.getTime() + 1000 *20;
                Date predict = new Date(predictMillis);
                description = parent.getProperty("SplitMirror_Msg_Syning");
                description = description.replaceAll("#SMP_ID#", dSMP.realSMP.getSMPIdString());
                // The key carries the SMP's uid and this panel as the JobCreater, so jobFinish and
                // jobAbort come back here.
                jobKey = new JobKeyObject(4, 32, 208, dSMP.realSMP.getSMPUid(), this);
                abortable = false;
                this.parent.getCurrentDevice().JobPool.addJob(4, description, start, predict, jobKey, abortable);
            }
        }
    }

    /**
     * JobCreater callbacks; this panel takes no action when a job finishes or is aborted.
     */
    public void jobFinish(JobKeyObject jobKey) {
    }

    public void jobAbort(JobKeyObject jobKey) {
    }

    /**
     * Reloads every caption from parent.getProperty, including the tree root's user object that
     * NaviTreeSelectionListener matches. Map captions follow the device: one plain map caption
     * without redundancy, otherwise a pair chosen by whether LUNs are assigned by location. It
     * then restyles the four tables and calls reinit, so it must not run before jbInit.
     */
    public void setText() {
        panTitleSMS.setTitle(parent.getProperty("SplitMirror_Title_SMS"));
        panTitleSMP.setTitle(parent.getProperty("SplitMirror_Title_DestSMS"));
        rootNode.setUserObject(parent.getProperty("configSplitMirrorString"));

        jMenuItem1.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem11.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMS"));
        jMenuItem12.setText(parent.getProperty("SplitMirror_MenuItem_DeleteSMS"));
        jMenuItem13.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem14.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
        jMenuItemCmd11.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMS"));
        jMenuItemCmd12.setText(parent.getProperty("SplitMirror_MenuItem_DeleteSMS"));
        jMenuItemCmd13.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItemCmd14.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
         // Without redundancy only one map caption is set per family; jMenuItem16, jMenuItem39 and
         // their twins keep their old text, and the click handlers add the second map item only on
         // redundant devices.
         if (!parent.getCurrentDevice().isRedundantEnabled()) {
             jMenuItem15.setText(parent.getProperty("configSnapshot_MapLun"));
             jMenuItemCmd15.setText(parent.getProperty("configSnapshot_MapLun"));
             jMenuItem38.setText(parent.getProperty("configSnapshot_MapLun"));
         }
         else {
             if (!parent.getCurrentDevice().isAssignByLocation()) {
                 jMenuItem15.setText(parent.getProperty("configSnapshot_MapPidLun"));
                 jMenuItem16.setText(parent.getProperty("configSnapshot_MapSidLun"));
                 jMenuItemCmd15.setText(parent.getProperty("configSnapshot_MapPidLun"));
                 jMenuItemCmd16.setText(parent.getProperty("configSnapshot_MapSidLun"));
                 jMenuItem38.setText(parent.getProperty("configSnapshot_MapTargetPidLun"));
                 jMenuItem39.setText(parent.getProperty("configSnapshot_MapTargetSidLun"));
             }
             else {
                 jMenuItem15.setText(parent.getProperty("configSnapshot_MapSlotALun"));
                 jMenuItem16.setText(parent.getProperty("configSnapshot_MapSlotBLun"));
                 jMenuItemCmd15.setText(parent.getProperty("configSnapshot_MapSlotALun"));
                 jMenuItemCmd16.setText(parent.getProperty("configSnapshot_MapSlotBLun"));
                 jMenuItem38.setText(parent.getProperty("configSnapshot_MapTargetSlotALun"));
                 jMenuItem39.setText(parent.getProperty("configSnapshot_MapTargetSlotBLun"));
             }
         }
          jMenuItem17.setText(parent.getProperty("SplitMirror_MenuItem_CreateMirror"));
         jMenuItemCmd17.setText(parent.getProperty("SplitMirror_MenuItem_CreateMirror"));
         jmenuLunMap.setText(parent.getProperty("configSnapshot_hostLunUnmap"));
         jmenuLunMapCmd.setText(parent.getProperty("configSnapshot_hostLunUnmap"));
         jMenuItem21.setText(parent.getProperty("SplitMirror_MenuItem_DeleteSMP"));
         jMenuItem22.setText(parent.getProperty("SplitMirror_MenuItem_StartReMirroring"));
         jMenuItem23.setText(parent.getProperty("SplitMirror_MenuItem_StartCopyVol"));
         jMenuItem24.setText(parent.getProperty("SplitMirror_MenuItem_SplitOff"));
         jMenuItem25.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
         jMenuItem26.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
         jMenuItem27.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
         jMenuItem28.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
          jMenuItem31.setText(parent.getProperty("SplitMirror_MenuItem_DeleteMirror"));
         jMenuItem32.setText(parent.getProperty("SplitMirror_MenuItem_StartReMirroring"));
         jMenuItem33.setText(parent.getProperty("SplitMirror_MenuItem_StartCopyVol"));
         jMenuItem34.setText(parent.getProperty("SplitMirror_MenuItem_SplitOff"));
         jMenuItem35.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
         jMenuItem36.setText(parent.getProperty("SplitMirror_MenuItem_CreateMirror"));
         jMenuItem37.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
         jMenuItem40.setText(parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jMenuItemCmd31.setText(parent.getProperty("SplitMirror_MenuItem_DeleteMirror"));
        jMenuItemCmd32.setText(parent.getProperty("SplitMirror_MenuItem_StartReMirroring"));
        jMenuItemCmd34.setText(parent.getProperty("SplitMirror_MenuItem_SplitOff"));
        jMenuItemCmd35.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));

        jMenuItemCmd37.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItemCmd40.setText(parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        groupBoxSMS.setLabel(parent.getProperty("SplitMirror_GroupLabelSMS"));
        groupBoxSAS.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle"));
        groupBoxSMP.setLabel(parent.getProperty("SplitMirror_GroupLabelSMP"));
        groupBoxBelongSMS.setLabel(parent.getProperty("SplitMirror_GroupLabelDestSMS"));

        // Styling is reapplied here as well as in jbInit. Where reinit assigns another renderer to
        // column 1, as it does in the SMP table, its choice replaces the toolRenderer set here.
        SASTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
        SASTable.getColumnModel().getColumn(1).setCellRenderer(toolRenderer);
        SASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        SASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        SASTable.getTableHeader().setReorderingAllowed(false);
        SASTable.setSelectionBackground(MainFrame.selectedBackground);
        SASTable.setSelectionForeground(MainFrame.selectedForeground);
        SASTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        SMSTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
        SMSTable.getColumnModel().getColumn(1).setCellRenderer(toolRenderer);
        SMSTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        SMSTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        SMSTable.getTableHeader().setReorderingAllowed(false);
        SMSTable.setSelectionBackground(MainFrame.selectedBackground);
        SMSTable.setSelectionForeground(MainFrame.selectedForeground);
        SMSTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        SMPTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
        SMPTable.getColumnModel().getColumn(1).setCellRenderer(toolRenderer);
        SMPTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        SMPTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        SMPTable.getTableHeader().setReorderingAllowed(false);
        SMPTable.setSelectionBackground(MainFrame.selectedBackground);
        SMPTable.setSelectionForeground(MainFrame.selectedForeground);
        SMPTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        belongSMSTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
           belongSMSTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
            belongSMSTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
            belongSMSTable.getTableHeader().setReorderingAllowed(false);
            belongSMSTable.setSelectionBackground(MainFrame.selectedBackground);
           belongSMSTable.setSelectionForeground(MainFrame.selectedForeground);
           belongSMSTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // reinit runs after the restyling so its renderers and widths are the final ones, then
        // each table is laid out and repainted.
        reinit();

        SASTable.revalidate();
        SASTable.repaint();
        SMSTable.revalidate();
        SMSTable.repaint();
        SMPTable.revalidate();
        SMPTable.repaint();
        belongSMSTable.revalidate();
        belongSMSTable.repaint();
    }

    /**
     * Rebuilds the destination table for the current source selection. With no source selected the
     * table keeps its rows and the panel is only laid out and repainted.
     */
    public void reinitDestSMSTable(){
        if(this.selectedSMS != null){
            this.initDestSMSTableModel(this.selectedSMS);
        }
        revalidate();
        repaint();
    }

    /**
     * Full reload: reinit reapplies renderers and reselects the first source row, then the panel
     * is laid out again.
     */
    public void refresh() {
        reinit();
        revalidate();
        repaint();
    }

    /**
     * Builds tables, menus and layout. The tables are bound directly to the current device's
     * models, so any code that changes those models changes what is shown here; the device must
     * therefore exist when the panel is built. Captions are set here and again in setText, while
     * action commands and listeners are set only here.
     */
    void jbInit() throws Exception {
        // The device gets this panel's formatter before anything else is built.
        this.parent.getCurrentDevice().setDateFmt(DATE_FMT);
        createSMSFrame = new CreateSplitMirrorFrame(parent, this);
        createSMPDialog = new CreateSMPDialog(parent);
              menuActionSAS = new SplitMirrorPane_jPopupMenuSAS_actionAdapter(this);
            menuActionSMS = new SplitMirrorPane_jPopupMenuSMS_actionAdapter(this);
            menuActionSMP = new SplitMirrorPane_jPopupMenuSMP_actionAdapter(this);
        menuActionDestSMS = new SplitMirrorPane_jPopupMenuBelongSMS_actionAdapter(this);
        panTitleSMS = new PanelTitle( this.parent,parent.getProperty("SplitMirror_Title_SMS"));

        fLayout1.setAlignment(FlowLayout.LEFT);

        // Each table forbids editing and overrides getScrollableTracksViewportHeight. It returns
        // true only while the viewport is taller than the table's preferred height, so the
        // viewport stretches the table to fill it and clicks below the last row still reach the
        // table's mouse listener.
        SASTable = new JTable(parent.getCurrentDevice().tabmodSAS) {
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
            }
            public boolean getScrollableTracksViewportHeight() {
                Component parent = getParent();
                if (parent instanceof JViewport)
                    if (parent.getHeight() > getPreferredSize().height) {
                        return true;
                    }
                    else {
                        return false;
                    }
                else {
                    return false;
                }
            }

        };
        // Same non-editable, viewport-filling table as SASTable, over tabmodSMS.
        SMSTable = new JTable(parent.getCurrentDevice().tabmodSMS) {
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
            }
            public boolean getScrollableTracksViewportHeight() {
                Component parent = getParent();
                if (parent instanceof JViewport)
                    if (parent.getHeight() > getPreferredSize().height) {
                        return true;
                    }
                    else {
                        return false;
                    }
                else {
                    return false;
                }
            }

        };
        // Same table setup over tabmodSMP.
        SMPTable = new JTable(this.parent.getCurrentDevice().tabmodSMP) {
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
            }
            public boolean getScrollableTracksViewportHeight() {
                Component parent = getParent();
                if (parent instanceof JViewport)
                    if (parent.getHeight() > getPreferredSize().height) {
                        return true;
                    }
                    else {
                        return false;
                    }
                else {
                    return false;
                }
            }

        };

        // Same table setup over tabmodDestSMS, the model initDestSMSTableModel rebuilds.
        belongSMSTable = new JTable(this.parent.getCurrentDevice().tabmodDestSMS) {
           public boolean isCellEditable(int rowIndex, int vColIndex) {
               return false;
           }
           public boolean getScrollableTracksViewportHeight() {
               Component parent = getParent();
               if (parent instanceof JViewport)
                   if (parent.getHeight() > getPreferredSize().height) {
                       return true;
                   }
                   else {
                       return false;
                   }
               else {
                   return false;
               }
           }
        };
        // One SortButtonRenderer is shared by the listeners on the SMP, source and destination
        // headers, so pressed and selected column state is shared among them. The SAS header gets
        // no sort listener.
        SortButtonRenderer renderer = new SortButtonRenderer();
        JTableHeader smpHeader = SMPTable.getTableHeader();
        smpHeader.addMouseListener(new HeaderListener(smpHeader, renderer));

        JTableHeader smsHeader = SMSTable.getTableHeader();
        smsHeader.addMouseListener(new HeaderListener(smsHeader, renderer));

        JTableHeader belongsmsHeader = belongSMSTable.getTableHeader();
        belongsmsHeader.addMouseListener(new HeaderListener(belongsmsHeader, renderer));


        // Each mouse adapter is built with this panel. The *_mouseClicked methods read the event's
        // button and position, and the selection listeners added at the end of jbInit call two of
        // them with null.
        SASTable.addMouseListener(new SplitMirrorPane_SASTable_mouseAdapter(this));
        SMSTable.addMouseListener(new SplitMirrorPane_SMSTable_mouseAdapter(this));
        SMPTable.addMouseListener(new SplitMirrorPane_SMPTable_mouseAdapter(this));
        belongSMSTable.addMouseListener(new SplitMirrorPane_belongSMSTable_mouseAdapter(this));
        SMPTable.getColumnModel().getColumn(2).setCellRenderer(cRenderer);

        jMenuItem1.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem1.setActionCommand("createSMP");
        jMenuItem1.addActionListener(menuActionSAS);
        jMenuItem11.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMS"));
        jMenuItem12.setText(parent.getProperty("SplitMirror_MenuItem_DeleteSMS"));
        jMenuItem13.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem14.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
        // The four map items start with the generic hostLunMap caption; setText and the click
        // handlers replace it with the caption for the device's redundancy mode.
        jMenuItem15.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItem16.setText(parent.getProperty("configSnapshot_hostLunMap"));
          jMenuItem17.setText(parent.getProperty("SplitMirror_MenuItem_CreateMirror"));
       jmenuLunMap.setText(parent.getProperty("configSnapshot_hostLunUnmap"));
        jMenuItemCmd11.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMS"));
        jMenuItemCmd12.setText(parent.getProperty("SplitMirror_MenuItem_DeleteSMS"));
        jMenuItemCmd13.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItemCmd14.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
        jMenuItemCmd15.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItemCmd16.setText(parent.getProperty("configSnapshot_hostLunMap"));
         jMenuItemCmd17.setText(parent.getProperty("SplitMirror_MenuItem_CreateMirror"));
        jmenuLunMapCmd.setText(parent.getProperty("configSnapshot_hostLunUnmap"));
        jMenuItem21.setText(parent.getProperty("SplitMirror_MenuItem_DeleteSMP"));
        jMenuItem22.setText(parent.getProperty("SplitMirror_MenuItem_StartReMirroring"));
        jMenuItem23.setText(parent.getProperty("SplitMirror_MenuItem_StartCopyVol"));
        jMenuItem24.setText(parent.getProperty("SplitMirror_MenuItem_SplitOff"));
        jMenuItem25.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
        jMenuItem26.setText(parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem27.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
        jMenuItem28.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
          jMenuItem31.setText(parent.getProperty("SplitMirror_MenuItem_DeleteMirror"));
         jMenuItem32.setText(parent.getProperty("SplitMirror_MenuItem_StartReMirroring"));
         jMenuItem33.setText(parent.getProperty("SplitMirror_MenuItem_StartCopyVol"));
         jMenuItem34.setText(parent.getProperty("SplitMirror_MenuItem_SplitOff"));
         jMenuItem35.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
         jMenuItem36.setText(parent.getProperty("SplitMirror_MenuItem_CreateMirror"));
         jMenuItem37.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItem38.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItem39.setText(parent.getProperty("configSnapshot_hostLunMap"));
jMenuItem40.setText(parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jmenuLunMap1.setText(parent.getProperty("configSnapshot_hostLunUnmap"));
        jMenuItemCmd31.setText(parent.getProperty("SplitMirror_MenuItem_DeleteMirror"));
        jMenuItemCmd32.setText(parent.getProperty("SplitMirror_MenuItem_StartReMirroring"));

        jMenuItemCmd34.setText(parent.getProperty("SplitMirror_MenuItem_SplitOff"));
        jMenuItemCmd35.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));

        jMenuItemCmd37.setText(parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItemCmd38.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItemCmd39.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItemCmd40.setText(parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jmenuLunMapCmd1.setText(parent.getProperty("configSnapshot_hostLunUnmap"));

        // These strings are the dispatch keys compared with equals in the
        // jPopupMenu*_actionPerformed methods, and a popup item and its Cmd twin share one so both
        // run the same branch. Some strings, such as createSMP, appear in several families and
        // lead to different actions depending on which adapter receives them.
        jMenuItem11.setActionCommand("createSMS");
        jMenuItem12.setActionCommand("deleteSMS");
        jMenuItem13.setActionCommand("createSMP");
        jMenuItem14.setActionCommand("shutdownSrcLd");
        jMenuItem15.setActionCommand("hostLunMapA");
        jMenuItem16.setActionCommand("hostLunMapB");
          jMenuItem17.setActionCommand("createVolMirror");
       jmenuLunMap.setActionCommand("hostLunUnmap");
        jMenuItemCmd11.setActionCommand("createSMS");
        jMenuItemCmd12.setActionCommand("deleteSMS");
        jMenuItemCmd13.setActionCommand("createSMP");
        jMenuItemCmd14.setActionCommand("shutdownSrcLd");
        jMenuItemCmd15.setActionCommand("hostLunMapA");
        jMenuItemCmd16.setActionCommand("hostLunMapB");
         jMenuItemCmd17.setActionCommand("createVolMirror");
        jmenuLunMapCmd.setActionCommand("hostLunUnmap");
        jMenuItem21.setActionCommand("deleteSMP");
        jMenuItem22.setActionCommand("startSync");
        jMenuItem23.setActionCommand("startCopy");
        jMenuItem24.setActionCommand("splitOff");
        // No branch handles contiPauseSync. SMPTable_mouseClicked replaces it with pauseSync or
        // contiSync when the SMP's sync is running or paused, and disables the item otherwise.
        jMenuItem25.setActionCommand("contiPauseSync");
        jMenuItem26.setActionCommand("createSMP");
        jMenuItem27.setActionCommand("shutdownSrcLd");
        jMenuItem28.setActionCommand("shutdownDestLd");
          jMenuItem31.setActionCommand("deleteSMP");
         jMenuItem32.setActionCommand("startSync");
         jMenuItem33.setActionCommand("startCopy");
         jMenuItem34.setActionCommand("splitOff");
         jMenuItem35.setActionCommand("contiPauseSync");
         jMenuItem36.setActionCommand("createSMP");
         jMenuItem37.setActionCommand("shutdownDestLd");
        jMenuItem38.setActionCommand("hostLunMapA");
        jMenuItem39.setActionCommand("hostLunMapB");
jMenuItem40.setActionCommand("namingSMP");
        jmenuLunMap1.setActionCommand("hostLunUnmap");
        jMenuItemCmd31.setActionCommand("deleteSMP");
        jMenuItemCmd32.setActionCommand("startSync");

       jMenuItemCmd34.setActionCommand("splitOff");
       jMenuItemCmd35.setActionCommand("contiPauseSync");

        jMenuItemCmd37.setActionCommand("shutdownDestLd");
        jMenuItemCmd38.setActionCommand("hostLunMapA");
        jMenuItemCmd39.setActionCommand("hostLunMapB");
jMenuItemCmd40.setActionCommand("namingSMP");
        jmenuLunMapCmd1.setActionCommand("hostLunUnmap");
        // Source items go to menuActionSMS, SMP items to menuActionSMP and destination items to
        // menuActionDestSMS; the unmap entries built later are wired to their family's adapter the
        // same way.
        jMenuItem11.addActionListener(menuActionSMS);
        jMenuItem12.addActionListener(menuActionSMS);

        jMenuItem13.addActionListener(menuActionSMS);
        jMenuItem14.addActionListener(menuActionSMS);
        jMenuItem15.addActionListener(menuActionSMS);
        jMenuItem16.addActionListener(menuActionSMS);
         jMenuItem17.addActionListener(menuActionSMS);
        jMenuItemCmd11.addActionListener(menuActionSMS);
        jMenuItemCmd12.addActionListener(menuActionSMS);
        jMenuItemCmd13.addActionListener(menuActionSMS);
        jMenuItemCmd14.addActionListener(menuActionSMS);
        jMenuItemCmd15.addActionListener(menuActionSMS);
        jMenuItemCmd16.addActionListener(menuActionSMS);
          jMenuItemCmd17.addActionListener(menuActionSMS);

        jMenuItem21.addActionListener(menuActionSMP);
        jMenuItem22.addActionListener(menuActionSMP);
        jMenuItem23.addActionListener(menuActionSMP);
        jMenuItem24.addActionListener(menuActionSMP);
        jMenuItem25.addActionListener(menuActionSMP);
        jMenuItem26.addActionListener(menuActionSMP);
        jMenuItem27.addActionListener(menuActionSMP);
        jMenuItem28.addActionListener(menuActionSMP);

        jMenuItem31.addActionListener(menuActionDestSMS);
        jMenuItem32.addActionListener(menuActionDestSMS);
        jMenuItem33.addActionListener(menuActionDestSMS);
        jMenuItem34.addActionListener(menuActionDestSMS);
        jMenuItem35.addActionListener(menuActionDestSMS);
        jMenuItem36.addActionListener(menuActionDestSMS);
        jMenuItem37.addActionListener(menuActionDestSMS);
        jMenuItem38.addActionListener(menuActionDestSMS);
        jMenuItem39.addActionListener(menuActionDestSMS);
        jMenuItem40.addActionListener(menuActionDestSMS);

        jMenuItemCmd31.addActionListener(menuActionDestSMS);
        jMenuItemCmd32.addActionListener(menuActionDestSMS);
        jMenuItemCmd34.addActionListener(menuActionDestSMS);
        jMenuItemCmd35.addActionListener(menuActionDestSMS);
        jMenuItemCmd37.addActionListener(menuActionDestSMS);
        jMenuItemCmd38.addActionListener(menuActionDestSMS);
        jMenuItemCmd39.addActionListener(menuActionDestSMS);
        jMenuItemCmd40.addActionListener(menuActionDestSMS);

        // These popups get their fixed items here; the map items and the unmap submenus are added
        // per selection by the click handlers.
        jPopupMenuSAS.add(jMenuItem1);
       jPopupMenuSMS.add(jMenuItem17);
        jPopupMenuSMS.add(jMenuItem12);


        jPopupMenuSMS.add(jMenuItem14);

        jPopupMenuSMP.add(jMenuItem26);
        jPopupMenuSMP.add(jMenuItem21);
                jPopupMenuSMP.add(jMenuItem27);
            jPopupMenuSMP.add(jMenuItem28);
        jPopupMenuSMP.add(jMenuItem22);
        jPopupMenuSMP.add(jMenuItem24);
        jPopupMenuSMP.add(jMenuItem25);

         jPopupMenuBelongSMS.add(jMenuItem32);
         jPopupMenuBelongSMS.add(jMenuItem34);
         jPopupMenuBelongSMS.add(jMenuItem35);
         jPopupMenuBelongSMS.add(jMenuItem37);
          jPopupMenuBelongSMS.add(jMenuItem31);
        jPopupMenuBelongSMS.add(jMenuItem40);

        // AUTO_RESIZE_SUBSEQUENT_COLUMNS lets widening one column take space only from the columns
        // to its right, which leaves the pinned icon and hidden columns as they are.
        SMSTable.setBackground(MainFrame.tableRowBackground);
        SMSTable.setForeground(MainFrame.tableRowForeground);
        SMSTable.setMinimumSize(new Dimension(200, 200));
        SMSTable.setRequestFocusEnabled(true);
        SMSTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        SMSTable.setCellSelectionEnabled(false);
        SMSTable.setRowSelectionAllowed(true);
        SMSTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        SMSTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        SMSTable.getTableHeader().setReorderingAllowed(false);
        SMSTable.setSelectionBackground(MainFrame.selectedBackground);
        SMSTable.setSelectionForeground(MainFrame.selectedForeground);
        // Adding to the viewport makes the table the scroll pane's view.
        jScrollPaneSMS.getViewport().add(SMSTable, null);
        SMSTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        SMPTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        SMPTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        SMPTable.getTableHeader().setReorderingAllowed(false);
        SMPTable.setSelectionBackground(MainFrame.selectedBackground);
        SMPTable.setSelectionForeground(MainFrame.selectedForeground);
        SMPTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

         belongSMSTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
         belongSMSTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
         belongSMSTable.getTableHeader().setReorderingAllowed(false);
         belongSMSTable.setSelectionBackground(MainFrame.selectedBackground);
         belongSMSTable.setSelectionForeground(MainFrame.selectedForeground);
         belongSMSTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // This selection happens before the selection listeners are attached at the end of jbInit,
        // so it does not set selectedSMS; reinit does that later.
        if (SMSTable.getRowCount() > 0) {
            SMSTable.changeSelection(0, 0, false, false);
        }

               // The root caption is the same property string NaviTreeSelectionListener compares
               // with.
               rootNode = new DefaultMutableTreeNode(parent.getProperty("configSplitMirrorString"));


        panTitleSMP = new PanelTitle(this.parent, parent.getProperty("SplitMirror_Title_DestSMS"));
        treeListener = new NaviTreeSelectionListener();
        this.setLayout(vFlowLayout1);
        this.setBackground(MainFrame.mainBackground);
        jScrollPaneSAS.getViewport().setBackground(MainFrame.mainBackground);
        SASTable.setBackground(MainFrame.tableRowBackground);
        SASTable.setForeground(MainFrame.tableRowForeground);
        SASTable.setMinimumSize(new Dimension(200, 200));
        SASTable.setRequestFocusEnabled(true);
        SASTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        SASTable.setCellSelectionEnabled(false);
        SASTable.setRowSelectionAllowed(true);
        jScrollPaneSMS.getViewport().setBackground(MainFrame.mainBackground);
        jScrollPaneSMS.setAutoscrolls(true);
        jScrollPaneSMS.setMinimumSize(new Dimension(200, 200));

        jScrollPaneSMS.setRequestFocusEnabled(true);
        jScrollPaneSMP.getViewport().setBackground(MainFrame.mainBackground);
        jScrollPaneSMP.setAutoscrolls(true);
        jScrollPaneSMP.setMinimumSize(new Dimension(200, 200));

        jScrollPaneSMP.setRequestFocusEnabled(true);
         jScrollPaneSMP.getViewport().add(SMPTable, null);
       jScrollPaneBelongSMS.getViewport().setBackground(MainFrame.mainBackground);
         jScrollPaneBelongSMS.setAutoscrolls(true);
         jScrollPaneBelongSMS.setMinimumSize(new Dimension(200, 200));

       jScrollPaneBelongSMS.setRequestFocusEnabled(true);
        jScrollPaneBelongSMS.getViewport().add(belongSMSTable, null);

        jScrollPaneSAS.setAutoscrolls(true);
        jScrollPaneSAS.setMinimumSize(new Dimension(200, 200));
        jScrollPaneSAS.setRequestFocusEnabled(true);
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setOpaque(true);
       LeftRightPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, groupBoxSAS, groupBoxSMS);
       LeftRightPane.setResizeWeight(0.5);
       LeftRightPane.setDividerLocation(0.5);
       LeftRightPane.setOneTouchExpandable(true);
       // The panel stacks, top to bottom, the source title, the source group box, the destination
       // title and the destination group box in a vertical flow.
       this.add(panTitleSMS, null);
        this.add(groupBoxSMS, null);
        this.add(panTitleSMP, null);
        this.add(groupBoxBelongSMS, null);
       groupBoxSAS.setVisible(true);
       panTitleSMP.setVisible(true);

        // Each group box holds one scroll pane in BorderLayout.CENTER so the table fills the box.
        groupBoxSAS.setLayout(borderLayout7);
        groupBoxSAS.setFont(new Font("SansSerif", Font.PLAIN, 13));
        groupBoxSAS.setForeground(Color.black);
        groupBoxSAS.setBackground(MainFrame.secondBackground);
        groupBoxSAS.add(jScrollPaneSAS, BorderLayout.CENTER);

        groupBoxSMS.setLayout(bLayoutSAS);
        groupBoxSMS.setFont(new Font("SansSerif", Font.PLAIN, 13));
        groupBoxSMS.setLabel(parent.getProperty("SplitMirror_GroupLabelSMS"));
       groupBoxSAS.setLabel(parent.getProperty("configDataServiceSAS_GroupTitle"));
        groupBoxSMP.setLabel(parent.getProperty("SplitMirror_GroupLabelSMP"));
        groupBoxBelongSMS.setLabel(parent.getProperty("SplitMirror_GroupLabelDestSMS"));

        groupBoxSMS.setForeground(Color.black);
        groupBoxSMS.setBackground(MainFrame.secondBackground);
        groupBoxSMS.add(jScrollPaneSMS, BorderLayout.CENTER);


        groupBoxSMP.setLayout(new BorderLayout());
        groupBoxSMP.setFont(new Font("SansSerif", Font.PLAIN, 13));
        groupBoxSMP.setForeground(Color.black);
        groupBoxSMP.setBackground(MainFrame.secondBackground);
        groupBoxSMP.add(jScrollPaneSMP, BorderLayout.CENTER);

        groupBoxBelongSMS.setLayout(new BorderLayout());
        groupBoxBelongSMS.setFont(new Font("SansSerif", Font.PLAIN, 13));
       groupBoxBelongSMS.setForeground(Color.black);
        groupBoxBelongSMS.setBackground(MainFrame.secondBackground);
       groupBoxBelongSMS.add(jScrollPaneBelongSMS, BorderLayout.CENTER);

        jScrollPaneSAS.getViewport().add(SASTable, null);
// A 200 by 200 preferred size gives every box the same start size in the vertical flow.
groupBoxBelongSMS.setPreferredSize(new Dimension(200, 200));
groupBoxSMP.setPreferredSize(new Dimension(200, 200));
        groupBoxSMS.setPreferredSize(new Dimension(200, 200));
        groupBoxSAS.setPreferredSize(new Dimension(200, 200));

        SASTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        SASTable.getTableHeader().setBackground(MainFrame.tableHeaderBackground);
        SASTable.getTableHeader().setForeground(MainFrame.tableHeaderForeground);
        SASTable.getTableHeader().setReorderingAllowed(false);
        SASTable.setSelectionBackground(MainFrame.selectedBackground);
        SASTable.setSelectionForeground(MainFrame.selectedForeground);



        // The selection listeners are attached last, so the setup selection above does not trigger
        // them. From here on any row selection change, by mouse or keyboard, reruns the matching
        // click handler with a null event.
        SMSTable.getSelectionModel().addListSelectionListener(new SMSSelectionListener(SMSTable));
       belongSMSTable.getSelectionModel().addListSelectionListener(new MirrorSelectionListener(belongSMSTable));
    }

    /**
     * Sorts a table when its header is pressed. The clicked view column is converted to a model
     * column for sorting, while the renderer is told the view column it draws as pressed and
     * selected. The direction comes from the renderer's state for that column, read after those
     * calls: DOWN gives ascending, any other state descending. The model must implement
     * SortableTableModel or the cast throws.
     */
    class HeaderListener
            extends MouseAdapter {
        JTableHeader header;
        SortButtonRenderer renderer;

        HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
            this.header = header;
            this.renderer = renderer;
        }

        public void mousePressed(MouseEvent e) {
            int col = header.columnAtPoint(e.getPoint());
            int sortCol = header.getTable().convertColumnIndexToModel(col);
            renderer.setPressedColumn(col);
            renderer.setSelectedColumn(col);
            header.repaint();

            // A running cell edit is stopped before sorting so an edited value is not left on a
            // row that moves.
            if (header.getTable().isEditing()) {
                header.getTable().getCellEditor().stopCellEditing();
            }

            boolean isAscent;
            if (SortButtonRenderer.DOWN == renderer.getState(col)) {
                isAscent = true;
            }
            else {
                isAscent = false;
            }
            ( (SortableTableModel) header.getTable().getModel()).
                    sortByColumn(sortCol, isAscent);
        }

        /**
         * Clears the pressed look; -1 marks no column as pressed.
         */
        public void mouseReleased(MouseEvent e) {
            header.columnAtPoint(e.getPoint());
            renderer.setPressedColumn( -1);
            header.repaint();
        }

    }

    /**
     * Icon renderer for the narrow leading columns. Column 0 shows a list icon that switches to
     * its selected variant with the row, column 1 shows listViewOnlyIcon, and any other column
     * gets no icon. The null icon matters because one component paints every cell that uses this
     * renderer.
     */
    class ToolRenderer
            extends DefaultTableCellRenderer {

        public ToolRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table,
                Object
                value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // super sets text, colours and border for the cell before the icon is chosen.
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            if (column == 0) {
                if (isSelected) {
                    this.setIcon(parent.getImageIcon(
                            "listViewSelectedIcon"));
                }
                else {
                    this.setIcon(parent.getImageIcon("listViewIcon"));
                }
            }
            else if (column == 1) {
                this.setIcon(parent.getImageIcon("listViewOnlyIcon"));
            }
            else {
                this.setIcon(null);
            }
            return this;
        }
    }

    /**
     * Fills the cell background with the Color value and, when bordered, frames it in the
     * selection or table background and adds the pause icon.
     */
    public class ColorRenderer
            extends JLabel
            implements TableCellRenderer {
        /**
         * Borders are created lazily on first use and then cached, so they keep the selection and
         * background colours of the first table this renderer paints.
         */
        Border unselectedBorder = null;
        Border selectedBorder = null;
        boolean isBordered = true;

        public ColorRenderer(boolean isBordered) {
            this.isBordered = isBordered;
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object color,
                boolean
                isSelected, boolean hasFocus, int row, int column) {
            // The value must be a Color or null; anything else makes the cast throw.
            Color newColor = (Color) color;

            setBackground(newColor);
            if (isBordered) {
                if (isSelected) {
                    if (selectedBorder == null) {
                        selectedBorder = BorderFactory.createMatteBorder(2, 3, 2,
                                3, table.getSelectionBackground());
                    }
                    setBorder(selectedBorder);
                }
                else {
                    if (unselectedBorder == null) {
                        unselectedBorder = BorderFactory.createMatteBorder(2, 3, 2,
                                3, table.getBackground());
                    }
                    setBorder(unselectedBorder);
                }
                this.setIcon(parent.getImageIcon(
                        "listViewPauseSyncIcon"));
            }
            return this;
        }
    }

    /**
     * Dispatches SMP popup commands on selectedSMP, which SMPTable_mouseClicked sets. Device
     * errors are caught per branch, printed and shown in an error dialog, so one failed command
     * leaves the panel usable.
     */
    void jPopupMenuSMP_actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("deleteSMP")) {
            if (msg.showConfirmDialog(parent.getProperty("SplitMirror_Msg_askDelVP")+" ?", parent.getProperty(
                    "notificationDialogTitle_Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {
                try {

                    // After a confirmed delete the destination table is rebuilt for the current
                    // source, since the deleted SMP may have been one of its rows.
                    selectedSMP.delMe();
                    if (selectedSMS != null) {
                        this.initDestSMSTableModel(this.selectedSMS);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMPFailed") + " !",
                                          parent.getProperty("notificationDialogTitle_Error"),
                                          JOptionPane.ERROR_MESSAGE);

                }
            }
        }
        else if (e.getActionCommand().equals("startSync")) {
            try {

                // A successful resync is followed by createPreviousJob so the running sync appears
                // in the job pool; startCopy, contiSync and pauseSync do the same.
                selectedSMP.reSync();
                this.createPreviousJob();
            } catch (Exception ex) {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_StartSyncFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("startCopy")) {
            try {

                selectedSMP.startCopy();
                this.createPreviousJob();
            } catch (Exception ex) {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_StartCopyFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("splitOff")) {
           // Split-off runs on a SwingWorker thread. The worker is started before the freeze
           // dialog is shown because, when that dialog is modal, setVisible(true) blocks until the
           // worker hides it. Both the error path and the normal path hide the dialog.
           parent.m_freezeDlg.setMsg(parent.getProperty("SplitMirror_Msg_SplitOffInProgress"));
                  new SwingWorker() {
                      public Object construct() {
                          try {
                              selectedSMP.splitOff();
                          } catch (Exception ex) {
                              Tool.printDebugMsg(ex);
                              ex.printStackTrace();
                              msg.showMessageDialog(parent.getProperty("SplitMirror_SplitOffFailed") + " !",
                                                    parent.getProperty("notificationDialogTitle_Error"),
                                                    JOptionPane.ERROR_MESSAGE);
                              parent.m_freezeDlg.setVisible(false);
                              return this;
                          }
                          parent.m_freezeDlg.setVisible(false);
                          return this;
                      }
                  }.start();
                  parent.m_freezeDlg.setVisible(true);


        }
        else if (e.getActionCommand().equals("contiSync")) {
            try {

                selectedSMP.realSMP.continueSync();
                this.createPreviousJob();
            } catch (Exception ex) {
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_ContiSyncFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("pauseSync")) {
            try {

                selectedSMP.realSMP.pauseSync();
                this.createPreviousJob();
            } catch (Exception ex) {
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_PausedSyncFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("createSMP")) {
            // Opens the shared create frame with (2, 1, 0), the same arguments as the SAS popup's
            // createSMP.
            createSMSFrame.show(2, 1, 0);
        }
    }
    /**
     * Dispatches destination popup and command-menu items on selectedDestSMS and the DummySMP that
     * getSMP returns for it.
     */
    void jPopupMenuBelongSMS_actionPerformed(ActionEvent e) {
       if (e.getActionCommand().equals("namingSMP")) {
           // Naming edits both the SMP's name and its priority. The dialog is pre-filled from the
           // current values, and the device is written only for the values that changed.
           if( selectedDestSMS == null) return;
           dialogName = new SMPDialogInput(parent,parent.getProperty("txtDialogInput_Title_InputNamePriority"),
               parent.getProperty("txtDialogInput_Label_InputName")+":",
               parent.getProperty("txtDialogInput_Label_InputPriority")+":");
            String originName=selectedDestSMS.getSMP().realSMP.getName();
            int originPriority=selectedDestSMS.getSMP().realSMP.getPriority();
           dialogName.InputField.setText(originName);
           // Combo index n and priority p are related by p = 2n + 1: priority 5 shows index 2, and
           // a returned second string of "2" is written back as 2 * 2 + 1 = 5, which equals the
           // original, so no setPriority call is made.
           dialogName.priorityComboBox.setSelectedIndex((originPriority-1)/2);
           String []s = new String[2];
           s = dialogName.Show();
           // Names longer than 16 characters are refused with a warning, and nothing is written to
           // the device. A cancelled dialog is left to the check below.
           if(!dialogName.flagCancel && s[0].length() > 16 )
           {
               msg.showMessageDialog(this.parent.getProperty("SplitMirror_Msg_VMNaming2Long") +" !",
                                parent.getProperty("notificationDialogTitle_Warning"),
                                JOptionPane.WARNING_MESSAGE);
                return ;
           }
           if(dialogName.flagCancel == true)
           {
             return;
           }

           try {
               if(!s[0].equals(originName))
                 selectedDestSMS.getSMP().realSMP.setName(dataServiceCode.preDefinedObjAttribute[0],s[0]);
               if((Integer.valueOf(s[1])* 2 +1) != originPriority)
                 selectedDestSMS.getSMP().realSMP.setPriority((Integer.valueOf(s[1])* 2 +1));
           }
           catch (Exception ex ) {
               Tool.printDebugMsg(ex);
               ex.printStackTrace();
               msg.showMessageDialog(this.parent.getProperty("SplitMirror_Msg_VMNamingFailed") +" !",
                                     parent.getProperty("MessageTitleError"),
                                     JOptionPane.ERROR_MESSAGE);
                                 return;
           }
        }
        else if (e.getActionCommand().equals("deleteSMP")) {
            // Deletion runs on a worker behind the modal freeze dialog. Once the SMP is deleted,
            // the worker also drops its rows from tabmodDestSMS at once rather than waiting for a
            // rebuild.
            if (msg.showConfirmDialog(parent.getProperty("SplitMirror_Msg_askDelVM")+" ?", parent.getProperty(
                    "notificationDialogTitle_Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {
                try {
                   parent.m_freezeDlg.setModal(true);
                  parent.m_freezeDlg.setMsg(parent.getProperty("SplitMirror_Msg_OnDeletingVM"));
                  new SwingWorker() {
                      public Object construct() {
                          try {
                              selectedDestSMS.getSMP().delMe();

                              try
                              {//remove Destsms from tabmodDestSMS
                                  // Rows are scanned from last to first so removing row i does not
                                  // shift rows not yet checked. A row matches when column 3,
                                  // filled from the SMP's destination SMS id string, equals the
                                  // deleted SMS's id. Errors while pruning are ignored, since the
                                  // delete itself already succeeded.
                                  for(int i =parent.getCurrentDevice().tabmodDestSMS.getRowCount() -1; i >=0 ; i--)
                                      if(parent.getCurrentDevice().tabmodDestSMS.getValueAt(i,3).toString().equals(selectedDestSMS.realSMS.getSMSIdString()))
                                          parent.getCurrentDevice().tabmodDestSMS.removeRow(i);
                              }
                              catch(Exception ex){}
                             } catch (Exception ex) {
                              Tool.printDebugMsg(ex);
                              ex.printStackTrace();
                              parent.m_freezeDlg.setVisible(false);
                              msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMPFailed"),
                                                    parent.getProperty("notificationDialogTitle_Error"),
                                                    JOptionPane.ERROR_MESSAGE);
                          }
                              // The dialog is hidden on every path; on failure it is hidden first
                              // so the error message is not left behind it.
                              parent.m_freezeDlg.setVisible(false);

                          return this  ;
                      }
                  }.start();
                      parent.m_freezeDlg.setVisible(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMPFailed") + " !",
                                          parent.getProperty("notificationDialogTitle_Error"),
                                          JOptionPane.ERROR_MESSAGE);

                }
            }
        }
        else if (e.getActionCommand().equals("startSync")) {
               // The SMP is first asked whether reSync is allowed: code 0 lets the sync start,
               // each listed nonzero code selects a warning text, and any nonzero code stops the
               // action.
               DummySMP smp = selectedDestSMS.getSMP();
               int code =smp.realSMP.canDoOp("reSync");

               String ret="";
               switch(code)
               {
                   case 2:
                       ret = parent.getProperty("SplitMirror_Msg_SyncingCannotSync");
                       break;
                   case 4:
                       ret = parent.getProperty("SplitMirror_Msg_SrcShutdownCannotSync");
                       break;
                   case 5:
                       ret = parent.getProperty("SplitMirror_Msg_TargetShutdownCannotSync");
                       break;
                   case 6:
                       ret = parent.getProperty("SplitMirror_Msg_SrcSMSSizeTooLarge");
                       break;
                   case 7:
                       ret = parent.getProperty("SplitMirror_Msg_VCCannotSync");
                       break;
                   case 8:
                       ret = parent.getProperty("SplitMirror_Msg_DestSMSMapped");
                       break;

                   case 9:
                       ret = parent.getProperty("SplitMirror_Msg_SyncNotComplete");
                       break;
               }

               if(code != 0)
               {
                msg.showMessageDialog(ret + " !",
                                  parent.getProperty("notificationDialogTitle_Warning"),
                                  JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {

                smp.reSync();
                this.createPreviousJob();
            } catch (Exception ex) {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_StartSyncFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("startCopy")) {
            try {

                // Starts a volume copy on the destination's SMP and records the running job.
                selectedDestSMS.getSMP().startCopy();
                this.createPreviousJob();
            } catch (Exception ex) {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_StartCopyFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("splitOff")) {
            // Same worker pattern as the SMP popup's split-off, on the destination's SMP.
            parent.m_freezeDlg.setMsg(parent.getProperty("SplitMirror_Msg_SplitOffInProgress"));
                  new SwingWorker() {
                      public Object construct() {
                          try {
                              selectedDestSMS.getSMP().splitOff();
                          } catch (Exception ex) {
                              Tool.printDebugMsg(ex);
                              ex.printStackTrace();
                              msg.showMessageDialog(parent.getProperty("SplitMirror_SplitOffFailed") + " !",
                                                    parent.getProperty("notificationDialogTitle_Error"),
                                                    JOptionPane.ERROR_MESSAGE);
                              parent.m_freezeDlg.setVisible(false);
                              return this;
                          }
                          parent.m_freezeDlg.setVisible(false);
                          return this;
                      }
                  }.start();
                  parent.m_freezeDlg.setVisible(true);
        }
        else if (e.getActionCommand().equals("contiSync")) {
            try {

                // contiSync and pauseSync arrive only after belongSMSTable_mouseClicked has
                // switched jMenuItem35 or its Cmd twin to match the SMP's state.
                selectedDestSMS.getSMP().realSMP.continueSync();
                this.createPreviousJob();
            } catch (Exception ex) {
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_ContiSyncFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("pauseSync")) {
            try {

                selectedDestSMS.getSMP().realSMP.pauseSync();
                this.createPreviousJob();
            } catch (Exception ex) {
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty("SplitMirror_PausedSyncFailed") + " !",
                                      parent.getProperty("notificationDialogTitle_Error"),
                                      JOptionPane.ERROR_MESSAGE);

            }
        }
        else if (e.getActionCommand().equals("createSMP")) {
            // Opens the create frame with (2, 1, 1), the same call the source popup makes for
            // createVolMirror.
            createSMSFrame.show(2, 1, 1);
        } else if(e.getActionCommand().equals("shutdownDestLd")){
            // The destination's volume may be a DummyLD or a DummyLV, and each goes to its own
            // shutdown routine; any other object is ignored.
            if( selectedDestSMS != null)
            {
                     Object destVol = selectedDestSMS.getLdLv();
                   if( destVol instanceof DummyLD )
                     shutdownLD((DummyLD)destVol);
                   else if( destVol instanceof DummyLV )
                     shutdownLV((DummyLV)destVol);
             }
         } else  if( e.getActionCommand().equals("hostLunMapA") ) {
            // The map object is set on the shared LUN frame before lunMapWithSMS, which reads it
            // back and shows the frame modally. initModels and the table rebuild run only after
            // that call returns, so they see the mapping the user made.
            if( selectedDestSMS == null ) return ;
                parent.hostlunpanel.lunframe.setMapObj(selectedDestSMS);
                lunMapWithSMS(true);
                selectedDestSMS.initModels();
                if(this.selectedSMS != null){
                    this.initDestSMSTableModel(this.selectedSMS);
                }
        }else  if( e.getActionCommand().equals("hostLunMapB") ) {
            // Same as hostLunMapA but passes false to lunMapWithSMS.
            if( selectedDestSMS == null ) return ;
                parent.hostlunpanel.lunframe.setMapObj(selectedDestSMS);
                 lunMapWithSMS(false);
                 selectedDestSMS.initModels();
                if(this.selectedSMS != null){
                    this.initDestSMSTableModel(this.selectedSMS);
                }

        }else if( e.getActionCommand().startsWith("UNMAP_SMS ")){
              if(msg.showConfirmDialog(parent.getProperty("hostLunMapFrameTitle_UnmapLun"),parent.getProperty("notificationDialogTitle_Question"),JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
            // Commands look like "UNMAP_SMS 2": spaceIdx is 9, the substring from 10 is "2", so
            // entry 2 of selectedDestSMS.getLunMap() is read. Each entry is an int array of
            // channel, SCSI id, LUN and filter index, where -1 marks a mapping without a filter.
            int spaceIdx = e.getActionCommand().indexOf(" ");
            int idx = Integer.parseInt(e.getActionCommand().substring(spaceIdx+1,e.getActionCommand().length()));
            Vector mapTo = selectedDestSMS.getLunMap();
            int data[] = (int[])mapTo.get(idx);
            int i;
            int chlNo = data[0];
           int id = data[1];
            int lunNo = data[2];
            int filterNo = data[3];

            //remove lun mapping with Filter
            //iteratively to search object to remove from HCs
            boolean got = false;
            // The mapping is found by walking the device's host channels, skipping channels with
            // no ids or another physical number. Primary and secondary ids are then scanned as one
            // run of indexes, primary first: with 2 primary and 3 secondary ids, j runs 0 to 4 and
            // j = 3 picks sids[1].
            Iterator chls = parent.getCurrentDevice().HCs.entrySet().iterator();
            while( chls.hasNext() && !got ){
                Map.Entry en = (Map.Entry)chls.next();
                DummyChannel chl = (DummyChannel)en.getValue();
                if( chl.pscsiid.isEmpty() && chl.sscsiid.isEmpty() ) continue;
                if( chl.getChannelPhysicalNum() != chlNo ) continue;
                DummySCSIID pids[] = new DummySCSIID[chl.pscsiid.size()] ;
                DummySCSIID sids[] = new DummySCSIID[chl.sscsiid.size()];
                chl.pscsiid.values().toArray(pids);
                chl.sscsiid.values().toArray(sids);
                for(int j=0;j<(chl.pscsiid.size()+chl.sscsiid.size());j++){
                    DummySCSIID scsi;
                   if( j < chl.pscsiid.size() ) scsi = pids[j];
                    else scsi = sids[j - chl.pscsiid.size()];
                    if( scsi.scsiid != id ) continue;
                    // Within the matching id the LUN slots from lowlun to maxlun are searched for
                    // the LUN number. A non-extended LUN is removed whole when the entry has no
                    // filter; for an extended LUN only the filter at position filterNo, counted in
                    // iteration order, is removed. got stops every loop after the first removal,
                    // and reinit refreshes the tables.
                    for(i=DummySCSIID.lowlun;i<=DummySCSIID.maxlun && !got;i++){
                       DummyLun lun = scsi.dummylun[i];
                       if( lun.lunno != lunNo ) continue;
                       if( !lun.extended && filterNo == -1 ){
                           scsi.removelun(lunNo,chl.logicalNum,lun.partitionno,parent);
                            got = true;
                            this.reinit();
                            break;
                       }else if( lun.extended && filterNo >= 0 ){
                            int fIdx = 0;
                            Iterator filters = lun.Filters.iterator();
                            while( filters.hasNext() && !got ){
                                DummyFilter filter = (DummyFilter)filters.next();
                                if( fIdx == filterNo ){
                                    lun.removefilter(chl.logicalNum,id,fIdx,filter);
                                    got = true;
                                    this.reinit();
                                    break;
                                }
                                fIdx++;
                            }
                       }
                    }
                }
            }
            // The host LUN panel is refreshed even when no mapping matched.
            parent.hostlunpanel.refresh();
       }
   }

   /**
    * Checks lv_shutdown on the LV and turns known refusal codes into a warning. It then asks for
    * confirmation, twice when the LV is mapped, and issues setShutdown on a worker behind the
    * modal freeze dialog, polling until done. A null LV returns at once.
    */
   private void shutdownLV(DummyLV Lv) {
           DummyLV dLV = Lv;

           if( dLV == null) return;

           // Codes 2 and 3 share one message; any code not listed leaves ret empty and lets the
           // shutdown go on to confirmation.
           int code = dLV.getCodeOfCanDoOp("lv_shutdown");
           boolean map = dLV.getMapCount() > 0;

           String ret="";
           switch(code)
           {
               case 2:
                   ret = parent.getProperty("maintainLdPanel_LvMsg_ShutdownSrcFirst") + " .";
                   break;
               case 3:
                   ret = parent.getProperty("maintainLdPanel_LvMsg_ShutdownSrcFirst") + " .";
                   break;
               case 4:
                   ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownNotSyncComplete") + " .";
                   break;
               case 5:
                   ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownNotSplit") + " .";
                   break;
               case 6:
                   ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownMirrorNotSyncComplete") + " .";
                   break;
           }
           if( !ret.equals("") ){
                 msg.showMessageDialog(ret,parent.getProperty("notificationDialogTitle_Warning"),JOptionPane.WARNING_MESSAGE);
               return ;
           }

           int opt = msg.showConfirmDialog(parent.getProperty("maintainLdPanel_LvMsg_AskShutdownLV"),parent.getProperty("notificationDialogTitle_Question"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
           if( opt == JOptionPane.YES_OPTION ){
               if( map ){
                       opt = msg.showConfirmDialog(parent.getProperty("maintainLdPanel_LdMsg_AskShutdownMappedLV"),parent.getProperty("notificationDialogTitle_Question"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                       if( opt != JOptionPane.YES_OPTION ) return ;
               }
               this.parent.m_freezeDlg.setModal(true);
               this.parent.setCursorStartWait();
               parent.m_freezeDlg.setMsg(parent.getProperty("configCreateLvPanel_Msg_OnShutdown"));

               // The worker's result is not used; start comes before setVisible(true) so the modal
               // dialog can be closed by the worker.
               SwingWorker worker = new SwingWorker(){
                   public Object construct(){
                           int status = 0;
                           try{
                               status = dLV.setShutdown();

                               // poll until the shutdown is no longer running or queued
                               do
                               {
                                       // setShutdown is reissued every 500 ms and its result
                                       // rechecked; the loop ends on any status other than 1 or 2,
                                       // or on an exception.
                                       try{
                                               Thread.currentThread().sleep(500);
                                       }catch(Exception err){

                                       }

                                       status = dLV.setShutdown();
                                       System.out.println("EI Status " + status);
                               } while( status == 1 || status == 2 );
                           }catch(Exception ex){
                               ex.printStackTrace();
                               parent.m_freezeDlg.setVisible(false);
                               parent.setCursorStopWait();
                               msg.showMessageDialog(parent.getProperty("maintainLdPanel_LvMsg_ShutdownFail"),parent.getProperty("notificationDialogTitle_Error"),JOptionPane.ERROR_MESSAGE);
                               return this;
                           }finally{
                               // finally also runs after the catch block returns, so the dialog
                               // and wait cursor are cleared on both paths; the success message is
                               // reached only when no exception was thrown.
                               parent.m_freezeDlg.setVisible(false);
                               parent.setCursorStopWait();
                           }
                           msg.showMessageDialog(parent.getProperty("maintainLdPanel_LvMsg_ShutdownCmdOk"),parent.getProperty("notificationDialogTitle_Info"),JOptionPane.INFORMATION_MESSAGE);
                       return this;
                   }
               };
               worker.start();
               parent.m_freezeDlg.setVisible(true);
           }
       }

   /**
    * Same flow as shutdownLV for a DummyLD, with the shutdown operation's own refusal codes: 7 and
    * 8 share a message, then 9, 16 and 17 have their own.
    */
   private void shutdownLD(DummyLD Ld) {
            // dLD is final so the anonymous worker below can read it.
            final DummyLD dLD = Ld;
            int code = Ld.getCodeOfCanDoOp("shutdown");
            boolean map = dLD.getMapCount() > 0;

           String ret="";
           switch(code)
           {
                case 7:
                    ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownSrcFirst") + " .";
                    break;
                case 8:
                    ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownSrcFirst") + " .";
                    break;
                case 9:
                    ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownNotSyncComplete") + " .";
                    break;
                case 16:
                    ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownNotSplit") + " .";
                    break;
                case 17:
                    ret = parent.getProperty("maintainLdPanel_LdMsg_ShutdownMirrorNotSyncComplete") + " .";
                    break;
            }
            if( !ret.equals("") ){
                msg.showMessageDialog(ret,parent.getProperty("notificationDialogTitle_Warning"),JOptionPane.WARNING_MESSAGE);
                return ;
            }
            int opt = msg.showConfirmDialog(parent.getProperty("maintainLdPanel_LdMsg_AskShutdownLD"),parent.getProperty("notificationDialogTitle_Question"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            if( opt == JOptionPane.YES_OPTION ){
                if( map ){
                        opt = msg.showConfirmDialog(parent.getProperty("maintainLdPanel_LdMsg_AskShutdownMappedLD"),parent.getProperty("notificationDialogTitle_Question"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                        if( opt != JOptionPane.YES_OPTION ) return ;
                }

                this.parent.m_freezeDlg.setModal(true);
                this.parent.setCursorStartWait();
                parent.m_freezeDlg.setMsg(parent.getProperty("configCreateLdPanel_Msg_OnShutdown"));

                SwingWorker worker = new SwingWorker(){
                    public Object construct()
                    {
                        int status = 0;
                        try{
                            status = dLD.setShutdown();

                            // poll until the shutdown is no longer running or queued
                            do
                            {
                                    try{
                                            Thread.currentThread().sleep(500);
                                    }catch(Exception err){

                                    }

                                    status = dLD.setShutdown();
                                    System.out.println("EI Status " + status);
                            } while( status == 1 || status == 2 );
                        }catch(Exception ex){
                            ex.printStackTrace();
                            parent.m_freezeDlg.setVisible(false);
                            parent.setCursorStopWait();
                            msg.showMessageDialog(parent.getProperty("maintainLdPanel_LdMsg_ShutdownFail"),parent.getProperty("notificationDialogTitle_Error"),JOptionPane.ERROR_MESSAGE);
                            return this;
                        }finally{
                            parent.m_freezeDlg.setVisible(false);
                            parent.setCursorStopWait();
                        }
                        msg.showMessageDialog(parent.getProperty("maintainLdPanel_LdMsg_ShutdownCmdOk"),parent.getProperty("notificationDialogTitle_Info"),JOptionPane.INFORMATION_MESSAGE);
                        return this;
                    }
                };
                worker.start();
                parent.m_freezeDlg.setVisible(true);
            }
    }

   /**
    * Dispatches source popup and command-menu items on selectedSMS, the row chosen in the source
    * table.
    */
   void jPopupMenuSMS_actionPerformed(ActionEvent e) {
       if (e.getActionCommand().equals("createVolMirror")) {
            createSMSFrame.show(2, 1, 1);
        }
        // createVolMirror is tested by a separate if, outside the else-if chain that follows; no
        // later string equals it, so at most one branch still runs per command.
        if (e.getActionCommand().equals("createSMS")) {
            createSMSFrame.show(1, 1, 0);
        }
        else if (e.getActionCommand().equals("deleteSMS")) {

            // orphanSMP is true when the selected SMS has an SMP whose other end is gone: it is
            // the SMP's destination and getSMS finds no source, or it is a source and getSMS finds
            // no destination. Such an SMS gets a second confirmation, and its SMP is deleted
            // before the SMS itself.
            boolean orphanSMP = (this.selectedSMS.getSMP() != null
                                  && parent.getCurrentDevice().isDestSMSOfSMP(
                    this.selectedSMS.realSMS.getSMSUid()) && this.parent.getCurrentDevice().getSMS(this.selectedSMS.getSMP().realSMP.getSrcSMSUid()) == null)
                    ||(parent.getCurrentDevice().isSrcSMSOfSMP(this.selectedSMS.realSMS.getSMSUid())
                       && this.parent.getCurrentDevice().getSMS(this.selectedSMS.getSMP().realSMP.getDstSMSUid()) == null);

            // Deletion then runs on a worker behind the modal freeze dialog, as elsewhere in this
            // panel.
            if (selectedSMS != null && msg.showConfirmDialog(parent.getProperty("SplitMirror_Msg_askDelVS")+" ?", parent.getProperty(
                    "notificationDialogTitle_Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {
                if(orphanSMP) {
                    if(msg.showConfirmDialog(parent.getProperty("SplitMirror_Msg_askDelVSwithShutdownVP")+" ?", parent.getProperty(
                    "notificationDialogTitle_Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
                JOptionPane.YES_OPTION) {

                        try {

                               parent.m_freezeDlg.setModal(true);
                              parent.m_freezeDlg.setMsg(parent.getProperty("SplitMirror_Msg_OnDeletingVS"));
                              new SwingWorker() {
                                  public Object construct() {
                                      try {
                                          // SMP first, then SMS; if deleting the SMP throws, the
                                          // SMS is left in place and the error dialog is shown.
                                          selectedSMS.getSMP().delMe();
                                          selectedSMS.delMe();
                                       } catch (Exception ex) {
                                          Tool.printDebugMsg(ex);
                                          ex.printStackTrace();
                                          parent.m_freezeDlg.setVisible(false);
                                          msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMSFailed") + " !",
                                                              parent.getProperty("notificationDialogTitle_Error"),
                                                              JOptionPane.ERROR_MESSAGE);
                                      }
                                          parent.m_freezeDlg.setVisible(false);

                                      return this  ;
                                  }
                              }.start();
                                  parent.m_freezeDlg.setVisible(true);

                          } catch (Exception ex) {
                            ex.printStackTrace();
                            msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMSFailed") + " !",
                                                  parent.getProperty("notificationDialogTitle_Error"),
                                                  JOptionPane.ERROR_MESSAGE);

                        }
                    }
                } else {
                    try {
                        parent.m_freezeDlg.setModal(true);
                        parent.m_freezeDlg.setMsg(parent.getProperty("SplitMirror_Msg_OnDeletingVS"));
                        new SwingWorker() {
                            public Object construct() {
                                try {
                                    selectedSMS.delMe();

                                 } catch (Exception ex) {
                                    Tool.printDebugMsg(ex);
                                    ex.printStackTrace();
                                    parent.m_freezeDlg.setVisible(false);
                                    msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMSFailed") + " !",
                                                        parent.getProperty("notificationDialogTitle_Error"),
                                                        JOptionPane.ERROR_MESSAGE);
                                }
                                    parent.m_freezeDlg.setVisible(false);

                                return this  ;
                            }
                        }.start();
                            parent.m_freezeDlg.setVisible(true);

                    } catch (Exception ex) {
                    ex.printStackTrace();
                    msg.showMessageDialog(parent.getProperty("SplitMirror_DelSMSFailed") + " !",
                                          parent.getProperty("notificationDialogTitle_Error"),
                                          JOptionPane.ERROR_MESSAGE);

                }

                }
            }
        }
        else if (e.getActionCommand().equals("createSMP")) {
            // The dialog's list is refilled from column 0 of tabmodSMS, one element per source
            // row, each time before it is shown.
            DefaultListModel listmodel = new DefaultListModel();
            for (int i = 0; i < parent.getCurrentDevice().tabmodSMS.getRowCount(); i++) {
                listmodel.addElement(parent.getCurrentDevice().tabmodSMS.getValueAt(i, 0));

            }
            this.createSMPDialog.smsViewPane.setListModel(listmodel );

            createSMPDialog.setVisible(true);
        }
        else if( e.getActionCommand().equals("shutdownSrcLd") ){
            if( selectedSMS != null)
            {
                     // The source volume may be a DummyLD or a DummyLV, and each goes to its own
                     // shutdown routine.
                     Object ldlvObj = selectedSMS.getLdLv();
                   if( ldlvObj instanceof DummyLD )
                     shutdownLD((DummyLD)ldlvObj);
                   else if( ldlvObj instanceof DummyLV )
                     shutdownLV((DummyLV)ldlvObj);

             }
         }else  if( e.getActionCommand().equals("hostLunMapA") ) {
            // Same map flow as the destination handler, with the selected source SMS as the map
            // object.
            if( selectedSMS == null ) return ;
                parent.hostlunpanel.lunframe.setMapObj(selectedSMS);
                lunMapWithSMS(true);
                selectedSMS.initModels();
                if(this.selectedSMS != null){
                    this.initDestSMSTableModel(this.selectedSMS);
                }
        }else  if( e.getActionCommand().equals("hostLunMapB") ) {
            if( selectedSMS == null ) return ;
                parent.hostlunpanel.lunframe.setMapObj(selectedSMS);
                 lunMapWithSMS(false);
                 selectedSMS.initModels();
                if(this.selectedSMS != null){
                    this.initDestSMSTableModel(this.selectedSMS);
                }

        }else if( e.getActionCommand().startsWith("UNMAP_SMS ")){
              if(msg.showConfirmDialog(parent.getProperty("hostLunMapFrameTitle_UnmapLun"),parent.getProperty("notificationDialogTitle_Question"),JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
            // Same parsing, search and removal as the destination handler, driven by the selected
            // source SMS's getLunMap().
            int spaceIdx = e.getActionCommand().indexOf(" ");
            int idx = Integer.parseInt(e.getActionCommand().substring(spaceIdx+1,e.getActionCommand().length()));
            Vector mapTo = selectedSMS.getLunMap();
            int data[] = (int[])mapTo.get(idx);
            int i;
            int chlNo = data[0];
           int id = data[1];
            int lunNo = data[2];
            int filterNo = data[3];

            //remove lun mapping with Filter
            //iteratively to search object to remove from HCs
            boolean got = false;
            Iterator chls = parent.getCurrentDevice().HCs.entrySet().iterator();
            while( chls.hasNext() && !got ){
                Map.Entry en = (Map.Entry)chls.next();
                DummyChannel chl = (DummyChannel)en.getValue();
                if( chl.pscsiid.isEmpty() && chl.sscsiid.isEmpty() ) continue;
                if( chl.getChannelPhysicalNum() != chlNo ) continue;
                DummySCSIID pids[] = new DummySCSIID[chl.pscsiid.size()] ;
                DummySCSIID sids[] = new DummySCSIID[chl.sscsiid.size()];
                chl.pscsiid.values().toArray(pids);
                chl.sscsiid.values().toArray(sids);
                for(int j=0;j<(chl.pscsiid.size()+chl.sscsiid.size());j++){
                    DummySCSIID scsi;
                   if( j < chl.pscsiid.size() ) scsi = pids[j];
                    else scsi = sids[j - chl.pscsiid.size()];
                    if( scsi.scsiid != id ) continue;
                    for(i=DummySCSIID.lowlun;i<=DummySCSIID.maxlun && !got;i++){
                       DummyLun lun = scsi.dummylun[i];
                       if( lun.lunno != lunNo ) continue;
                       if( !lun.extended && filterNo == -1 ){
                           scsi.removelun(lunNo,chl.logicalNum,lun.partitionno,parent);
                            got = true;
                            this.reinit();
                            break;
                       }else if( lun.extended && filterNo >= 0 ){
                            int fIdx = 0;
                            Iterator filters = lun.Filters.iterator();
                            while( filters.hasNext() && !got ){
                                DummyFilter filter = (DummyFilter)filters.next();
                                if( fIdx == filterNo ){
                                    lun.removefilter(chl.logicalNum,id,fIdx,filter);
                                    got = true;
                                    this.reinit();
                                    break;
                                }
                                fIdx++;
                            }
                       }
                    }
                }
            }
            parent.hostlunpanel.refresh();
       }
      }


      /**
       * Opens the shared host LUN frame for the DummySMS stored with setMapObj; any other object
       * makes the casts throw. The frame lists the device's host channels, preselects the SMS's LD
       * or LV and partition, and locks that choice while the modal frame is open. Once
       * setVisible(true) returns, the list and partition panel are unlocked because other callers
       * of parent.hostlunpanel reuse the same frame.
       */
      public void lunMapWithSMS(boolean primary)
      {
              Object mapObj = parent.hostlunpanel.lunframe.getMapObj();
              Object objLdLv = null;
                 //first get LD
                  objLdLv = parent.getCurrentDevice().getLd(((DummySMS)mapObj).realSMS.getLdLvId());
                  if ( objLdLv == null)//check if it is LV
                     objLdLv = parent.getCurrentDevice().getLv(((DummySMS)mapObj).realSMS.getLdLvId());

                parent.hostlunpanel.lunframe.setHostChannelList(parent.getCurrentDevice().HCs,primary,false);
                parent.hostlunpanel.lunframe.pack();
                parent.hostlunpanel.lunframe.setModal(true);
		parent.hostlunpanel.lunframe.jButton6.setVisible(true);
                parent.hostlunpanel.lunframe.show(0,false);
                // The first DummyLD or DummyLV in allLdLvListModel whose id equals the SMS's LD/LV
                // id is selected, and its partition list is set to the SMS's partition index.
                for(int i=0;i<parent.hostlunpanel.lunframe.allLdLvListModel.size();i++){
                    Object obj = parent.hostlunpanel.lunframe.allLdLvListModel.elementAt(i);
                    if( obj instanceof DummyLD ){
                        DummyLD ld = (DummyLD)obj;
                        if( mapObj instanceof DummySMS ){
                            DummySMS objSMS = (DummySMS)mapObj;
                            if( ld.getId() == objSMS.realSMS.getLdLvId() ){
                                parent.hostlunpanel.lunframe.ldlabelpanel.listLd.setSelectedIndex(i);
                                parent.hostlunpanel.lunframe.partitionpanel.setPartition(ld);
                                parent.hostlunpanel.lunframe.partitionpanel.setSelectedIndex(((DummySMS)mapObj).realSMS.getPartitionIndex());
                                break;
                            }
                        }
                    }else if( obj instanceof DummyLV ){
                        DummyLV lv = (DummyLV)obj;
                        if( mapObj instanceof DummySMS ){
                            DummySMS objSMS = (DummySMS)mapObj;
                            if( lv.getId() == objSMS.realSMS.getLdLvId() ){
                                parent.hostlunpanel.lunframe.ldlabelpanel.listLd.setSelectedIndex(i);
                                parent.hostlunpanel.lunframe.partitionpanel.setPartition(lv);
                                parent.hostlunpanel.lunframe.partitionpanel.setSelectedIndex(((DummySMS)mapObj).realSMS.getPartitionIndex());
                                break;
                            }
                        }
                    }
                }
                parent.hostlunpanel.lunframe.ldlabelpanel.listLd.setEnabled(false);
                parent.hostlunpanel.lunframe.ldlabelpanel.setEnabled(false);
            parent.hostlunpanel.lunframe.partitionpanel.setModifiable(0);
                parent.hostlunpanel.lunframe.jButton5.setVisible(true);
		// Filter button visibility follows the device's showFilterPanel, replacing the true set
		// before show.
		parent.hostlunpanel.lunframe.jButton6.setVisible(parent.getCurrentDevice().showFilterPanel());

                String id = "";
            id = ((DummySMS)mapObj).realSMS.getSMSIdString();
                parent.hostlunpanel.lunframe.groupBox15.setLabel(parent.getProperty("configSnapshotPanel_lunFramMapping"));
                // Group label ends with the SMS id string in upper case.
                parent.hostlunpanel.lunframe.groupBox10.setLabel(parent.getProperty("configSnapshotPanel_SMSPartitionInfo") + " ID"+ id.toUpperCase()+ ".");

                // With the frame modal this call returns only after it is closed; the unlock steps
                // after it depend on that.
                parent.hostlunpanel.lunframe.setVisible(true);
                parent.hostlunpanel.lunframe.ldlabelpanel.listLd.setEnabled(true);
                parent.hostlunpanel.lunframe.ldlabelpanel.setEnabled(true);
                parent.hostlunpanel.lunframe.partitionpanel.setModifiable(1);
      }

    /**
     * The SAS popup's only command opens the create frame with the same arguments as the SMP
     * popup's createSMP.
     */
    void jPopupMenuSAS_actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("createSMP")) {
            createSMSFrame.show(2, 1, 0);
        }
    }
   /**
    * Rebuilds the shared tabmodDestSMS for one source SMS. Its data vector is cleared and refilled
    * in place, which bypasses the model's events, so fireTableDataChanged at the end is required.
    * Each destination from getDestSMSList becomes one row unless its SMP has update tracking
    * disabled, belongs to a volume copy schedule, or is being deleted. A null source leaves the
    * table untouched.
    */
   public  void initDestSMSTableModel(DummySMS srcSMS){
       if(srcSMS == null) return;
       ArrayList destSMSs = parent.getCurrentDevice().getDestSMSList( srcSMS.realSMS.getSMSUid());
       Vector data = parent.getCurrentDevice().tabmodDestSMS.getDataVector();
       data.clear();

       java.util.Iterator destIter =destSMSs.iterator();
       while(destIter.hasNext()){
           Vector row = new Vector();
           DummySMS destSMS = (DummySMS)destIter.next();
           DummySMP smp = parent.getCurrentDevice().getSmpByDestSms(destSMS.realSMS.getSMSUid());

           if(smp.realSMP.disableUpdateTracking() || parent.getCurrentDevice().isSMPVolumeCopySchedule(smp.realSMP.getSMPUid()) != null ) continue;
           {
               if(!smp.deleting){
                   // Row layout: 0 destination SMS and 1 its SMP, both read back by renderers and
                   // click handlers; 2 name; 3 destination SMS id; 4 LD/LV id; 5 partition index
                   // or "N/A" when it is -1; 6 SMP id; 7 to 11 empty strings that
                   // TargetSMSRenderer replaces.
                   row.addElement(destSMS);
                   row.addElement(smp);
                   row.addElement(destSMS.getSMP().realSMP.getName());//Name
                   row.addElement(String.valueOf(smp.realSMP.getDstSMSIdString()));//show Destination SMS ID
                  row.addElement(destSMS.realSMS.getLdLvIdString() );
                   row.addElement(destSMS.realSMS.getPartitionIndex() != -1 ? String.valueOf(destSMS.realSMS.getPartitionIndex())
                                  : "N/A");
                   row.addElement(String.valueOf(smp.realSMP.getSMPIdString()));//show ID
                   row.addElement("");//created Time
                   row.addElement("");//Freeze Time
                   row.addElement("");//synChash Time
                   row.addElement("");//sync complete time
                   row.addElement("");//sync State
               }

           }

           // A deleting SMP leaves row empty, and this size check keeps it out of the table.
           if(row.size() > 0){
               data.add(row);
           }

       }
       parent.getCurrentDevice().tabmodDestSMS.fireTableDataChanged();
   }
    /**
     * Handles a click or, with e null, a selection change in the destination table. A popup opens
     * for the platform popup trigger, a right click, or a left click on icon column 0. The
     * selection is then read from column 0 and every destination item is enabled or rebuilt from
     * it; only a real left or right click also rebuilds the main frame's command menu.
     */
    public  void belongSMSTable_mouseClicked(MouseEvent e) {

        int col = 0;
        if (e != null) {
            col = this.belongSMSTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            this.jPopupMenuBelongSMS.show(belongSMSTable, e.getX(), e.getY());
        }
        DefaultTableModel model;

        model = (DefaultTableModel) this.belongSMSTable.getModel();

       if (belongSMSTable.getSelectedRow() != -1) {//if table has selected DestSMS

            selectedDestSMS = (DummySMS) model.getValueAt(belongSMSTable.getSelectedRow(), 0);

        }
        else {
            selectedDestSMS = null;
        }
        // Delete and shutdown need a mirror that is not a scheduled volume mirror. Resync,
        // split-off, pause/continue and naming also need split-mirror support and a volume copy
        // expired-day value that is neither 0xFFFF nor 0xFFFE.
        this.jMenuItem31.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror());
        this.jMenuItem32.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
        this.jMenuItem34.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
        this.jMenuItem35.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
        this.jMenuItem37.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror());
        this.jMenuItem40.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
        // The map and unmap items are added back below only for a selected destination.
        this.jPopupMenuBelongSMS.remove(jMenuItem38);
        this.jPopupMenuBelongSMS.remove(jMenuItem39);
        this.jPopupMenuBelongSMS.remove(jmenuLunMap1);

        if (selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror()) {

            // These checks refine the general enables above: split-off also needs
            // canDoOp("splitOff") to return 0, and jMenuItem35 becomes continue when resumeSync is
            // allowed, pause while a sync runs, and is hidden otherwise.
            this.jMenuItem34.setEnabled(selectedDestSMS.realSMS.getSMP().canDoOp("splitOff") == 0);

            this.jMenuItem35.setVisible(false);
            if (selectedDestSMS.realSMS.getSMP().canDoOp("resumeSync") == 0) {
                this.jMenuItem35.setText(parent.getProperty("SplitMirror_MenuItem_ContiSync"));
                this.jMenuItem35.setActionCommand("contiSync");

                this.jMenuItem35.setVisible(true);
            }
            else if (selectedDestSMS.realSMS.getSMP().syncIsInProgress()) {
                this.jMenuItem35.setText(parent.getProperty("SplitMirror_MenuItem_PauseSync"));
                this.jMenuItem35.setActionCommand("pauseSync");

                this.jMenuItem35.setVisible(true);
            }
            else {
                this.jMenuItem35.setVisible(false);
            }

            // The shutdown item follows the destination volume's own canDoOp, asked as shutdown
            // for an LD and lv_shutdown for an LV.
            DummyLD destLD = null;
            DummyLV destLV = null;
            if( selectedDestSMS != null ) {
            if( selectedDestSMS.getLdLv() instanceof DummyLD ){
                        destLD = (DummyLD)selectedDestSMS.getLdLv();
                        this.jMenuItem37.setEnabled(destLD.canDoOp("shutdown"));
                }
                        else if( selectedDestSMS.getLdLv() instanceof DummyLV ){
                             destLV = (DummyLV)selectedDestSMS.getLdLv();
                            this.jMenuItem37.setEnabled(destLV.canDoOp("lv_shutdown"));
                 }
            }
        // Map items are offered only at UserLevel 0, the second one only on redundant devices, and
        // both are enabled only when canDoOp("map", -1) returns STATUS_OK.
        if (parent.UserLevel == 0) {
            if (!parent.getCurrentDevice().isRedundantEnabled()) {
                this.jMenuItem38.setText(parent.getProperty("configSnapshot_MapLun"));
            }
            else {
                if (!parent.getCurrentDevice().isAssignByLocation()) {
                    this.jMenuItem38.setText(parent.getProperty("configSnapshot_MapTargetPidLun"));
                }
                else {
                    this.jMenuItem38.setText(parent.getProperty("configSnapshot_MapTargetSlotALun"));

                }
            }
            this.jPopupMenuBelongSMS.add(jMenuItem38);
            if (parent.getCurrentDevice().isRedundantEnabled()) {
                if (!parent.getCurrentDevice().isAssignByLocation()) {
                    this.jMenuItem39.setText(parent.getProperty("configSnapshot_MapTargetSidLun"));
                }
                else {
                    this.jMenuItem39.setText(parent.getProperty("configSnapshot_MapTargetSlotBLun"));
                }
                this.jPopupMenuBelongSMS.add(jMenuItem39);
            }
            jMenuItem38.setEnabled(selectedDestSMS != null && (selectedDestSMS.canDoOp("map",-1) == DummySMS.STATUS_OK));
            jMenuItem39.setEnabled(selectedDestSMS != null && (selectedDestSMS.canDoOp("map",-1) == DummySMS.STATUS_OK));
            // The unmap submenu is rebuilt from getLunMap each time, and entry i fires "UNMAP_SMS
            // i", so the handler's index holds only while getLunMap keeps the same entries in the
            // same order. A mapping {1, 0, 2, -1} reads "CHL 1 / ID 0 / LUN 2"; a filter index 3
            // appends " / FILTER 3". With no mappings the submenu is hidden.
            Vector mapTo = selectedDestSMS.getLunMap();
            int[] data;
            int i;
            this.jmenuLunMap1.removeAll();
            this.jmenuLunMap1.setVisible(false);
            if (mapTo.size() > 0) {
                for (i = 0; i < mapTo.size(); i++) {
                    data = (int[]) mapTo.get(i);
                    JMenuItem mnu_unmap = new JMenuItem();
                    JMenuItem unmap = new JMenuItem();
                    if (data[3] == -1) {
                        mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                        unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                    }
                    else {
                        mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                          data[3]);
                        unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                      data[3]);
                    }
                    mnu_unmap.setActionCommand("UNMAP_SMS " + i);
                    unmap.setActionCommand("UNMAP_SMS " + i);
                    mnu_unmap.addActionListener(this.menuActionDestSMS);
                    unmap.addActionListener(this.menuActionDestSMS);

                    this.jmenuLunMap1.add(unmap);
                }
                this.jmenuLunMap1.setVisible(true);
            }
            this.jPopupMenuBelongSMS.add(jmenuLunMap1);
        }
       }
        // The command menu is cleared and refilled only for a real left or right click, so a
        // keyboard selection change leaves it as it was.
        if (e != null && (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.BUTTON3)) {
            parent.mnuCmd.setVisible(true);
            parent.mnuCmd.removeAll();

            jMenuItemCmd31.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror());
            jMenuItemCmd32.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
            jMenuItemCmd34.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
            jMenuItemCmd35.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
            jMenuItemCmd37.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror());
            jMenuItemCmd40.setEnabled(selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() && parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);

            parent.mnuCmd.add(jMenuItemCmd32);
            parent.mnuCmd.add(jMenuItemCmd34);
            parent.mnuCmd.add(jMenuItemCmd35);
            parent.mnuCmd.add(jMenuItemCmd37);
            parent.mnuCmd.add(jMenuItemCmd31);
            parent.mnuCmd.add(jMenuItemCmd40);
            // Same refinements as for the popup items, applied to the Cmd twins.
            if (selectedDestSMS != null && !selectedDestSMS.getSMP().isScheduledVolMirror() ) {

                this.jMenuItemCmd34.setEnabled(selectedDestSMS.realSMS.getSMP().canDoOp("splitOff") == 0);

                this.jMenuItemCmd35.setVisible(false);
                if (selectedDestSMS.realSMS.getSMP().canDoOp("resumeSync") == 0) {
                    this.jMenuItemCmd35.setText(parent.getProperty("SplitMirror_MenuItem_ContiSync"));
                    this.jMenuItemCmd35.setActionCommand("contiSync");

                    this.jMenuItemCmd35.setVisible(true);
                }
                else if (selectedDestSMS.realSMS.getSMP().syncIsInProgress()) {
                    this.jMenuItemCmd35.setText(parent.getProperty("SplitMirror_MenuItem_PauseSync"));
                    this.jMenuItemCmd35.setActionCommand("pauseSync");

                    this.jMenuItemCmd35.setVisible(true);
                }
                else {
                    this.jMenuItemCmd35.setVisible(false);
                }

                DummyLD destLD = null;
                DummyLV destLV = null;
                if( selectedDestSMS != null ) {
                if( selectedDestSMS.getLdLv() instanceof DummyLD ){
                            destLD = (DummyLD)selectedDestSMS.getLdLv();
                            this.jMenuItemCmd37.setEnabled(destLD.canDoOp("shutdown"));
                    }
                            else if( selectedDestSMS.getLdLv() instanceof DummyLV ){
                                 destLV = (DummyLV)selectedDestSMS.getLdLv();
                                this.jMenuItemCmd37.setEnabled(destLV.canDoOp("lv_shutdown"));
                     }
                }
            if (parent.UserLevel == 0) {
                if (!parent.getCurrentDevice().isRedundantEnabled()) {
                    this.jMenuItemCmd38.setText(parent.getProperty("configSnapshot_MapLun"));
                }
                else {
                    if (!parent.getCurrentDevice().isAssignByLocation()) {
                        this.jMenuItemCmd38.setText(parent.getProperty("configSnapshot_MapTargetPidLun"));
                    }
                    else {
                        this.jMenuItemCmd38.setText(parent.getProperty("configSnapshot_MapTargetSlotALun"));

                    }
                }
                this.parent.mnuCmd.add(jMenuItemCmd38);
                if (parent.getCurrentDevice().isRedundantEnabled()) {
                    if (!parent.getCurrentDevice().isAssignByLocation()) {
                        this.jMenuItemCmd39.setText(parent.getProperty("configSnapshot_MapTargetSidLun"));
                    }
                    else {
                        this.jMenuItemCmd39.setText(parent.getProperty("configSnapshot_MapTargetSlotBLun"));
                    }
                    this.parent.mnuCmd.add(jMenuItemCmd39);
                }
                jMenuItemCmd38.setEnabled(selectedDestSMS != null && (selectedDestSMS.canDoOp("map",-1) == DummySMS.STATUS_OK));
                jMenuItemCmd39.setEnabled(selectedDestSMS != null && (selectedDestSMS.canDoOp("map",-1) == DummySMS.STATUS_OK));
                // Same unmap submenu build as for the popup, placed on the command menu.
                Vector mapTo = selectedDestSMS.getLunMap();
                int[] data;
                int i;
                this.jmenuLunMapCmd1.removeAll();
                this.jmenuLunMapCmd1.setVisible(false);
                if (mapTo.size() > 0) {
                    for (i = 0; i < mapTo.size(); i++) {
                        data = (int[]) mapTo.get(i);
                        JMenuItem mnu_unmap = new JMenuItem();
                        JMenuItem unmap = new JMenuItem();
                        if (data[3] == -1) {
                            mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                            unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                        }
                        else {
                            mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                              data[3]);
                            unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                          data[3]);
                        }
                        mnu_unmap.setActionCommand("UNMAP_SMS " + i);
                        unmap.setActionCommand("UNMAP_SMS " + i);
                        mnu_unmap.addActionListener(this.menuActionDestSMS);
                        unmap.addActionListener(this.menuActionDestSMS);

                        this.jmenuLunMapCmd1.add(unmap);
                    }
                    this.jmenuLunMapCmd1.setVisible(true);
                }
                parent.mnuCmd.add(jmenuLunMapCmd1);
            }
           }
        }
    }

    /**
     * Updates selectedSMP and the SMP popup's items for the current row. Re-adding the items moves
     * each one to the end, since a container holds a component only once, so after a selection
     * their order is the order listed here.
     */
    public  void SMPTable_mouseClicked(MouseEvent e) {
        int col = 0;
        if (e != null) {
            col = this.SMPTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            this.jPopupMenuSMP.show(SMPTable, e.getX(), e.getY());
        }
        DefaultTableModel model;

        model = (DefaultTableModel) this.SMPTable.getModel();

        if (SMPTable.getSelectedRow() != -1) {

            selectedSMP = (DummySMP) model.getValueAt(SMPTable.getSelectedRow(), 0);

            jPopupMenuSMP.add(jMenuItem26);
            jPopupMenuSMP.add(jMenuItem21);
            jPopupMenuSMP.add(jMenuItem22);
            jPopupMenuSMP.add(jMenuItem24);
            jPopupMenuSMP.add(jMenuItem25);
            jPopupMenuSMP.add(jMenuItem27);
                jPopupMenuSMP.add(jMenuItem28);
          }
        else {
            selectedSMP = null;
        }

        // Delete, resync, copy and split-off need a selected SMP; split-off is then narrowed by
        // canDoOp("splitOff") == 0.
        jMenuItem21.setEnabled(selectedSMP != null);
        jMenuItem22.setEnabled(selectedSMP != null);
        jMenuItem23.setEnabled(selectedSMP != null);
        jMenuItem24.setEnabled(selectedSMP != null);

        if (selectedSMP != null) {
            if (selectedSMP.realSMP.canDoOp("splitOff") == 0) {
                this.jMenuItem24.setEnabled(true);

            }
            else {
                this.jMenuItem24.setEnabled(false);
            }

            // When the sync is neither running nor paused the caption reverts to the combined text
            // and the command stays as last set; the setEnabled after this block disables the item
            // in that case.
            if (selectedSMP.realSMP.syncIsInProgress()) {
                this.jMenuItem25.setText(parent.getProperty("SplitMirror_MenuItem_PauseSync"));
                this.jMenuItem25.setActionCommand("pauseSync");

            }
            else if (selectedSMP.realSMP.syncIsPaused()) {
                this.jMenuItem25.setText(parent.getProperty("SplitMirror_MenuItem_ContiSync"));
                this.jMenuItem25.setActionCommand("contiSync");

            }
            else {
                this.jMenuItem25.setText(parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
            }
            // Source and destination shutdown items follow the LD's own canDoOp("shutdown"). When
            // a side has no SMS or its volume is not a DummyLD, that item keeps its previous
            // enabled state.
            DummyLD srcLD = null;
            DummyLD destLD = null;
            if (this.selectedSMP.getSrcSMS() == null) {
                ;
            }
            else {
                if (selectedSMP.getSrcSMS().getLdLv() instanceof DummyLD) {
                    srcLD = (DummyLD) selectedSMP.getSrcSMS().getLdLv();
                    if (srcLD.canDoOp("shutdown")) {
                        jMenuItem27.setEnabled(true);
                    }
                    else {
                        jMenuItem27.setEnabled(false);
                    }

                }

            }
            if (selectedSMP.getDestSMS() == null) {
                ;
            }
            else {
                if (selectedSMP.getDestSMS().getLdLv() instanceof DummyLD) {
                    destLD = (DummyLD) selectedSMP.getDestSMS().getLdLv();
                    if (destLD.canDoOp("shutdown")) {
                        jMenuItem28.setEnabled(true);
                    }
                    else {
                        jMenuItem28.setEnabled(false);
                    }
                }
            }
        }
        else {
            jMenuItem27.setEnabled(false);
            jMenuItem28.setEnabled(false);
        }
        jMenuItem25.setEnabled(selectedSMP != null &&
                               (selectedSMP.realSMP.syncIsInProgress() || selectedSMP.realSMP.syncIsPaused()));
    }

    /**
     * Central handler for the source table: it sets selectedSMS, rebuilds the destination table
     * for it, and enables and rebuilds the source popup and, for a real click, the command menu.
     * reinit and SMSSelectionListener call it with e null to refresh state without showing any
     * menu.
     */
    public  void SMSTable_mouseClicked(MouseEvent e) {
        int col = 0;
        if (e != null) {
            col = this.SMSTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            this.jPopupMenuSMS.show(SMSTable, e.getX(), e.getY());
        }
        DefaultTableModel model;

        model = (DefaultTableModel) this.SMSTable.getModel();

        if (SMSTable.getSelectedRow() != -1) {//if table has selected SMS

            selectedSMS = (DummySMS) model.getValueAt(SMSTable.getSelectedRow(), 0);

        }
        else {
            selectedSMS = null;
        }


        if( selectedSMS != null)
        this.initDestSMSTableModel(selectedSMS);
        // Creating a volume mirror does not depend on the selection, only on split-mirror support
        // and an expired-day value that is neither 0xFFFF nor 0xFFFE.
        this.jMenuItem17.setEnabled(parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
        this.jMenuItem12.setEnabled(selectedSMS != null);
        // A new SMP needs at least one source row, not a selection.
        this.jMenuItem13.setEnabled(this.SMSTable.getRowCount() > 0);
        this.jMenuItem14.setEnabled(selectedSMS != null);
        DummyLD srcLD = null;
        DummyLV srcLV = null;
        if( selectedSMS != null )
        {
     if( selectedSMS.getLdLv() instanceof DummyLD ){
                srcLD = (DummyLD)selectedSMS.getLdLv();
                this.jMenuItem14.setEnabled(srcLD.canDoOp("shutdown"));
        }
                else if( selectedSMS.getLdLv() instanceof DummyLV ){
                     srcLV = (DummyLV)selectedSMS.getLdLv();
                    this.jMenuItem14.setEnabled(srcLV.canDoOp("lv_shutdown"));
         }
        }
        // Map items and the unmap submenu are removed first and re-added only at UserLevel 0 with
        // a source selected, so entries built for the previous selection do not linger.
        this.jPopupMenuSMS.remove(jMenuItem15);
        this.jPopupMenuSMS.remove(jMenuItem16);
        this.jPopupMenuSMS.remove(jmenuLunMap);
        if (parent.UserLevel == 0) {
            if (!parent.getCurrentDevice().isRedundantEnabled()) {
                this.jMenuItem15.setText(parent.getProperty("configSnapshot_MapLun"));
            }
            else {

                if (!parent.getCurrentDevice().isAssignByLocation()) {
                    this.jMenuItem15.setText(parent.getProperty("configSnapshot_MapPidLun"));
                }
                else {
                    this.jMenuItem15.setText(parent.getProperty("configSnapshot_MapSlotALun"));
                }
            }
            if( selectedSMS != null)
            this.jPopupMenuSMS.add(jMenuItem15);

            if (parent.getCurrentDevice().isRedundantEnabled()) {
                if (!parent.getCurrentDevice().isAssignByLocation()) {
                    this.jMenuItem16.setText(parent.getProperty("configSnapshot_MapSidLun"));
                }
                else {
                    this.jMenuItem16.setText(parent.getProperty("configSnapshot_MapSlotBLun"));
                }
                if( selectedSMS != null)
                this.jPopupMenuSMS.add(jMenuItem16);
            }
            if( selectedSMS != null)
            {
                // Same unmap submenu build as in belongSMSTable_mouseClicked, wired to the source
                // adapter.
                Vector mapTo = selectedSMS.getLunMap();
                int[] data;
                int i;
                this.jmenuLunMap.removeAll();
                this.jmenuLunMap.setVisible(false);
                if (mapTo.size() > 0) {
                    for (i = 0; i < mapTo.size(); i++) {
                        data = (int[]) mapTo.get(i);
                        JMenuItem mnu_unmap = new JMenuItem();
                        JMenuItem unmap = new JMenuItem();
                        if (data[3] == -1) {
                            mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                            unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                        }
                        else {
                            mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                              data[3]);
                            unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                          data[3]);
                        }
                        mnu_unmap.setActionCommand("UNMAP_SMS " + i);
                        unmap.setActionCommand("UNMAP_SMS " + i);
                        mnu_unmap.addActionListener(this.menuActionSMS);
                        unmap.addActionListener(this.menuActionSMS);

                        this.jmenuLunMap.add(unmap);
                    }
                    this.jmenuLunMap.setVisible(true);
                }
                this.jPopupMenuSMS.add(jmenuLunMap);
           }
    }

        // For a real left or right click the command menu is cleared and filled with the Cmd
        // twins, using the same rules as the popup.
        if (e != null && (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.BUTTON3)) {
            parent.mnuCmd.setVisible(true);
            parent.mnuCmd.removeAll();
            jMenuItemCmd17.setEnabled(parent.getCurrentDevice().isSplitMirrorSupported() && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFF && parent.getCurrentDevice().getVolCopyExpiredDay() != 0xFFFE);
            jMenuItemCmd12.setEnabled(selectedSMS != null);
            jMenuItemCmd13.setEnabled(this.SMSTable.getRowCount() > 0);
            jMenuItemCmd14.setEnabled(selectedSMS != null);
            parent.mnuCmd.add(jMenuItemCmd17);
            parent.mnuCmd.add(jMenuItemCmd12);
            parent.mnuCmd.add(jMenuItemCmd14);
            if(selectedSMS != null)
            {
                 if( selectedSMS.getLdLv() instanceof DummyLD ){
                     srcLD = (DummyLD)selectedSMS.getLdLv();
                    jMenuItemCmd14.setEnabled(srcLD.canDoOp("shutdown"));
               }
                     else if( selectedSMS.getLdLv() instanceof DummyLV ){
                          srcLV = (DummyLV)selectedSMS.getLdLv();
                         jMenuItemCmd14.setEnabled(srcLV.canDoOp("lv_shutdown"));
                  }
            }
            if (parent.UserLevel == 0) {
                if (!parent.getCurrentDevice().isRedundantEnabled()) {
                    jMenuItemCmd15.setText(parent.getProperty("configSnapshot_MapLun"));
                }
                else {

                    if (!parent.getCurrentDevice().isAssignByLocation()) {
                        jMenuItemCmd15.setText(parent.getProperty("configSnapshot_MapPidLun"));
                    }
                    else {
                        jMenuItemCmd15.setText(parent.getProperty("configSnapshot_MapSlotALun"));
                    }
                }
                if( selectedSMS != null)
                this.parent.mnuCmd.add(jMenuItemCmd15);

                if (parent.getCurrentDevice().isRedundantEnabled()) {
                    if (!parent.getCurrentDevice().isAssignByLocation()) {
                        jMenuItemCmd16.setText(parent.getProperty("configSnapshot_MapSidLun"));
                    }
                    else {
                        jMenuItemCmd16.setText(parent.getProperty("configSnapshot_MapSlotBLun"));
                    }
                    if( selectedSMS != null)
                    this.parent.mnuCmd.add(jMenuItemCmd16);
                }
                if( selectedSMS != null)
                {
                    Vector mapTo = selectedSMS.getLunMap();
                    int[] data;
                    int i;
                    this.jmenuLunMapCmd.removeAll();
                    this.jmenuLunMapCmd.setVisible(false);
                    if (mapTo.size() > 0) {
                        for (i = 0; i < mapTo.size(); i++) {
                            data = (int[]) mapTo.get(i);
                            JMenuItem mnu_unmap = new JMenuItem();
                            JMenuItem unmap = new JMenuItem();
                            if (data[3] == -1) {
                                mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                                unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2]);
                            }
                            else {
                                mnu_unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                                  data[3]);
                                unmap.setText("CHL " + data[0] + " / ID " + data[1] + " / LUN " + data[2] + " / FILTER " +
                                              data[3]);
                            }
                            mnu_unmap.setActionCommand("UNMAP_SMS " + i);
                            unmap.setActionCommand("UNMAP_SMS " + i);
                            mnu_unmap.addActionListener(this.menuActionSMS);
                            unmap.addActionListener(this.menuActionSMS);

                            this.jmenuLunMapCmd.add(unmap);
                        }
                        this.jmenuLunMapCmd.setVisible(true);
                    }
                    this.parent.mnuCmd.add(jmenuLunMapCmd);
               }
        }
       }

        // The destination table may have been rebuilt above, so it is laid out again before the
        // panel repaints.
        this.belongSMSTable.revalidate();
        this.repaint();

    }

    /**
     * Shows the SAS popup on the same mouse conditions as the other tables and records the
     * selected SAS; with no selected row selectedSAS keeps its previous value.
     */
    public  void SASTable_mouseClicked(MouseEvent e) {
        int col = 0;
        if (e != null) {
            col = this.SASTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        if (e != null && (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3 ||
                          (col == 0 && e.getButton() == MouseEvent.BUTTON1))) {
            this.jPopupMenuSAS.show(SASTable, e.getX(), e.getY());


        }
        DefaultTableModel model;

        model = (DefaultTableModel) this.SASTable.getModel();

        if (SASTable.getSelectedRow() != -1) {

            selectedSAS = (DummySAS) model.getValueAt(SASTable.getSelectedRow(), 0);

       }
   }

    public DefaultMutableTreeNode getRootNode() {
        return rootNode;
    }

    public TreeSelectionListener getTreeSelectionListener() {
        return treeListener;
    }

    /**
     * Same rebuild as reinitDestSMSTable, without the layout and repaint.
     */
    public void initTargetSMSTableModel(){
        if(selectedSMS != null){
            this.initDestSMSTableModel(this.selectedSMS);
        }
    }
    /**
     * Forwards row selection changes of the source table to SMSTable_mouseClicked(null). The
     * source check ignores events from other selection models, and the flag check skips a table
     * with row selection turned off.
     */
    public class SMSSelectionListener implements ListSelectionListener {
        JTable table;

        SMSSelectionListener(JTable table) {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {
                // Row selection changed
                SplitMirrorPane.this.SMSTable_mouseClicked(null);
            }
    }
    }

     /**
      * Does the same for the destination table, forwarding to belongSMSTable_mouseClicked(null).
      */
     public class MirrorSelectionListener implements ListSelectionListener {
        JTable table;

        MirrorSelectionListener(JTable table) {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {
                // Row selection changed
                SplitMirrorPane.this.belongSMSTable_mouseClicked(null);
            }
     }
     }

    /**
     * Opens this panel in the main frame's action view when the navigation tree selects a node
     * whose user object equals the localized configSplitMirrorString caption, for UserLevel 0 and
     * a device reporting isVolCopySupported_EI. The swap runs on a SwingWorker while the modal
     * loading dialog is shown; finally hides the dialog and wait cursor even when reinit throws.
     */
    class NaviTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            JTree naviTree = (JTree) e.getSource();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) naviTree.
                    getLastSelectedPathComponent();
            if (node != null && parent.UserLevel == 0 &&
                parent.getCurrentDevice().realDevice.isVolCopySupported_EI() &&
                node.getUserObject().equals(parent.getProperty(
                    "configSplitMirrorString")) && parent.UserLevel == 0
                ) {
                parent.setCursorStartWait();
                parent.m_loadingDlg.setModal(true);
                parent.m_loadingDlg.setMyIcon(parent.getImageIcon("loadingGif"));
                SwingWorker worker = new SwingWorker() {
                    public Object construct() {
                        try {
                           reinit();

                            // The viewport is emptied before this panel is added so it becomes the
                            // only view.
                            parent.actionViewPane.getViewport().removeAll();
                            parent.actionViewPane.getViewport().add(SplitMirrorPane.this);

                            SplitMirrorPane.this.repaint();
                        } catch (Exception e) {
                            Tool.printDebugMsg(e);
                        }
                        finally {
                        parent.m_loadingDlg.setVisible(false);
                        parent.setCursorStopWait();
                        }
                        return this;
                    }
                };
                worker.start();
                parent.m_loadingDlg.setVisible(true);
            }

        }
    }

    /**
     * Refresh loop that returns at once in dummy mode. Otherwise, every 20 seconds while status is
     * STATUS_RUN, it re-reads each SMP in tabmodSMP from the device and fires one table change if
     * any refresh succeeded. In STATUS_PAUSE it waits on its own monitor, which run holds because
     * it is synchronized. It ends when status becomes STATUS_STOP or the thread is interrupted.
     */
    class SplitMirrorInfoThread extends IftThread {
        public synchronized void run() {
       if( parent.dummyMode ) return;
                try {
                    do {
                        // 20 * 1000 ms is 20 seconds; sleep keeps the monitor held, while wait
                        // below releases it.
                        sleep(20 * 1000);
                        if (status == STATUS_RUN) {
                                try {
                                    boolean changed = false;
                                    for (int i = 0; i < parent.getCurrentDevice().tabmodSMP.getRowCount(); i++) {
                                        DummySMP smp = (DummySMP) parent.getCurrentDevice().tabmodSMP.getValueAt(i, 0);
                                        Tool.printDebugMsg("smp id:"+smp.realSMP.getSMPIdString()+" blk:"+smp.realSMP.getNumberBlksAlreadySync()+","+smp.realSMP.getTotalNumberBlksToSync()+" state:"+smp.realSMP.getStateValue());
                                        // A failed refresh of one SMP is ignored so the rest are
                                        // still refreshed.
                                        try {
                                            parent.getCurrentDevice().realDevice.
                                                    refreshEIObjectData(smp.realSMP);
                                            changed = true;
                                        }catch(Exception ex){}
                                    }
                                    if (changed) {
                                        parent.getCurrentDevice().tabmodSMP.fireTableDataChanged();
                                    }

                                } catch (Exception ex) {
                                    Tool.printDebugMsg(ex);
                                    ex.printStackTrace();
                                }
                        }
                        else if (status == STATUS_PAUSE) {
                                // wait releases the monitor until the thread is notified or
                                // interrupted; the loop then checks status again.
                                this.wait();
                        }
                    } while (status != STATUS_STOP);
                } catch (InterruptedException ex) {
                    Tool.printDebugMsg(ex);
                    ex.printStackTrace();
                }
              }
    }

			    /**
			     * Fills the destination table's placeholder columns 7 to 11 from the row's SMP in
			     * hidden column 1. A device time t is shown as DATE_FMT of (t + Device.BASETIME) *
			     * 1000 milliseconds, that is, an offset from BASETIME in seconds. A zero time is
			     * shown as blank or as explanatory text.
			     */
			    class TargetSMSRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                                row,
                                                column);
            DummySMP dSMP = (DummySMP) table.getValueAt(row, 1);

            if (column == 7) {
                long time = dSMP.realSMP.getCreateTime();
                if (time == 0) {
                    this.setText("");
                }
                else {
                    this.setText(DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                }
            }
            else if (column == 8) {
                // Split time is shown only for a split volume; otherwise the not-split text is
                // shown whatever time is stored.
                long time = dSMP.realSMP.getSplitTime();
                if (dSMP.realSMP.isVolSplit() == false) {
                    this.setText(parent.getProperty("SplitMirror_SMPTable_NotSplit"));
                }
                else {
                    this.setText(DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                }
            }

            else if(column == 9) {
                long time = dSMP.realSMP.getSyncCommenceTime();
                if (time == 0) {
                    this.setText(parent.getProperty("SplitMirror_SMPTable_HasNotBeenInit"));
                }
                else {
                    this.setText(DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                }
            }
            else if(column == 10) {
                // A zero completion time gives in-progress or never-started text; otherwise the
                // time is shown, prefixed with "Paused Time: " while the sync is paused.
                long time = dSMP.realSMP.getSyncCompleteTime();
                if (time == 0) {
                    if( dSMP.realSMP.syncIsInProgress())
                        this.setText(parent.getProperty("SplitMirror_SMPTable_SyncInProgress"));
                    else
                      this.setText(parent.getProperty(
                            "SplitMirror_SMPTable_NoSyncOpHasBeenInit"));
                }
                else {
                    if (dSMP.realSMP.syncIsPaused()) {
                        this.setText("Paused Time: " +
                                     DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                    } else {
                        this.setText(DATE_FMT.format(new Date((time +
                                Device.BASETIME)*1000)));
                    }

                }
            }
          else if(column == 11) {
                this.setText(dSMP.getStatusString());
            }

            return this;
        }
    }

    /**
     * Formats the raw times in the SMP table's columns 6 to 9 with the same BASETIME conversion.
     * The cell value must parse as a long, and the row's SMP, read from view column 1, supplies
     * the split and sync state.
     */
    class TimeRenderer
            extends DefaultTableCellRenderer {

        public TimeRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table,
                Object
                value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            super.getTableCellRendererComponent(table, value, isSelected,
                                                hasFocus,
                                                row,
                                                column);
            DummySMP dSMP = (DummySMP) table.getValueAt(row, 1);
            long time = Long.parseLong(value.toString());
            if (column == 6) {
                if (time == 0) {
                    this.setText("");
                }
                else {
                    this.setText(DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                }
            }
            else if (column == 7 || column == 4) {
                if (dSMP.realSMP.isVolSplit() == false) {
                    this.setText(parent.getProperty("SplitMirror_SMPTable_NotSplit"));
                }
                else {
                    this.setText(DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                }
            }
          else if (column == 8) {
              // Column 8 treats both 0 and -1 as not yet initialised.
              if (time == 0 || time == -1) {
                  this.setText(parent.getProperty("SplitMirror_SMPTable_HasNotBeenInit"));
              }
              else {
                  this.setText(DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
              }
            }
            else if(column == 9) {
            if (time == 0) {
                if( dSMP.realSMP.syncIsInProgress())
                    this.setText(parent.getProperty("SplitMirror_SMPTable_SyncInProgress"));
                else
                  this.setText(parent.getProperty(
                        "SplitMirror_SMPTable_NoSyncOpHasBeenInit"));
            }
            else {
                if (dSMP.realSMP.syncIsPaused()) {
                    this.setText("Paused Time: " +
                                 DATE_FMT.format(new Date((time + Device.BASETIME)*1000)));
                } else {
                    this.setText(DATE_FMT.format(new Date((time +
                            Device.BASETIME)*1000)));
                }

            }
            }

            return this;
        }
    }
    
    /**
     * Draws the destination table's sync column. It shows listViewSyncRotateIcon while a sync
     * runs, listViewPauseSyncIcon while paused (the later check wins if both report true) and no
     * icon otherwise. Text is red with a warning tooltip when the image has invalid blocks or
     * mount state 2 or 3. Exceptions are swallowed, and the cell is returned as far as it was set.
     */
    class DestSyncTableCellRender extends DefaultTableCellRenderer{
		HashMap cellImgs = new HashMap();
		
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column){
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
			// One CellImageObserver is kept per cell under a "row_column" key such as "3_2". Its
			// table, row and column fields are refreshed on each call, and it becomes the image
			// observer of the icon painted there.
			CellImageObserver cellImg = (CellImageObserver)cellImgs.get(row + "_" + column);
			if (cellImg == null) {
				cellImg = new CellImageObserver(null, row, column);
				cellImgs.put(row + "_" + column, cellImg);
			}
			ImageIcon iconSync = null;
			cellImg.table = table;
			cellImg.col = column;
			cellImg.row = row;
			
			
			DummySMP dSMP = (DummySMP) table.getValueAt(row, 1);
			DummySMS dSMS = (DummySMS) table.getValueAt(row, 0);
			//show the sync state icon
			try {
			switch(column){
			case 2:
                setHorizontalAlignment(SwingConstants.LEFT);
                if (dSMP.realSMP.syncIsInProgress()) {
                    iconSync = parent.getImageIcon("listViewSyncRotateIcon");
                    iconSync.setImageObserver(cellImg);
                    setIcon(iconSync);
                }
                if (dSMP.realSMP.syncIsPaused()) {
                    iconSync = parent.getImageIcon("listViewPauseSyncIcon");
					iconSync.setImageObserver(cellImg);
					setIcon(iconSync);
				}
				if(dSMP.realSMP.syncIsInProgress() == false && dSMP.realSMP.syncIsPaused() == false)
					setIcon(null);
        		
        		//if the snapshot image has invalid data(shutdown the image)
        		if(dSMS.realSMS.getBlocksContainingInvalidData() > 0 || dSMS.realSMS.getMountState() == 2 || dSMS.realSMS.getMountState() == 3)//invalid data
        		{
            		setForeground(Color.RED);
            		setToolTipText(parent.getProperty("SnapshotImageMightBeShutdownSyncErr"));
            	}
            	else
            	{
            		// Colours and tooltip are reset for valid rows because this component is
            		// reused: white text on a selected row, black otherwise.
            		if (isSelected) 
	              		setForeground(Color.WHITE);
        			else
        	   			setForeground(Color.BLACK);
        	   		setToolTipText("");
            	}
            	setText(value.toString());
				
				break;
				default:
				    setText(value.toString());
				    break;
			}
			}catch(Exception ex){}
			return this;
			}
	}
    
    /**
     * For column 2 of a row whose model column 0 holds a DummySMS, text turns red with a warning
     * tooltip when the image has invalid blocks or mount state 2 or 3, and resets to white or
     * black with no tooltip otherwise. Other cells keep super's colours. The text is the value's
     * toString, so a null value throws.
     */
    public class SMSColorRenderer extends DefaultTableCellRenderer {
     	
    
       	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			
       		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);	
       		
    		Object obj=table.getModel().getValueAt(row, 0);
    		if(column == 2 && obj instanceof DummySMS)
    		{
    		
    			//if the snapshot image has invalid data => shutdown the image
        		if(((DummySMS)obj).realSMS.getBlocksContainingInvalidData() > 0 || ((DummySMS)obj).realSMS.getMountState() == 2 || ((DummySMS)obj).realSMS.getMountState() == 3)//invalid data
        		{
            		setForeground(Color.RED);
            		setToolTipText(parent.getProperty("SnapshotImageMightBeShutdownSyncErr"));
            	}
            	else
            	{
            		if (isSelected) 
	              		setForeground(Color.WHITE);
        			else
        	   			setForeground(Color.BLACK);
        	   		setToolTipText("");
            	}

			}
			setText(value.toString());
			return this;
        }
    }

}
