/*
 * Builds and drives a Swing panel for volume copies on the current device: a table of copies over
 * the device's tabmodCopySMS model, with a popup menu and a matching set of items for the main
 * frame's command menu. Clicks and selection changes read the chosen copy into selectedCopySMS,
 * then enable, relabel or add menu items from its pair and from the device's capabilities.
 * jPopupMenuCopySMS_actionPerformed then dispatches the chosen item's action command to naming,
 * sync pause or resume, deletion, shutdown, LUN mapping or unmapping. Slow controller calls run in
 * SwingWorker threads behind a modal dialog that the worker hides when it ends. Renderers turn the
 * SMS and SMP objects in table cells into icons, timestamps and status text, and a navigation tree
 * listener swaps this panel into the main frame's view.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAT;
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

/**
 * Volume copy configure pane
 */
public class VolumeCopyPane extends JPanel implements JobCreater, SetTextCall
{
    FlowLayout fLayout1 = new FlowLayout();
    VerticalFlowLayout vFlowLayout1 = new VerticalFlowLayout();

    VerticalFlowLayout vLayoutSASDetails = new VerticalFlowLayout();
    VerticalFlowLayout vLayoutSasMeDetails =
        new VerticalFlowLayout();
    /**
     * Tree node handed out through getRootNode. Its user object is the localized label that
     * NaviTreeSelectionListener compares against to decide whether this pane is being opened.
     */
    DefaultMutableTreeNode rootNode;
    NaviTreeSelectionListener treeListener;

    MainFrame parent;
    /**
     * Both tables sit on models owned by the current device (tabmodSMS and tabmodCopySMS), so rows
     * are added and removed there. Column 0 of each row holds the DummySMS that the click handlers
     * read.
     */
    JTable SMSTable;
    JTable copySMSTable;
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
    GroupBox groupBoxCopySMS = new GroupBox();

    ButtonGroup groupInforType2 = new ButtonGroup();
    JScrollPane jScrollPaneSMS = new JScrollPane();
    JScrollPane jScrollPaneCopySMS = new JScrollPane();
    /**
     * Action listeners built around this pane. Items that share one listener are told apart only
     * by their action commands.
     */
    VolumeCopyPane_jPopupMenuSMS_actionAdapter menuActionSMS;
    VolumeCopyPane_jPopupMenuCopySMS_actionAdapter menuActionCopySMS;

    /**
     * Items 41 to 47 belong to the copy popup, and items Cmd41 to Cmd47 are their twins for the
     * main frame's command menu. Each twin gets the same text and action command, so one
     * dispatcher serves both menus.
     */
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem11 = new JMenuItem();
    JMenuItem jMenuItem12 = new JMenuItem();
    JMenuItem jMenuItem13 = new JMenuItem();
    JMenuItem jMenuItem14 = new JMenuItem();
    JMenuItem jMenuItem41 = new JMenuItem();
    JMenuItem jMenuItem42 = new JMenuItem();
    JMenuItem jMenuItem43 = new JMenuItem();
    JMenuItem jMenuItem44 = new JMenuItem();
    JMenuItem jMenuItem45 = new JMenuItem();
    JMenuItem jMenuItem46 = new JMenuItem();
    JMenuItem jMenuItem47 = new JMenuItem();
    JMenu jmenuLunMap = new JMenu();

    JMenuItem jMenuItemCmd41 = new JMenuItem();
    JMenuItem jMenuItemCmd42 = new JMenuItem();
    JMenuItem jMenuItemCmd43 = new JMenuItem();
    JMenuItem jMenuItemCmd44 = new JMenuItem();
    JMenuItem jMenuItemCmd45 = new JMenuItem();
    JMenuItem jMenuItemCmd46 = new JMenuItem();
    JMenuItem jMenuItemCmd47 = new JMenuItem();
    JMenu jmenuLunMapCmd = new JMenu();

    JPopupMenu jPopupMenuSMS = new JPopupMenu();
    JPopupMenu jPopupMenuCopySMS = new JPopupMenu();
    /**
     * Taken from the split mirror pane in jbInit, so that pane must exist before this one is
     * built. The createCopy and createSMS commands both open this frame, with different arguments.
     */
    CreateSplitMirrorFrame createSMSFrame;
    CreateSMPDialog createSMPDialog;

    /**
     * Current selections. selectedCopySMS is set on every click or selection change in the copy
     * table and is read later by the copy menu actions, so it is the row that was selected when
     * the menu opened. selectedSMS plays the same part for the SMS table.
     */
    DummySAS selectedSAS = null;
    DummySMS selectedSMS = null;
    DummySMS selectedDestSMS = null;
    DummySMS selectedCopySMS = null;
    DummySMP selectedSMP = null;
    /**
     * Naming dialog, kept here so dialogDispose can close it; a new one is built each time
     * namingSMP runs.
     */
    SMPDialogInput dialogName;

    /**
     * Each renderer instance is shared by several columns and by every row, so each call must
     * reset any icon, text or colour it set for an earlier cell.
     */
    ToolRenderer toolRenderer = new ToolRenderer();
    CopySMSRenderer copySMSRenderer = new CopySMSRenderer();
    DestSyncTableCellRender destSyncRenderer = new DestSyncTableCellRender();

    /**
     * Formats controller timestamps in the renderers and is also handed to the device in jbInit.
     * The English locale keeps day and month names fixed whatever the system language is. A stored
     * time t in seconds is shown as the date at (t + Device.BASETIME) * 1000 ms.
     */
    SimpleDateFormat DATE_FMT =
        new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy", Locale.ENGLISH);

    /**
     * jbInit must run first, because it creates the tables, titles and root node that refresh and
     * setText then configure. A failure is only logged, which can leave a partly built panel.
     */
    public VolumeCopyPane(MainFrame parent)
    {
        this.parent = parent;
        msg = this.parent.msg;
        try
        {
            jbInit();
            refresh();
            setText();
        }
        catch (Exception ex)
        {
            Tool.printDebugMsg(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Disposes each dialog this pane may hold and skips the fields that are still null.
     * createSMSFrame is the split mirror pane's own frame object, so disposing it here closes it
     * for that pane as well.
     */
    public void dialogDispose()
    {
        if (createSMSFrame != null)
        {
            createSMSFrame.dispose();
        }
        if (createSMPDialog != null)
        {
            createSMPDialog.dispose();
        }
        if (dialogName != null)
        {
            dialogName.dispose();
        }
    }

    /**
     * Reapplies column renderers and widths. A JTable that creates its columns from the model
     * rebuilds them when the model's structure changes, which drops these settings, so several
     * paths call this after the models may have changed. Column 0 is pinned at 19 px for the row
     * icon, column 1 is collapsed to 0 px so it stays in the model but cannot be seen, and column
     * 2 gets at least 90 px.
     */
    private void reinit()
    {
// SMS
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

// copy Table
        copySMSTable.getColumnModel().getColumn(0).setCellRenderer(
            toolRenderer);
        copySMSTable.getColumnModel().getColumn(0).setMinWidth(19);
        copySMSTable.getColumnModel().getColumn(0).setMaxWidth(19);
        copySMSTable.getColumnModel().getColumn(0).setPreferredWidth(19);
        copySMSTable.getColumnModel().getColumn(0).setWidth(19);
        copySMSTable.getColumnModel().getColumn(1).setMinWidth(0);
        copySMSTable.getColumnModel().getColumn(1).setMaxWidth(0);
        copySMSTable.getColumnModel().getColumn(1).setPreferredWidth(0);
        copySMSTable.getColumnModel().getColumn(1).setWidth(0);
        copySMSTable.getColumnModel().getColumn(2).setCellRenderer(
            destSyncRenderer);
        copySMSTable.getColumnModel().getColumn(2).setMinWidth(90);
        copySMSTable.getColumnModel().getColumn(4).setCellRenderer(
            copySMSRenderer);
        copySMSTable.getColumnModel().getColumn(8).setCellRenderer(
            copySMSRenderer);
        copySMSTable.getColumnModel().getColumn(9).setCellRenderer(
            copySMSRenderer);
        copySMSTable.getColumnModel().getColumn(10).setCellRenderer(
            copySMSRenderer);
    }

    /**
     * Walks every SMP of the current device and registers a job in the device's JobPool for each
     * one whose sync is in progress. Each job starts now and is predicted to end 20 seconds later:
     * a start of 1,000,000 ms gives a prediction of 1,020,000 ms. The description is a localized
     * text with #SMP_ID# replaced by the SMP id. The job key carries the SMP uid and this pane as
     * the JobCreater.
     */
    public void createPreviousJob()
    {
        Iterator iter = parent.getCurrentDevice().SMPs.values().iterator();
        while (iter.hasNext())
        {
            DummySMP dSMP = (DummySMP) iter.next();
            if (dSMP.realSMP.syncIsInProgress())
            {
                boolean abortable = true;
                JobKeyObject jobKey = null;
                String description = "";
                Date start = new Date();
                long predictMillis = start.getTime() + 20000;
                Date predict = new Date(predictMillis);
                description = parent.getProperty("SplitMirror_Msg_Syning")
                    .replaceAll("#SMP_ID#", dSMP.realSMP.getSMPIdString());
                jobKey = new JobKeyObject(4, 32,
                    208, dSMP.realSMP.getSMPUid(), this);
                // abortable starts true but is always cleared before addJob, so these jobs cannot
                // be aborted from the job list.
                abortable = false;
                parent.getCurrentDevice().JobPool.addJob(
                    4, description, start, predict,
                    jobKey, abortable);
            }
        }
    }

    public void jobFinish(JobKeyObject jobKey)
    {
    }

    public void jobAbort(JobKeyObject jobKey)
    {
    }

    /**
     * Reapplies every localized string from the parent's properties, then the header colours and
     * single-row selection, and ends with reinit so the column widths survive. The root node's
     * user object is reset to the same property that NaviTreeSelectionListener compares against,
     * so that match keeps working after a language change.
     */
    public void setText()
    {
        panTitleSMS.setTitle(parent.getProperty("SplitMirror_Title_SMS"));
        panTitleSMP.setTitle(parent.getProperty("SplitMirror_Title_VolCopy"));
        rootNode.setUserObject(parent.getProperty("configVolumeCopyString"));
        jMenuItem1.setText(
            parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem11.setText(
            parent.getProperty("SplitMirror_MenuItem_CrateSMS"));
        jMenuItem12.setText(
            parent.getProperty("SplitMirror_MenuItem_DeleteSMS"));
        jMenuItem13.setText(
            parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem14.setText(
            parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
        jMenuItem41.setText(
            parent.getProperty("SplitMirror_MenuItem_DeleteVolCopy"));
        jMenuItem42.setText(
            parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItem43.setText(
            parent.getProperty("SplitMirror_MenuItem_CreateVolCopy"));
        jMenuItem47.setText(
            parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jMenuItem44.setText(
            parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));

        jMenuItemCmd41.setText(
            parent.getProperty("SplitMirror_MenuItem_DeleteVolCopy"));
        jMenuItemCmd42.setText(
            parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItemCmd43.setText(
            parent.getProperty("SplitMirror_MenuItem_CreateVolCopy"));
        jMenuItemCmd47.setText(
            parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jMenuItemCmd44.setText(
            parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));

        // The labels of the two map items follow the device mode. Without redundancy, only item 45
        // is relabelled, as a plain LUN map. With redundancy, items 45 and 46 name the primary and
        // secondary ID, or slot A and slot B when the device assigns by location.
        // copySMSTable_mouseClicked repeats this choice whenever it builds the menus.
        if (!parent.getCurrentDevice().isRedundantEnabled())
        {
            jMenuItem45.setText(parent.getProperty("configSnapshot_MapLun"));
            jMenuItemCmd45.setText(parent.getProperty("configSnapshot_MapLun"));
        }
        else if (!parent.getCurrentDevice().isAssignByLocation())
        {
            jMenuItem45.setText(
                parent.getProperty("configSnapshot_MapTargetPidLun"));
            jMenuItem46.setText(
                parent.getProperty("configSnapshot_MapTargetSidLun"));
            jMenuItemCmd45.setText(
                parent.getProperty("configSnapshot_MapTargetPidLun"));
            jMenuItemCmd46.setText(
                parent.getProperty("configSnapshot_MapTargetSidLun"));
        }
        else
        {
            jMenuItem45.setText(
                parent.getProperty("configSnapshot_MapTargetSlotALun"));
            jMenuItem46.setText(
                parent.getProperty("configSnapshot_MapTargetSlotBLun"));
            jMenuItemCmd45.setText(
                parent.getProperty("configSnapshot_MapTargetSlotALun"));
            jMenuItemCmd46.setText(
                parent.getProperty("configSnapshot_MapTargetSlotBLun"));
        }

        groupBoxSMS.setLabel(parent.getProperty("SplitMirror_GroupLabelSMS"));
        groupBoxCopySMS.setLabel(
            parent.getProperty("SplitMirror_GroupLabelCopySMS"));

        SMSTable.getColumnModel().getColumn(0).setCellRenderer(toolRenderer);
        SMSTable.getColumnModel().getColumn(1).setCellRenderer(toolRenderer);
        SMSTable.getTableHeader().setBackground(
            MainFrame.tableHeaderBackground);
        SMSTable.getTableHeader().setForeground(
            MainFrame.tableHeaderForeground);
        SMSTable.getTableHeader().setReorderingAllowed(false);
        SMSTable.setSelectionBackground(MainFrame.selectedBackground);
        SMSTable.setSelectionForeground(MainFrame.selectedForeground);
        SMSTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        copySMSTable.getColumnModel().getColumn(0).setCellRenderer(
            toolRenderer);
        copySMSTable.getTableHeader().setBackground(
            MainFrame.tableHeaderBackground);
        copySMSTable.getTableHeader().setForeground(
            MainFrame.tableHeaderForeground);
        copySMSTable.getTableHeader().setReorderingAllowed(false);
        copySMSTable.setSelectionBackground(MainFrame.selectedBackground);
        copySMSTable.setSelectionForeground(MainFrame.selectedForeground);
        copySMSTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        reinit();
        SMSTable.revalidate();
        SMSTable.repaint();
        copySMSTable.revalidate();
        copySMSTable.repaint();
    }

    /**
     * Reapplies the column settings and lays the whole panel out again; unlike setText, it leaves
     * the texts as they are.
     */
    public void refresh()
    {
        reinit();
        revalidate();
        repaint();
    }

    /**
     * Builds the widgets once. It hands DATE_FMT to the current device, borrows createSMSFrame,
     * creates both tables over the device's models, wires listeners and menu items, and lays out
     * the title and the copy group box. Both tables refuse cell editing; only the copy table gets
     * a sorting header listener and a selection listener.
     */
    void jbInit() throws Exception
    {
        parent.getCurrentDevice().setDateFmt(DATE_FMT);
        createSMSFrame = parent.splitMirrorPane.createSMSFrame;
        menuActionSMS = new VolumeCopyPane_jPopupMenuSMS_actionAdapter(this);
        menuActionCopySMS =
            new VolumeCopyPane_jPopupMenuCopySMS_actionAdapter(this);
        panTitleSMS = new PanelTitle(parent,
            parent.getProperty("SplitMirror_Title_SMS"));
        fLayout1.setAlignment(FlowLayout.LEFT);
        SMSTable = new JTable(parent.getCurrentDevice().tabmodSMS)
        {
            public boolean isCellEditable(int rowIndex, int vColIndex)
            {
                return false;
            }

// Stretch the table to the viewport height while the rows don't fill it
            public boolean getScrollableTracksViewportHeight()
            {
                Component parent = getParent();
                // Inside a scroll pane, the table stretches only while the viewport is taller than
                // its rows, for example a 300 px viewport over 120 px of rows. Once the rows are
                // taller, the table keeps its own height and the scroll pane scrolls. Outside a
                // viewport it never stretches.
                if (parent instanceof JViewport)
                {
                    if (parent.getHeight() > getPreferredSize().height)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
        };
        copySMSTable = new JTable(parent.getCurrentDevice().tabmodCopySMS)
        {
            public boolean isCellEditable(int rowIndex, int vColIndex)
            {
                return false;
            }

// Stretch the table to the viewport height while the rows don't fill it
            public boolean getScrollableTracksViewportHeight()
            {
                // Same rule as in the SMS table, so a right click below the last copy row still
                // lands on the table and reaches its mouse listener.
                Component parent = getParent();
                if (parent instanceof JViewport)
                {
                    if (parent.getHeight() > getPreferredSize().height)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
        };
        // Selection changes made by keyboard or by code reach copySMSTable_mouseClicked through
        // this listener with a null event, so menu states follow the selection even without a
        // click.
        copySMSTable.getSelectionModel().addListSelectionListener(
            new CopySelectionListener(copySMSTable));
        // HeaderListener updates this renderer's pressed and selected column and reads its state
        // to choose the sort direction.
        SortButtonRenderer renderer = new SortButtonRenderer();
        JTableHeader copyHeader = copySMSTable.getTableHeader();
        copyHeader.addMouseListener(
            new HeaderListener(copyHeader, renderer));
        SMSTable.addMouseListener(new VolumeCopyPane_SMSTable_mouseAdapter(this));
        copySMSTable
            .addMouseListener(new VolumeCopyPane_copySMSTable_mouseAdapter(
            this));

        jMenuItem11.setText(
            parent.getProperty("SplitMirror_MenuItem_CrateSMS"));
        jMenuItem12.setText(
            parent.getProperty("SplitMirror_MenuItem_DeleteSMS"));
        jMenuItem13.setText(
            parent.getProperty("SplitMirror_MenuItem_CrateSMP"));
        jMenuItem14.setText(
            parent.getProperty("SplitMirror_MenuItem_ShutdownSrc"));
        jMenuItem41.setText(
            parent.getProperty("SplitMirror_MenuItem_DeleteVolCopy"));
        jMenuItem42.setText(
            parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItem43.setText(
            parent.getProperty("SplitMirror_MenuItem_CreateVolCopy"));
        jMenuItem44.setText(
            parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
        // Items 45 and 46 start with a generic map label. setText and every click replace it with
        // the label for the device mode.
        jMenuItem45.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItem46.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItem47.setText(
            parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jmenuLunMap.setText(
            parent.getProperty("configSnapshot_hostLunUnmap"));

        jMenuItemCmd41.setText(
            parent.getProperty("SplitMirror_MenuItem_DeleteVolCopy"));
        jMenuItemCmd42.setText(
            parent.getProperty("SplitMirror_MenuItem_ShutdownDest"));
        jMenuItemCmd43.setText(
            parent.getProperty("SplitMirror_MenuItem_CreateVolCopy"));
        jMenuItemCmd44.setText(
            parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
        jMenuItemCmd45.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItemCmd46.setText(parent.getProperty("configSnapshot_hostLunMap"));
        jMenuItemCmd47.setText(
            parent.getProperty("SplitMirror_MenuItem_NamingSMP"));
        jmenuLunMapCmd.setText(
            parent.getProperty("configSnapshot_hostLunUnmap"));

        // The action commands, not the item objects, pick the branch in the dispatchers. Popup
        // items and their command-menu twins share commands, so either one fires the same code.
        // Item 44's command is switched later between pauseSync and contiSync.
        jMenuItem11.setActionCommand("createSMS");
        jMenuItem12.setActionCommand("deleteSMS");
        jMenuItem13.setActionCommand("createSMP");
        jMenuItem14.setActionCommand("shutdownSrcLd");
        jMenuItem41.setActionCommand("deleteCopy");
        jMenuItem42.setActionCommand("shutdownDestLd");
        jMenuItem43.setActionCommand("createCopy");
        jMenuItem44.setActionCommand("contiPauseSync");
        jMenuItem45.setActionCommand("hostLunMapA");
        jMenuItem46.setActionCommand("hostLunMapB");
        jMenuItem47.setActionCommand("namingSMP");
        jmenuLunMap.setActionCommand("hostLunUnmap");

        jMenuItemCmd41.setActionCommand("deleteCopy");
        jMenuItemCmd42.setActionCommand("shutdownDestLd");
        jMenuItemCmd43.setActionCommand("createCopy");
        jMenuItemCmd44.setActionCommand("contiPauseSync");
        jMenuItemCmd45.setActionCommand("hostLunMapA");
        jMenuItemCmd46.setActionCommand("hostLunMapB");
        jMenuItemCmd47.setActionCommand("namingSMP");
        jmenuLunMapCmd.setActionCommand("hostLunUnmap");

        jMenuItem11.addActionListener(menuActionSMS);
        jMenuItem12.addActionListener(menuActionSMS);
        jMenuItem13.addActionListener(menuActionSMS);
        jMenuItem14.addActionListener(menuActionSMS);
        jMenuItem41.addActionListener(menuActionCopySMS);
        jMenuItem42.addActionListener(menuActionCopySMS);
        jMenuItem43.addActionListener(menuActionCopySMS);
        jMenuItem44.addActionListener(menuActionCopySMS);
        jMenuItem45.addActionListener(menuActionCopySMS);
        jMenuItem46.addActionListener(menuActionCopySMS);
        jMenuItem47.addActionListener(menuActionCopySMS);

        jMenuItemCmd41.addActionListener(menuActionCopySMS);
        jMenuItemCmd42.addActionListener(menuActionCopySMS);
        jMenuItemCmd43.addActionListener(menuActionCopySMS);
        jMenuItemCmd44.addActionListener(menuActionCopySMS);
        jMenuItemCmd45.addActionListener(menuActionCopySMS);
        jMenuItemCmd46.addActionListener(menuActionCopySMS);
        jMenuItemCmd47.addActionListener(menuActionCopySMS);

        // The SMS popup offers delete and source shutdown. The copy popup gets create, delete, the
        // sync toggle, naming and destination shutdown here. The map items and the unmap submenu
        // are added per click in copySMSTable_mouseClicked.
        jPopupMenuSMS.add(jMenuItem12);
        jPopupMenuSMS.add(jMenuItem14);

        jPopupMenuCopySMS.add(jMenuItem43);
        jPopupMenuCopySMS.add(jMenuItem41);
        jPopupMenuCopySMS.add(jMenuItem44);
        jPopupMenuCopySMS.add(jMenuItem47);
        jPopupMenuCopySMS.add(jMenuItem42);

        SMSTable.setBackground(MainFrame.tableRowBackground);
        SMSTable.setForeground(MainFrame.tableRowForeground);
        SMSTable.setMinimumSize(new Dimension(200, 200));
        SMSTable.setRequestFocusEnabled(true);
        SMSTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        SMSTable.setCellSelectionEnabled(false);
        SMSTable.setRowSelectionAllowed(true);
        SMSTable.getTableHeader().setBackground(
            MainFrame.tableHeaderBackground);
        SMSTable.getTableHeader().setForeground(
            MainFrame.tableHeaderForeground);
        SMSTable.getTableHeader().setReorderingAllowed(false);
        SMSTable.setSelectionBackground(MainFrame.selectedBackground);
        SMSTable.setSelectionForeground(MainFrame.selectedForeground);

        jScrollPaneSMS.getViewport().add(SMSTable, null);
        SMSTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        copySMSTable.getTableHeader().setBackground(
            MainFrame.tableHeaderBackground);
        copySMSTable.getTableHeader().setForeground(
            MainFrame.tableHeaderForeground);
        copySMSTable.getTableHeader().setReorderingAllowed(false);
        copySMSTable.setSelectionBackground(MainFrame.selectedBackground);
        copySMSTable.setSelectionForeground(MainFrame.selectedForeground);
        copySMSTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selects the first SMS row when there is one, so the table opens with a row chosen; an
        // empty table is left with no selection.
        if (SMSTable.getRowCount() > 0)
        {
            SMSTable.changeSelection(0, 0, false, false);
        }
        rootNode = new DefaultMutableTreeNode(
            parent.getProperty("configVolumeCopyString"));
        panTitleSMP = new PanelTitle(parent,
            parent.getProperty("SplitMirror_Title_VolCopy"));
        treeListener = new NaviTreeSelectionListener();
        this.setLayout(vFlowLayout1);
        this.setBackground(MainFrame.mainBackground);

        jScrollPaneSMS.getViewport().setBackground(MainFrame.mainBackground);
        jScrollPaneSMS.setAutoscrolls(true);
        jScrollPaneSMS.setMinimumSize(new Dimension(200, 200));
        jScrollPaneSMS.setRequestFocusEnabled(true);

        jScrollPaneCopySMS.getViewport().setBackground(MainFrame.mainBackground);
        jScrollPaneCopySMS.setAutoscrolls(true);
        jScrollPaneCopySMS.setMinimumSize(new Dimension(200, 200));
        jScrollPaneCopySMS.setRequestFocusEnabled(true);

        jScrollPaneCopySMS.getViewport().add(copySMSTable, null);

        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setOpaque(true);
        this.add(panTitleSMP, null);
        this.add(groupBoxCopySMS, null);
        panTitleSMP.setVisible(true);

        groupBoxSMS.setLayout(bLayoutSAS);
        groupBoxSMS.setFont(new Font("SansSerif", Font.PLAIN, 13));
        groupBoxSMS.setLabel(
            parent.getProperty("SplitMirror_GroupLabelSMS"));

        groupBoxCopySMS.setLabel(
            parent.getProperty("SplitMirror_Title_CopySMS"));
        groupBoxSMS.setForeground(Color.black);
        groupBoxSMS.setBackground(MainFrame.secondBackground);
        groupBoxSMS.add(jScrollPaneSMS, BorderLayout.CENTER);

        groupBoxCopySMS.setLayout(new BorderLayout());
        groupBoxCopySMS.setFont(new Font("SansSerif", Font.PLAIN, 13));
        groupBoxCopySMS.setForeground(Color.black);
        groupBoxCopySMS.setBackground(MainFrame.secondBackground);
        groupBoxCopySMS.add(jScrollPaneCopySMS, BorderLayout.CENTER);

        groupBoxCopySMS.setPreferredSize(new Dimension(200, 200));
        groupBoxSMS.setPreferredSize(new Dimension(200, 200));
    }

    /**
     * Runs for each click on the copy table and, with a null event, for each selection change. It
     * reads the selected copy from model column 0 into selectedCopySMS, then recomputes which copy
     * popup items are enabled, how they are labelled and which are present. On a real left or
     * right click it also rebuilds the main frame's command menu from the Cmd twins using the same
     * rules, so both menus offer the same choices for the current row.
     */
    public void copySMSTable_mouseClicked(MouseEvent e)
    {
        // col stays 0 for a null event. The null checks below keep both the popup and the command
        // menu untouched in that case.
        int col = 0;
        if (e != null)
        {
            col = copySMSTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        // The popup opens on the platform popup trigger, on any right-button click, or on a left
        // click in icon column 0. It is shown first, and its items are updated afterwards while it
        // is open.
        if (e != null &&
            (e.isPopupTrigger() || (e.getButton() == MouseEvent.BUTTON3) ||
            (col == 0 && e.getButton() == MouseEvent.BUTTON1)))
        {
            jPopupMenuCopySMS.show(copySMSTable, e.getX(), e.getY());
        }

        DefaultTableModel model =
            (DefaultTableModel) copySMSTable.getModel();
        // When no row is selected (-1), selectedCopySMS is cleared, which disables every item that
        // needs a copy.
        if (copySMSTable.getSelectedRow() != -1)
        {
            selectedCopySMS = (DummySMS) model.getValueAt(
                copySMSTable.getSelectedRow(), 0);
        }
        else
        {
            selectedCopySMS = null;
        }

        // Create ignores the selection: it needs split mirror support and an expiry day value
        // other than 0xffff and 0xfffe. Delete, destination shutdown and naming need a selected
        // copy whose pair is not a scheduled volume copy.
        jMenuItem43.setEnabled(
            parent.getCurrentDevice().isSplitMirrorSupported() &&
            parent.getCurrentDevice().getVolCopyExpiredDay() != 0xffff &&
            parent.getCurrentDevice().getVolCopyExpiredDay() != 0xfffe);
        jMenuItem41.setEnabled(selectedCopySMS != null &&
            !selectedCopySMS.getSMP().isScheduledVolCopy());
        jMenuItem42.setEnabled(
            selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy());
        jMenuItem47.setEnabled(
            selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy());

        // Destination shutdown is narrowed further. Before the copy is complete it is disabled.
        // Once the copy is complete, the destination LD or LV decides through canDoOp. A
        // destination that is neither keeps the state set above.
        if (selectedCopySMS != null)
        {
            if (selectedCopySMS.realSMS.isCopyComplete())
            {
                DummyLD destLD = null;
                DummyLV destLV = null;
                if (selectedCopySMS.getLdLv() instanceof DummyLD)
                {
                    destLD = (DummyLD) selectedCopySMS.getLdLv();
                    this.jMenuItem42.setEnabled(destLD.realLD.canDoOp(
                        "shutdown"));
                }
                else if (selectedCopySMS.getLdLv() instanceof DummyLV)
                {
                    destLV = (DummyLV) selectedCopySMS.getLdLv();
                    jMenuItem42.setEnabled(
                        destLV.canDoOp("lv_shutdown"));
                }
            }
            else
            {
                jMenuItem42.setEnabled(false);
            }

            // Item 44 switches between Pause and Continue. If neither applies, only the text is
            // reset and the action command keeps its last value. Item 44 is disabled below unless
            // the sync is running or can resume.
            if (selectedCopySMS.getSMP().realSMP.syncIsInProgress())
            {
                jMenuItem44.setText(
                    parent.getProperty("SplitMirror_MenuItem_PauseSync"));
                jMenuItem44.setActionCommand("pauseSync");
            }
            else if (selectedCopySMS.getSMP().realSMP.
                     canDoOp("resumeSync") == 0)
            {
                jMenuItem44.setText(
                    parent.getProperty("SplitMirror_MenuItem_ContiSync"));
                jMenuItem44.setActionCommand("contiSync");
            }
            else
            {
                jMenuItem44.setText(
                    parent.getProperty("SplitMirror_MenuItem_ContiPauseSync"));
            }
        }

        // Item 44 is enabled only for a selected copy with a pair whose sync is running or can
        // resume (canDoOp returns 0). It also needs the same support and expiry-day rule as
        // create.
        jMenuItem44.setEnabled(selectedCopySMS != null &&
                               selectedCopySMS.getSMP() != null &&
                               (selectedCopySMS.getSMP().realSMP.
                                syncIsInProgress() ||
                                selectedCopySMS.getSMP().realSMP.
                                canDoOp("resumeSync") == 0) &&
                               parent.getCurrentDevice().
                               isSplitMirrorSupported() &&
                               parent.getCurrentDevice().
                               getVolCopyExpiredDay() != 0xffff &&
                               parent.getCurrentDevice().
                               getVolCopyExpiredDay() != 0xfffe);

        // The LUN mapping items and the unmap submenu are offered only when UserLevel is 0, and
        // only for the copy selected now: they are taken out first and added back below.
        jPopupMenuCopySMS.remove(jMenuItem45);
        jPopupMenuCopySMS.remove(jMenuItem46);
        jPopupMenuCopySMS.remove(jmenuLunMap);
        if (parent.UserLevel == 0)
        {
            if (!parent.getCurrentDevice().isRedundantEnabled())
            {
                jMenuItem45.setText(parent.getProperty("configSnapshot_MapLun"));
            }
            else if (!parent.getCurrentDevice().isAssignByLocation())
            {
                jMenuItem45.setText(parent.getProperty(
                    "configSnapshot_MapTargetPidLun"));
            }
            else
            {
                jMenuItem45.setText(parent.getProperty(
                    "configSnapshot_MapTargetSlotALun"));
            }

            // The first map item is added back only for a selected copy that is not scheduled.
            // With no selection, or with a scheduled copy, it stays out of the popup, but its text
            // is still refreshed.
            if (selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy())
            {
                jPopupMenuCopySMS.add(jMenuItem45);
            }

            if(parent.getCurrentDevice().isRedundantEnabled())
            {
                if (!parent.getCurrentDevice().isAssignByLocation())
                {
                    jMenuItem46.setText(parent.getProperty(
                        "configSnapshot_MapTargetSidLun"));
                }
                else
                {
                    jMenuItem46.setText(parent.getProperty(
                        "configSnapshot_MapTargetSlotBLun"));
                }

                if (selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy())
                {
                    jPopupMenuCopySMS.add(jMenuItem46);
                }
            }

            if (selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy())
            {
                // The unmap submenu is rebuilt from the copy's current LUN map on each call. Each
                // entry is an int array of channel, ID, LUN and filter, where a filter of -1 means
                // none. Entry i gets the command "UNMAP_SMS i". For example, {1, 0, 3, -1} at
                // index 2 reads "CHL 1 / ID 0 / LUN 3" with command "UNMAP_SMS 2". With an empty
                // map, the submenu is still added but hidden.
                Vector mapTo = selectedCopySMS.getLunMap();
                jmenuLunMap.removeAll();
                jmenuLunMap.setVisible(false);
                if (mapTo.size() > 0)
                {
                    for (int i = 0; i < mapTo.size(); i++)
                    {
                        int[] data = (int[]) mapTo.get(i);
                        JMenuItem mnu_unmap = new JMenuItem();
                        JMenuItem unmap = new JMenuItem();
                        if (data[3] == -1)
                        {
                            mnu_unmap.setText("CHL " + data[0] + " / ID " +
                                "" + data[1] + " / LUN " + data[2]);
                            unmap.setText("CHL " + data[0] + " / ID " +
                                "" + data[1] + " / LUN " + data[2]);
                        }
                        else
                        {
                            mnu_unmap.setText("CHL " + data[0] + " / ID " +
                                "" + data[1] + " / LUN " + data[2] +
                                " / FILTER " + data[3]);
                            unmap.setText("CHL " + data[0] + " / ID " +
                                "" + data[1] + " / LUN " + data[2] +
                                " / FILTER " + data[3]);
                        }
                        mnu_unmap.setActionCommand("UNMAP_SMS " +
                            i);
                        unmap.setActionCommand("UNMAP_SMS " +
                            i);
                        mnu_unmap.addActionListener(menuActionCopySMS);
                        unmap.addActionListener(menuActionCopySMS);
                        jmenuLunMap.add(unmap);
                    }
                    jmenuLunMap.setVisible(true);
                }
                jPopupMenuCopySMS.add(jmenuLunMap);
            }
        }

        // The command menu is cleared and refilled only for real left or right clicks, so a
        // selection change alone (null event) leaves it as it was.
        if (e != null && (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.BUTTON3))
        {
            parent.mnuCmd.setVisible(true);
            parent.mnuCmd.removeAll();
            jMenuItemCmd43.setEnabled(
                parent.getCurrentDevice().isSplitMirrorSupported() &&
                parent.getCurrentDevice().getVolCopyExpiredDay() != 0xffff &&
                parent.getCurrentDevice().getVolCopyExpiredDay() != 0xfffe);
            jMenuItemCmd41.setEnabled(selectedCopySMS != null &&
                !selectedCopySMS.getSMP().isScheduledVolCopy());
            jMenuItemCmd42.setEnabled(
                selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy());
            jMenuItemCmd47.setEnabled(
                selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy());
            // Command menu items go in the same order as the popup: create, delete, sync toggle,
            // naming, shutdown. At user level 0 the map items and the unmap submenu follow.
            parent.mnuCmd.add(jMenuItemCmd43);
            parent.mnuCmd.add(jMenuItemCmd41);
            parent.mnuCmd.add(jMenuItemCmd44);
            parent.mnuCmd.add(jMenuItemCmd47);
            parent.mnuCmd.add(jMenuItemCmd42);

            if (selectedCopySMS != null)
            {
                if (selectedCopySMS.realSMS.isCopyComplete())
                {
                    DummyLD destLD = null;
                    DummyLV destLV = null;
                    if (selectedCopySMS.getLdLv() instanceof DummyLD)
                    {
                        destLD = (DummyLD) selectedCopySMS.getLdLv();
                        this.jMenuItemCmd42.setEnabled(destLD.realLD.
                            canDoOp("shutdown"));
                    }
                    else if (selectedCopySMS.getLdLv() instanceof DummyLV)
                    {
                        destLV = (DummyLV) selectedCopySMS.getLdLv();
                        jMenuItemCmd42.setEnabled(
                            destLV.canDoOp("lv_shutdown"));
                    }
                }
                else
                {
                    jMenuItemCmd42.setEnabled(false);
                }

                // Same toggle as popup item 44. A running sync offers pause and a resumable one
                // offers continue. Otherwise only the combined label is set, and the command keeps
                // its last value.
                if (selectedCopySMS.getSMP().realSMP.syncIsInProgress())
                {
                    jMenuItemCmd44.setText(
                        parent.getProperty("SplitMirror_MenuItem_PauseSync"));
                    jMenuItemCmd44.setActionCommand("pauseSync");
                }
                else if (selectedCopySMS.getSMP().realSMP.
                         canDoOp("resumeSync") == 0)
                {
                    jMenuItemCmd44.setText(
                        parent.getProperty("SplitMirror_MenuItem_ContiSync"));
                    jMenuItemCmd44.setActionCommand("contiSync");
                }
                else
                {
                    jMenuItemCmd44.setText(parent.getProperty(
                        "SplitMirror_MenuItem_ContiPauseSync"));
                }
            }

            jMenuItemCmd44.setEnabled(selectedCopySMS != null &&
                                      selectedCopySMS.getSMP() != null &&
                                      (selectedCopySMS.getSMP().realSMP.
                                       syncIsInProgress() ||
                                       selectedCopySMS.getSMP().realSMP.
                                       canDoOp("resumeSync") == 0) &&
                                      parent.getCurrentDevice().
                                      isSplitMirrorSupported() &&
                                      parent.getCurrentDevice().
                                      getVolCopyExpiredDay() != 0xffff &&
                                      parent.getCurrentDevice().
                                      getVolCopyExpiredDay() != 0xfffe);

            // The command menu's map entries follow the same device-mode labels and scheduled-copy
            // rule as the popup. They are appended on each click because the menu was emptied
            // above.
            if (parent.UserLevel == 0)
            {
                if (!parent.getCurrentDevice().isRedundantEnabled())
                {
                    jMenuItemCmd45.setText(parent.getProperty(
                        "configSnapshot_MapLun"));
                }
                else if (!parent.getCurrentDevice().isAssignByLocation())
                {
                    jMenuItemCmd45.setText(parent.getProperty(
                        "configSnapshot_MapTargetPidLun"));
                }
                else
                {
                    jMenuItemCmd45.setText(parent.getProperty(
                        "configSnapshot_MapTargetSlotALun"));
                }
                if (selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy())
                {
                    parent.mnuCmd.add(jMenuItemCmd45);
                }
                if(parent.getCurrentDevice().isRedundantEnabled())
                {
                    if (!parent.getCurrentDevice().isAssignByLocation())
                    {
                        jMenuItemCmd46.setText(parent.getProperty(
                            "configSnapshot_MapTargetSidLun"));
                    }
                    else
                    {
                        jMenuItemCmd46.setText(parent.getProperty(
                            "configSnapshot_MapTargetSlotBLun"));
                    }
                    if (selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy())
                    {
                        parent.mnuCmd.add(jMenuItemCmd46);
                    }
                }
                if (selectedCopySMS != null && !selectedCopySMS.getSMP().isScheduledVolCopy())
                {
                    // The command menu gets its own unmap submenu, built from the same LUN map, so
                    // its entries carry the same UNMAP_SMS indexes as the popup's.
                    Vector mapTo = selectedCopySMS.getLunMap();
                    jmenuLunMapCmd.removeAll();
                    jmenuLunMapCmd.setVisible(false);
                    if (mapTo.size() > 0)
                    {
                        for (int i = 0; i < mapTo.size(); i++)
                        {
                            int[] data = (int[]) mapTo.get(i);
                            JMenuItem mnu_unmap = new JMenuItem();
                            JMenuItem unmap = new JMenuItem();
                            if (data[3] == -1)
                            {
                                mnu_unmap.setText("CHL " + data[0] +
                                    " / ID " + "" + data[1] + " / LUN " +
                                    data[2]);
                                unmap.setText("CHL " + data[0] + " / ID " +
                                    "" + data[1] + " / LUN " + data[2]);
                            }
                            else
                            {
                                mnu_unmap.setText("CHL " + data[0] +
                                    " / ID " + "" + data[1] + " / LUN " +
                                    data[2] + " / FILTER " + data[3]);
                                unmap.setText("CHL " + data[0] + " / ID " +
                                    "" + data[1] + " / LUN " + data[2] +
                                    " / FILTER " + data[3]);
                            }
                            mnu_unmap.setActionCommand("UNMAP_SMS " +
                                i);
                            unmap.setActionCommand("UNMAP_SMS " +
                                i);
                            mnu_unmap.addActionListener(menuActionCopySMS);
                            unmap.addActionListener(menuActionCopySMS);
                            jmenuLunMapCmd.add(unmap);
                        }
                        jmenuLunMapCmd.setVisible(true);
                    }
                    parent.mnuCmd.add(jmenuLunMapCmd);
                }
            }
        }
    }

    /**
     * Handles clicks on the SMS table. It shows the popup on a popup trigger, a right click or a
     * left click in column 0, and stores the row's DummySMS from model column 0 in selectedSMS.
     * Delete and source shutdown need a selection; when the source is an LD, its
     * canDoOp("shutdown") also has to allow shutdown. Item 13 is enabled whenever the table has
     * any row, selected or not.
     */
    public void SMSTable_mouseClicked(MouseEvent e)
    {
        int col = 0;
        if (e != null)
        {
            col = SMSTable.columnAtPoint(new Point(e.getX(), e.getY()));
        }
        if (e != null &&
            (e.isPopupTrigger() || (e.getButton() == MouseEvent.BUTTON3) ||
            (col == 0 && e.getButton() == MouseEvent.BUTTON1)))
        {
            jPopupMenuSMS.show(SMSTable, e.getX(), e.getY());
        }

        DefaultTableModel model =
            (DefaultTableModel) SMSTable.getModel();
        if (SMSTable.getSelectedRow() != -1)
        {
            selectedSMS = (DummySMS) model.getValueAt(SMSTable.getSelectedRow(),
                0);
        }
        else
        {
            selectedSMS = null;
        }
        jMenuItem12.setEnabled(selectedSMS != null);
        jMenuItem13.setEnabled(SMSTable.getRowCount() > 0);
        jMenuItem14.setEnabled(selectedSMS != null);

        DummyLD srcLD = null;
        if (selectedSMS != null && selectedSMS.getLdLv() instanceof DummyLD)
        {
            srcLD = (DummyLD) selectedSMS.getLdLv();
            jMenuItem14.setEnabled(srcLD.canDoOp("shutdown"));

        }

        this.repaint();
    }

    /**
     * Opens this pane when the volume copy node is chosen in a navigation tree. The node is
     * matched by comparing its user object with the localized label, and only at user level 0 on a
     * device that supports volume copy; other selections are ignored.
     */
    class NaviTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent e)
        {
            JTree naviTree = (JTree) e.getSource();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                naviTree.getLastSelectedPathComponent();
            if (node != null)
            {
                if (parent.UserLevel == 0 &&
                    parent.getCurrentDevice().realDevice.isVolCopySupported_EI() &&
                    node.getUserObject().equals(parent.getProperty(
                    "configVolumeCopyString")))
                {
                    // The loading dialog is modal, so the setVisible(true) after start blocks the
                    // event thread until the worker hides the dialog in its finally block. The
                    // worker puts this pane into the view's viewport and restores the cursor even
                    // if that step fails.
                    parent.setCursorStartWait();
                    parent.m_loadingDlg.setModal(true);
                    parent.m_loadingDlg.setMyIcon(parent.getImageIcon(
                        "loadingGif"));
                    new SwingWorker()
                    {
                        public Object construct()
                        {
                            try
                            {
                                reinit();
                                parent.actionViewPane.getViewport().removeAll();
                                parent.actionViewPane.getViewport().add(
                                    VolumeCopyPane.this);
                            }
                            catch (Exception e)
                            {
                                Tool.printDebugMsg(e);
                            }
                            finally
                            {
                                parent.m_loadingDlg.setVisible(false);
                                parent.setCursorStopWait();
                                repaint();
                            }
                            return this;
                        }
                    }.start();
                    parent.m_loadingDlg.setVisible(true);
                }
            }
        }
    }

    /**
     * Dispatches every copy menu command, whether it comes from the popup or the command menu, on
     * its action command string. It acts on selectedCopySMS as left by the last click or selection
     * change. Commands that match no branch do nothing.
     */
    void jPopupMenuCopySMS_actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("namingSMP"))
        {
            if (selectedCopySMS == null)
            {
                return;
            }

            dialogName = new SMPDialogInput(parent,
                parent.getProperty("txtDialogInput_Title_InputNamePriority"),
                parent.getProperty("txtDialogInput_Label_InputName") + ":",
                parent.getProperty("txtDialogInput_Label_InputPriority") + ":");
            // The dialog is prefilled with the pair's current name and priority. Priority p is
            // shown as combo index (p - 1) / 2, so priority 5 selects index 2. On return, the
            // value v in s[1] is stored as v * 2 + 1, so 2 gives back 5.
            String originName = selectedCopySMS.getSMP().realSMP.getName();
            int originPriority = selectedCopySMS.getSMP().realSMP.getPriority();
            dialogName.InputField.setText(originName);
            dialogName.priorityComboBox.setSelectedIndex(
                (originPriority - 1) / 2);

            // s[0] holds the entered name and s[1] the priority value that the code below reads
            // back.
            String[] s = new String[2];
            s = dialogName.Show();
            // Names longer than 16 characters are rejected with a warning, and nothing is changed.
            // A cancelled dialog is left to the check below.
            if (!dialogName.flagCancel && s[0].length() > 16)
            {
                msg.showMessageDialog(
                    parent.getProperty("SplitMirror_Msg_VCNaming2Long") + " !",
                    parent.getProperty(
                    "notificationDialogTitle_Warning"),
                    JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (dialogName.flagCancel)
            { //Cancelled....
                return;
            }
            else
            {
                try
                {
                    // Name and priority are sent separately, and each only when it differs from
                    // the original, so confirming an unchanged dialog makes no controller call. A
                    // failure in either ends with an error message; a name that was already sent
                    // stays changed.
                    if (!s[0].equals(originName))
                    {
                        selectedCopySMS.getSMP().realSMP.setName(
                            dataServiceCode.preDefinedObjAttribute[0], s[0]);
                    }
                    if ((Integer.valueOf(s[1]).intValue() * 2 + 1) !=
                        originPriority)
                    {
                            selectedCopySMS.getSMP().realSMP
                                .setPriority(Integer.valueOf(s[1]).intValue() *
                                2 + 1);
                    }
                }
                catch (Exception ex)
                {
                    Tool.printDebugMsg(ex);
                    ex.printStackTrace();
                    msg.showMessageDialog(
                        parent.getProperty("SplitMirror_Msg_VMNamingFailed") + " !",
                        parent.getProperty(
                        "MessageTitleError"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }
        else if (e.getActionCommand().equals("contiSync"))
        {
            try
            {
                // Item 44 is enabled only when a copy with a pair is selected, and this branch
                // relies on that.
                selectedCopySMS.getSMP().realSMP.continueSync();

                // register a background job for every SMP still syncing
                createPreviousJob();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty(
                    "SplitMirror_ContiSyncFailed") + " !",
                    parent.getProperty(
                    "notificationDialogTitle_Error"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
        else if (e.getActionCommand().equals("pauseSync"))
        {
            try
            {
                selectedCopySMS.getSMP().realSMP.pauseSync();

                // register a background job for every SMP still syncing
                createPreviousJob();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                msg.showMessageDialog(parent.getProperty(
                    "SplitMirror_PausedSyncFailed") + " !",
                    parent.getProperty(
                    "notificationDialogTitle_Error"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
        else if (e.getActionCommand().equals("createCopy"))
        {
            // Opens the shared create frame; the arguments differ from those of the createSMS call
            // in the SMS menu.
            createSMSFrame.show(2, 1, 2);
        }
        else if (e.getActionCommand().equals("deleteCopy"))
        {
            // Deletion first asks for confirmation, then runs in a worker behind the modal freeze
            // dialog. The event thread shows the dialog right after start, and the worker hides it
            // when it is done.
            if (msg.showConfirmDialog(parent.getProperty(
                "SplitMirror_Msg_askDelVC") + " ?",
                parent.getProperty(
                "notificationDialogTitle_Question"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
                try
                {
                    // The pair is captured as final for the worker. Without a pair, nothing is
                    // deleted and no dialog appears.
                    final DummySMP dSMP = selectedCopySMS.getSMP();
                    if (dSMP != null)
                    {
                        parent.m_freezeDlg.setModal(true);
                        parent.m_freezeDlg.setMsg(parent.getProperty(
                            "SplitMirror_Msg_OnDeletingVC"));
                        new SwingWorker()
                        {
                            public Object construct()
                            {
                                try
                                {
                                    boolean bExistAnotherSMP = false;
                                    // check if there is any other SMP from same SMS
                                    if(dSMP.getSrcSMS().getSrcBAT() != null)
                                    {
                                        Iterator i = parent.getCurrentDevice().SMPs.values().iterator();
                                        while( i.hasNext() )
                                        {
                                            DummySMP smp = (DummySMP) i.next();
                                            if( dSMP != smp &&
                                                dSMP.getSrcSMS() == smp.getSrcSMS()
                                            )
                                            {
                                                bExistAnotherSMP = true;
                                                break;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // Without a source BAT the source SMS is always kept,
                                        // because it is treated as shared. With a source BAT, the
                                        // source is deleted only when no other SMP of the device
                                        // uses the same source SMS. For example, two copies made
                                        // from one source keep it until the second copy is
                                        // removed.
                                        bExistAnotherSMP = true;
                                    }
                                    // remove this SMP
                                    dSMP.delMe();
                                    // remove the related SMS if there is no other SMP use the same SMS
                                    if( !bExistAnotherSMP)
                                    {
                                        dSMP.getSrcSMS().delMe();
                                    }

                                    try
                                    {
                                        // Matching rows are removed from the copy model from the
                                        // last row down, so removing row 3 does not shift rows 0
                                        // to 2, which are still to be checked. A row matches when
                                        // its column 4 text equals the copy's SMS id string.
                                        // Failures here are ignored so that the worker still
                                        // reaches the code that hides the dialog.
                                        for (int i = parent.getCurrentDevice().tabmodCopySMS.
                                             getRowCount() - 1; i >= 0; i--)
                                        {
                                            if (parent.getCurrentDevice().tabmodCopySMS.getValueAt(i, 4).
                                                toString().equals(
                                                selectedCopySMS.realSMS.getSMSIdString()))
                                            {
                                                parent.getCurrentDevice().tabmodCopySMS.removeRow(i);
                                            }
                                        }
                                    }
                                    catch (Exception e1)
                                    {
                                    }
                                }
                                catch (Exception e1)
                                {
                                    Tool.printDebugMsg(e1);
                                    e1.printStackTrace();
                                    parent.m_freezeDlg.setVisible(false);
                                    msg.showMessageDialog(parent.getProperty(
                                        "SplitMirror_DelCopyFailed"),
                                        parent.getProperty(
                                        "notificationDialogTitle_Error"),
                                        JOptionPane.ERROR_MESSAGE);
                                }
                                parent.m_freezeDlg.setVisible(false);
                                return this;
                            }
                        }.start();
                        parent.m_freezeDlg.setVisible(true);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    msg.showMessageDialog(parent.getProperty(
                        "SplitMirror_DelCopyFailed") + " !",
                        parent.getProperty(
                        "notificationDialogTitle_Error"),
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        else if (e.getActionCommand().equals("shutdownDestLd"))
        {
// get the corresponding ld/lv
            if (selectedCopySMS != null)
            {
                // A destination that is not a DummyLD is handed to shutdownLV as a DummyLV.
                Object ldlvObj = selectedCopySMS.getLdLv();
                if (ldlvObj instanceof DummyLD)
                {
                    shutdownLD( (DummyLD) ldlvObj);
                }
                else
                {
                    shutdownLV( (DummyLV) ldlvObj);
                }
            }
        }
        else if (e.getActionCommand().equals("hostLunMapA"))
        {
            if (selectedCopySMS == null)
            {
                return;
            }

            // The copy is set as the host LUN frame's map object before the split mirror pane maps
            // it, and the copy's models are rebuilt afterwards.
            parent.hostlunpanel.lunframe.setMapObj(selectedCopySMS);
            parent.splitMirrorPane.lunMapWithSMS(true); // true -> mapTo controller A
            selectedCopySMS.initModels();

        }
        else if (e.getActionCommand().equals("hostLunMapB"))
        {
            if (selectedCopySMS == null)
            {
                return;
            }

            parent.hostlunpanel.lunframe.setMapObj(selectedCopySMS);
            parent.splitMirrorPane.lunMapWithSMS(false); // false -> mapTo controller B
            selectedCopySMS.initModels();

        }
        else if (e.getActionCommand().startsWith("UNMAP_SMS "))
        {
            if (msg.showConfirmDialog(parent.getProperty(
                "hostLunMapFrameTitle_UnmapLun"),
                parent.getProperty(
                "notificationDialogTitle_Question"),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            {
                return;
            }
            // The index follows the first space, so "UNMAP_SMS 3" gives 3. That index selects
            // entry 3 of the copy's current LUN map, and the entry's four ints give channel, ID,
            // LUN and filter.
            int spaceIdx = e.getActionCommand().indexOf(" ");
            int idx = Integer.parseInt(e.getActionCommand().substring(spaceIdx +
                1,
                e.getActionCommand().length()));
            Vector mapTo = this.selectedCopySMS.getLunMap();

            int[] data = (int[]) mapTo.get(idx);
            int chlNo = data[0];
            int id = data[1];
            int lunNo = data[2];
            int filterNo = data[3];

            boolean got = false;
            // Searches the host channels for one with the same physical number that has any
            // primary or secondary IDs. got ends every loop after the first removal.
            for (Iterator chls = parent.getCurrentDevice().HCs.entrySet().
                 iterator(); chls.hasNext() && !got; )
            {
                Map.Entry en = (Map.Entry) chls.next();

                DummyChannel chl = (DummyChannel) en.getValue();
                if ( (!chl.pscsiid.isEmpty() || !chl.sscsiid.isEmpty()) &&
                    chl.getChannelPhysicalNum() == chlNo)
                {
                    DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
                    DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
                    chl.pscsiid.values().toArray(pids);
                    chl.sscsiid.values().toArray(sids);
                    // Primary and secondary IDs are walked as one list. With 2 primary and 3
                    // secondary IDs, j = 0 and 1 pick pids[0] and pids[1], and j = 3 picks
                    // sids[1].
                    for (int j = 0; j < chl.pscsiid.size() + chl.sscsiid.size() &&
                         !got; j++)
                    {
                        DummySCSIID scsi;
                        if (j < chl.pscsiid.size())
                        {
                            scsi = pids[j];
                        }
                        else
                        {
                            scsi = sids[j - chl.pscsiid.size()];
                        }
                        if (scsi.scsiid == id)
                        {
                            for (int i = DummySCSIID.lowlun; i <= DummySCSIID.maxlun && !got;
                                 i++)
                            {
                                DummyLun lun = scsi.dummylun[i];
                                if (lun.lunno == lunNo)
                                {
                                    // A plain LUN is removed only when the entry has no filter
                                    // (-1). An extended LUN is handled only when the entry has a
                                    // filter, which is found by counting the LUN's filters in
                                    // iteration order up to filterNo. If the kinds do not match,
                                    // nothing is removed.
                                    if ( (!lun.extended && (filterNo == -1)))
                                    {
                                        scsi.removelun(lunNo,
                                            chl.
                                            logicalNum,
                                            lun.
                                            partitionno,
                                            this.
                                            parent);
                                        got = true;
                                        reinit();
                                    }
                                    else if (lun.extended && filterNo >= 0)
                                    {
                                        int fIdx = 0;
                                        for (Iterator filters = lun.Filters.
                                             iterator(); filters.hasNext() &&
                                             !got; )
                                        {
                                            DummyFilter filter = (DummyFilter)
                                                filters.next();
                                            if (fIdx == filterNo)
                                            {
                                                lun.removefilter(chl.
                                                    logicalNum, id, fIdx, filter);
                                                got = true;
                                                reinit();
                                            }
                                            fIdx++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The host LUN panel is refreshed whether or not an entry was removed.
            parent.hostlunpanel.refresh();

        }
    }

    /**
     * Dispatches the SMS table's menu commands. Delete runs on the event thread, and only after a
     * yes answer with an SMS selected; a failure is reported in an error dialog.
     */
    void jPopupMenuSMS_actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("createSMS"))
        {
            createSMSFrame.show(1, 1, 0);
        }
        else if (e.getActionCommand().equals("deleteSMS"))
        {
            if (msg.showConfirmDialog(parent.getProperty(
                "SplitMirror_Msg_askDelVS") + " ?",
                parent.getProperty(
                "notificationDialogTitle_Question"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION &&
                selectedSMS != null)
            {
                try
                {

                    selectedSMS.delMe();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    msg.showMessageDialog(parent.getProperty(
                        "SplitMirror_DelSMSFailed") + " !",
                        parent.getProperty(
                        "notificationDialogTitle_Error"),
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        else if (e.getActionCommand().equals("createSMP"))
        {
            createSMPDialog.setVisible(true);
        }
    }

    /**
     * Shuts down a destination LV after checks and confirmations. The code from getCodeOfCanDoOp
     * selects a warning: codes 2 and 3 share one message, and codes 4, 5 and 6 each have their
     * own. Any warning ends the method without a controller call. Otherwise the user confirms, and
     * an LV with a map count above 0 needs a second confirmation.
     */
    private void shutdownLV(DummyLV Lv)
    {

        final DummyLV dLV = Lv;
        if (dLV != null)
        {
            int code = dLV.getCodeOfCanDoOp("lv_shutdown");
            boolean map = (dLV.getMapCount() > 0);
            String ret = "";
            switch (code)
            {
                case 2:
                    ret = parent.getProperty(
                        "maintainLdPanel_LvMsg_ShutdownSrcFirst") + " .";
                    break;
                case 3:
                    ret = parent.getProperty(
                        "maintainLdPanel_LvMsg_ShutdownSrcFirst") + " .";
                    break;
                case 4:
                    ret = parent.getProperty(
                        "maintainLdPanel_LdMsg_ShutdownNotSyncComplete") + " .";
                    break;
                case 5:
                    ret = parent.getProperty(
                        "maintainLdPanel_LdMsg_ShutdownNotSplit") + " .";
                    break;
                case 6:
                    ret = parent.getProperty(
                        "maintainLdPanel_LdMsg_ShutdownMirrorNotSyncComplete") +
                        " .";
                    break;
                default:
                    break;
            }
            if (!ret.equals(""))
            {
                this.msg.showMessageDialog(ret,
                    this.parent.getProperty(
                    "notificationDialogTitle_Warning"),
                    JOptionPane.WARNING_MESSAGE);
                return;
            }

            if (msg.showConfirmDialog(parent.getProperty(
                "maintainLdPanel_LvMsg_AskShutdownLV"),
                parent.getProperty(
                "notificationDialogTitle_Question"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
                if (map)
                {
                    if (msg.showConfirmDialog(parent.getProperty(
                        "maintainLdPanel_LdMsg_AskShutdownMappedLV"),
                        parent.getProperty(
                        "notificationDialogTitle_Question"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) != JOptionPane.
                        YES_OPTION)
                    {
                        return;
                    }
                }
            }
            else
            {
                return;
            }

            parent.m_freezeDlg.setModal(true);
            parent.setCursorStartWait();
            parent.m_freezeDlg.setMsg(parent.getProperty(
                "configCreateLvPanel_Msg_OnShutdown"));
            // setShutdown is called once, then again after 500 ms, and again every 500 ms while it
            // returns 1 or 2. For example, statuses 1, 2, 0 mean three calls over about one
            // second. Any other status ends the loop and leads to the success message.
            SwingWorker worker = new SwingWorker()
            {
                public Object construct()
                {
                    int status = 0;
                    try
                    {
                        status = dLV.setShutdown();
                        // repeat while the controller answers with status 1 or 2
                        do
                        {
                            try
                            {
                                Thread.sleep(500);
                            }
                            catch (Exception e)
                            {}
                            status = dLV.setShutdown();
                            System.out.println("EI Status " + status);
                        }
                        while (status == 1 || status == 2);
                    }
                    catch (Exception ex)
                    {
                        // On an exception, the freeze dialog and the cursor are restored before
                        // the error message is shown, and the finally block restores them again.
                        ex.printStackTrace();
                        parent.m_freezeDlg.setVisible(false);
                        parent.setCursorStopWait();
                        msg.showMessageDialog(parent.getProperty(
                            "maintainLdPanel_LvMsg_ShutdownFail"),
                            parent.getProperty(
                            "notificationDialogTitle_Error"),
                            JOptionPane.ERROR_MESSAGE);
                        return this;
                    }
                    finally
                    {
                        parent.m_freezeDlg.setVisible(false);
                        parent.setCursorStopWait();
                    }
                    // The success message is shown only after the finally block, so the freeze
                    // dialog is already hidden when it appears.
                    msg.showMessageDialog(parent.getProperty(
                        "maintainLdPanel_LvMsg_ShutdownCmdOk"),
                        parent.getProperty("notificationDialogTitle_Info"),
                        JOptionPane.INFORMATION_MESSAGE);
                    return this;
                }
            };
            worker.start();
            parent.m_freezeDlg.setVisible(true);
        }
    }

    /**
     * Same flow as shutdownLV, for a destination LD. Warning codes 7 and 8 share a message, and
     * codes 9, 16 and 17 each have their own. Any other code goes on to the confirmations and the
     * polling worker.
     */
    private void shutdownLD(DummyLD Ld)
    {

        final DummyLD dLD = Ld;
        int code = Ld.getCodeOfCanDoOp("shutdown");
        boolean map = (dLD.getMapCount() > 0);
        String ret = "";
        switch (code)
        {
            case 7:
                ret = parent.getProperty(
                    "maintainLdPanel_LdMsg_ShutdownSrcFirst") + " .";
                break;
            case 8:
                ret = parent.getProperty(
                    "maintainLdPanel_LdMsg_ShutdownSrcFirst") + " .";
                break;
            case 9:
                ret = parent.getProperty(
                    "maintainLdPanel_LdMsg_ShutdownNotSyncComplete") + " .";
                break;
            case 16:
                ret = parent.getProperty(
                    "maintainLdPanel_LdMsg_ShutdownNotSplit") + " .";
                break;
            case 17:
                ret = parent.getProperty(
                    "maintainLdPanel_LdMsg_ShutdownMirrorNotSyncComplete") +
                    " .";
                break;
            default:
                break;
        }
        if (!ret.equals(""))
        {
            this.msg.showMessageDialog(ret,
                this.parent.getProperty("notificationDialogTitle_Warning"),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (msg.showConfirmDialog(parent.getProperty(
            "maintainLdPanel_LdMsg_AskShutdownLD"),
            parent.getProperty(
            "notificationDialogTitle_Question"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        {
            if (map)
            {
                if (msg.showConfirmDialog(parent.getProperty(
                    "maintainLdPanel_LdMsg_AskShutdownMappedLD"),
                    parent.getProperty(
                    "notificationDialogTitle_Question"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                {
                    return;
                }
            }
        }
        else
        {
            return;
        }

        parent.m_freezeDlg.setModal(true);
        parent.setCursorStartWait();
        parent.m_freezeDlg.setMsg(parent.getProperty(
            "configCreateLdPanel_Msg_OnShutdown"));
        // Polls setShutdown as in shutdownLV: one first call, then one every 500 ms while the
        // status is 1 or 2.
        SwingWorker worker = new SwingWorker()
        {
            public Object construct()
            {
                int status = 0;
                try
                {
                    status = dLD.setShutdown();
                    // repeat while the controller answers with status 1 or 2
                    do
                    {
                        try
                        {
                            Thread.sleep(500);
                        }
                        catch (Exception e)
                        {}
                        status = dLD.setShutdown();
                        System.out.println("EI Status " + status);
                    }
                    while (status == 1 || status == 2);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    parent.m_freezeDlg.setVisible(false);
                    parent.setCursorStopWait();
                    msg.showMessageDialog(parent.getProperty(
                        "maintainLdPanel_LdMsg_ShutdownFail"),
                        parent.getProperty(
                        "notificationDialogTitle_Error"),
                        JOptionPane.ERROR_MESSAGE);
                    return this;
                }
                finally
                {
                    parent.m_freezeDlg.setVisible(false);
                    parent.setCursorStopWait();
                }
                msg.showMessageDialog(parent.getProperty(
                    "maintainLdPanel_LdMsg_ShutdownCmdOk"),
                    parent.getProperty("notificationDialogTitle_Info"),
                    JOptionPane.INFORMATION_MESSAGE);
                return this;
            }
        };
        worker.start();
        parent.m_freezeDlg.setVisible(true);
    }

    /**
     * Exposes the root node and, below, the tree listener, so a navigation tree can show this
     * pane's entry and react when it is chosen.
     */
    public DefaultMutableTreeNode getRootNode()
    {
        return this.rootNode;
    }

    public TreeSelectionListener getTreeSelectionListener()
    {
        return this.treeListener;
    }

    /**
     * Sorts a table when its header is pressed. The view column under the mouse is converted to a
     * model index for sorting, while the renderer is told the view column. Any cell edit is
     * stopped before sorting. A column whose renderer state is DOWN is sorted ascending and any
     * other state descending. The table's model must be a SortableTableModel.
     */
    class HeaderListener extends MouseAdapter
    {
        JTableHeader header;
        SortButtonRenderer renderer;

        HeaderListener(JTableHeader header, SortButtonRenderer renderer)
        {
            this.header = header;
            this.renderer = renderer;
        }

        public void mousePressed(MouseEvent e)
        {
            int col = header.columnAtPoint(e.getPoint());
            int sortCol = header.getTable().convertColumnIndexToModel(col);
            renderer.setPressedColumn(col);
            renderer.setSelectedColumn(col);
            header.repaint();

            if (header.getTable().isEditing())
            {
                header.getTable().getCellEditor().stopCellEditing();
            }

            boolean isAscent;
            if (SortButtonRenderer.DOWN == renderer.getState(col))
            {
                isAscent = true;
            }
            else
            {
                isAscent = false;
            }
            ( (SortableTableModel) header.getTable().getModel()).sortByColumn(
                sortCol, isAscent);
        }

        /**
         * Releasing the mouse clears the pressed column (-1) so the header is drawn unpressed
         * again; the sort itself happened on press.
         */
        public void mouseReleased(MouseEvent e)
        {
            header.columnAtPoint(e.getPoint());

            renderer.setPressedColumn( -1);
            header.repaint();
        }
    }

    /**
     * Draws row icons. Column 0 shows a selected or unselected list icon, column 1 a fixed icon,
     * and every other column none, which clears any icon left from an earlier cell because the
     * renderer is shared.
     */
    class ToolRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
            if (column == 0)
            {
                if (isSelected)
                {
                    this.setIcon(parent.getImageIcon("listViewSelectedIcon"));
                }
                else
                {
                    this.setIcon(parent.getImageIcon("listViewIcon"));
                }
            }
            else if (column == 1)
            {
                this.setIcon(parent.getImageIcon("listViewOnlyIcon"));
            }
            else
            {
                this.setIcon(null);
            }

            return this;
        }
    }

    /**
     * Renders time columns 4 to 7 from the SMP in column 1 of the row, and 0 means not set. Column
     * 4 shows empty text for 0, and column 5 a not-split label unless the pair is split. Column 6
     * shows a not-initialized label. Column 7 shows in-progress or never-synced labels, with a
     * "Paused Time:" prefix when the pair is paused.
     */
    class TargetSMSRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
            DummySMP dSMP = (DummySMP) table.getValueAt(row, 1);
            if (column == 4)
            {
                long time = dSMP.realSMP.getCreateTime();
                if (time == 0)
                {
                    setText("");
                }
                else
                {
                    this.setText(DATE_FMT.format(new Date(
                        (time + Device.BASETIME) * 1000L)));
                }
            }
            else if (column == 5)
            {
                long time = dSMP.realSMP.getSplitTime();

                if (!dSMP.realSMP.isVolSplit())
                {
                    this.setText(parent.getProperty(
                        "SplitMirror_SMPTable_NotSplit"));
                }
                else
                {
                    this.setText(DATE_FMT.format(new Date(
                        (time + Device.BASETIME) * 1000L)));
                }
            }
            else if (column == 6)
            {
                long time = dSMP.realSMP.getSyncCommenceTime();

                if (time == 0)
                {
                    this.setText(parent.getProperty(
                        "SplitMirror_SMPTable_HasNotBeenInit"));
                }
                else
                {
                    this.setText(DATE_FMT.format(new Date(
                        (time + Device.BASETIME) * 1000L)));
                }
            }
            else if (column == 7)
            {
                long time = dSMP.realSMP.getSyncCompleteTime();

                if (time == 0)
                {
                    if (dSMP.realSMP.syncIsInProgress())
                    {
                        this.setText(parent.getProperty(
                            "SplitMirror_SMPTable_SyncInProgress"));
                    }
                    else
                    {
                        this.setText(parent.getProperty(
                            "SplitMirror_SMPTable_NoSyncOpHasBeenInit"));
                    }
                }
                else if (dSMP.realSMP.syncIsPaused())
                {
                    this.setText("Paused Time: " + DATE_FMT.format(new Date(
                        (time + Device.BASETIME) * 1000L)));
                }
                else
                {
                    this.setText(DATE_FMT.format(new Date(
                        (time + Device.BASETIME) * 1000L)));
                }
            }
            return this;
        }
    }

    /**
     * Fills copy table columns from the row's DummySMS in column 0 and its pair. Column 4 names
     * the copy's source: the BAT id when the source SMS, looked up by uid, has one, otherwise that
     * SMS's LD/LV id and partition index. With no pair, column 4 keeps the text the default
     * renderer set from the cell value.
     */
    class CopySMSRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
            DummySMS target = (DummySMS) table.getValueAt(row, 0);
            DummySMS src = null;
            DummySMP pair = null;
            pair = target.getSMP();

            if (column == 4)
            {
                DummyBAT bat = null;
                if (pair != null)
                {
                    src = parent.getCurrentDevice().getSMS(pair.
                        realSMP.getSrcSMSUid());
                }
                if (pair != null && src != null &&
                    (bat = src.getSrcBAT()) != null)
                {
                    this.setText(parent.getProperty(
                        "SplitMirror_SMSTable_SrcImage")
                        + ": " + bat.realBAT.getBATIdString());
                }
                else if (pair != null && (src = pair.getSrcSMS()) != null)
                {
                    this.setText(parent.getProperty(
                        "SplitMirror_SMSTable_LDLV_Id")
                        + ": " + src.realSMS.getLdLvIdString()
                        + ", "
                        + parent.getProperty("SplitMirror_SMSTable_PartitionIdx")
                        + ": "
                        + src.realSMS.getPartitionIndex());
                }
            }
            else if (column == 8)
            {
                // Column 8 is the sync start time, where both 0 and -1 mean it has not started;
                // rows without a pair show empty text.
                if (pair != null)
                {
                    long time = pair.realSMP.getSyncCommenceTime();

                    if (time == 0 || time == -1)
                    {
                        this.setText(parent.getProperty(
                            "SplitMirror_SMPTable_HasNotBeenInit"));
                    }
                    else
                    {
                        this.setText(DATE_FMT.format(new Date(
                            (time + Device.BASETIME) * 1000L)));
                    }
                }
                else
                {
                    setText("");
                }
            }
            else if (column == 9)
            {
                // Column 9 shows the sync completion time. A zero time shows the in-progress or
                // never-synced label, and a paused pair gets the "Paused Time:" prefix.
                if (pair != null)
                {
                    long time = pair.realSMP.getSyncCompleteTime();

                    if (time == 0)
                    {
                        if (pair.realSMP.syncIsInProgress())
                        {
                            this.setText(parent.getProperty(
                                "SplitMirror_SMPTable_SyncInProgress"));
                        }
                        else
                        {
                            this.setText(parent.getProperty(
                                "SplitMirror_SMPTable_NoSyncOpHasBeenInit"));
                        }
                    }
                    else if (pair.realSMP.syncIsPaused())
                    {
                        this.setText("Paused Time: " + DATE_FMT.format(new Date(
                            (time + Device.BASETIME) * 1000L)));
                    }
                    else
                    {
                        this.setText(DATE_FMT.format(new Date(
                            (time + Device.BASETIME) * 1000L)));
                    }
                }
                else
                {
                    setText("");
                }
            }
            else if (column == 10)
            {
                // Column 10 shows the pair's status string, or empty text when the copy has no
                // pair.
                if (pair != null)
                {
                    setText(pair.getStatusString());
                }
                else
                {
                    setText("");
                }
            }
            return this;
        }
    }

    /**
      Shows the sync state icon; one image observer is kept per cell so animated icons repaint
     */
    class DestSyncTableCellRender extends DefaultTableCellRenderer
    {
        /**
         * Observers are keyed by "row_column", so cell (3, 2) uses "3_2". One observer is created
         * per key and reused afterwards, so the map grows with the number of distinct cells
         * painted.
         */
        HashMap cellImgs = new HashMap();

        public Component getTableCellRendererComponent(final JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

            CellImageObserver cellImg = (CellImageObserver) cellImgs.get(row +
                "_" +
                column);
            if (cellImg == null)
            {
                cellImg = new CellImageObserver(null, row, column);
                cellImgs.put(row + "_" + column, cellImg);
            } // else reuse

            ImageIcon iconSync = null;
            // The observer is pointed at the table, row and column being painted now, so an
            // animated icon tied to it refers to the current cell.
            cellImg.table = table;
            cellImg.col = column;
            cellImg.row = row;

            DummySMS copy = (DummySMS) table.getValueAt(row, 0);
            DummySMP pair = copy.getSMP();
            try
            {
                switch (column)
                {
                    case 2:
                        this.setHorizontalAlignment(SwingConstants.LEFT);
                        // Paused is checked after in-progress and wins when both hold. When
                        // neither holds, the icon is cleared so that the shared renderer does not
                        // carry an earlier row's icon over.
                        if (pair.realSMP.syncIsInProgress())
                        {
                            iconSync = parent.getImageIcon(
                                "listViewSyncRotateIcon");
                            iconSync.setImageObserver(cellImg);
                            this.setIcon(iconSync);
                        }
                        if (pair.realSMP.syncIsPaused())
                        {
                            iconSync = parent.getImageIcon(
                                "listViewPauseSyncIcon");
                            iconSync.setImageObserver(cellImg);
                            this.setIcon(iconSync);
                        }

                        if (!pair.realSMP.syncIsInProgress() &&
                            !pair.realSMP.syncIsPaused())
                        {
                            this.setIcon(null);
                        }

                        //show invalidate property

                        if (copy.realSMS.getBlocksContainingInvalidData() >
                            0 ||
                            copy.realSMS.getMountState() == 2 ||
                            copy.realSMS.getMountState() == 3)
                        {
                            // A copy with any invalid blocks, or with a mount state of 2 or 3, is
                            // drawn red with a warning tooltip. Otherwise the colour follows the
                            // selection and the tooltip is cleared.
                            this.setForeground(Color.RED);
                            this.setToolTipText(parent.getProperty(
                                "SnapshotImageMightBeShutdownSyncErr"));
                        }
                        else
                        {
                            if (isSelected)
                            {
                                this.setForeground(Color.WHITE);
                            }
                            else
                            {
                                this.setForeground(Color.BLACK);
                            }
                            this.setToolTipText("");
                        }

                        // The cell text is the value's own string form. A null value throws here,
                        // and the catch below then resets the icon and colour.
                        this.setText(value.toString());
                        break;
                    default:
                        this.setText(value.toString());
                        break;
                }
            }
            catch (Exception e)
            {
                // A copy whose pair is gone or whose state cannot be read gets no icon and the
                // plain colour, not those of the cell painted before.
                this.setIcon(null);
                this.setForeground(isSelected ? Color.WHITE : Color.BLACK);
            }
            return this;
        }
    }

    /**
     * Polls sync progress every 20 seconds for the device's SMP table, and exits at once in dummy
     * mode. While running, it refreshes each SMP with a sync in progress from the controller, and
     * fires one data-changed event if any refresh succeeded. In pause status it waits on its own
     * monitor, which it holds because run is synchronized. A stop status ends the loop.
     */
    class SplitMirrorInfoThread extends IftThread
    {
        public synchronized void run()
        {

            if (parent.dummyMode)
            {
                return;
            }

            try
            {
                while (true)
                {
                    sleep(20000);
                    if (status == STATUS_RUN)
                    {
                        try
                        {
                            boolean changed = false;
                            for (int i = 0;
                                 i < parent.getCurrentDevice().tabmodSMP.getRowCount(); i++)
                            {
                                DummySMP smp = (DummySMP)
                                    parent.getCurrentDevice().tabmodSMP.
                                    getValueAt(i, 0);
                                // Logs each SMP's synced and total block counts before deciding
                                // whether to refresh it.
                                Tool.printDebugMsg("smp id:" + smp.realSMP.getSMPIdString()
                                     + " blk:" + smp.realSMP.getNumberBlksAlreadySync() + "," + smp.realSMP.getTotalNumberBlksToSync());
                                if (smp.realSMP.syncIsInProgress())
                                {
                                    try
                                    {
                                        parent.getCurrentDevice().realDevice.
                                            refreshEIObjectData(smp.realSMP);
                                        changed = true;
                                    }
                                    catch (Exception e)
                                    {
                                        // A failed refresh skips to the next row without marking
                                        // the table as changed.
                                        continue;
                                    }
                                }
                            }
                            if (changed)
                            {
                                parent.getCurrentDevice().tabmodSMP.
                                    fireTableDataChanged();
                            }
                        }
                        catch (Exception ex)
                        {
                            Tool.printDebugMsg(ex);
                            ex.printStackTrace();
                        }
                    }
                    else if (status == STATUS_PAUSE)
                    {
                        wait();
                    }
                    // The stop status is checked after every pass, including right after a wait
                    // returns, so a stop ends the loop without another round of refreshes.
                    if (status == STATUS_STOP)
                    {
                        break;
                    }
                }
            }
            catch (InterruptedException ex)
            {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes selection changes of its table's selection model to copySMSTable_mouseClicked with a
     * null event. Selection by keyboard or by code thus updates selectedCopySMS and the popup
     * items while leaving the command menu alone. Events from other sources, or while row
     * selection is off, are ignored.
     */
    public class CopySelectionListener implements ListSelectionListener
    {
        JTable table;

        CopySelectionListener(JTable table)
        {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent e)
        {
            if (e.getSource() == table.getSelectionModel() &&
                table.getRowSelectionAllowed())
            {
                copySMSTable_mouseClicked(null);
            }
        }
    }
}
