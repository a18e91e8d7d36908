package veltevan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import autoraidclass.Device;
import veltevan.dialog.WaitDialog;
import veltevan.hostlun.HostLunPanel;
import veltevan.message.CfgInfoObject;
import veltevan.message.InfoTreeNodeList;
import veltevan.message.JOptionPanel;
import veltevan.parameter.CommunicationParamPanel;
import veltevan.parameter.DriveSideParamPanel;
import veltevan.snapshot.SplitMirrorPane;
import veltevan.snapshot.VolumeCopyPane;

/**
 * The GUI's main window: a command menu, a navigation tree on the left and the chosen view in
 * actionViewPane on the right. Started with a host it works on the controller there; without one
 * it opens in demo mode (dummyMode).
 */
public class MainFrame extends JFrame
{
    public static Color mainBackground = new Color(236, 240, 246);
    public static Color secondBackground = new Color(221, 228, 238);
    public static Color buttonColor = new Color(204, 214, 230);
    public static Color tableHeaderBackground = new Color(96, 120, 160);
    public static Color tableHeaderForeground = Color.white;
    public static Color selectedBackground = new Color(49, 106, 197);
    public static Color selectedForeground = Color.white;
    public static Color tableRowBackground = Color.white;
    public static Color tableRowForeground = Color.black;

    static Properties strings = load("strings.properties");
    static Properties sets = load("settings.properties");

    public JOptionPanel msg = new JOptionPanel(this);
    public boolean dummyMode;
    public boolean support347FW;
    public boolean support348FW;
    public boolean support349FW;
    public boolean support361FW;
    public boolean bRefreshWithLoading;
    /** 0 = full administrator. */
    public int UserLevel = 0;
    public JMenu mnuCmd = new JMenu();
    public JMenu mnuFile = new JMenu();
    public JMenuBar menuBar = new JMenuBar();
    public JScrollPane actionViewPane = new JScrollPane();
    public WaitDialog m_freezeDlg = new WaitDialog(this);
    public WaitDialog m_loadingDlg = new WaitDialog(this);
    DummyDevice currentDevice;

    /** The navigation tree: one node per view; each section adds its nodes under navRoot. */
    public DefaultMutableTreeNode navRoot = new DefaultMutableTreeNode();
    public JTree navTree = new JTree(navRoot);
    public DefaultMutableTreeNode commParamNode = new DefaultMutableTreeNode();
    public DefaultMutableTreeNode driveSideParamNode = new DefaultMutableTreeNode();
    public CommunicationParamPanel commParamPanel;
    public DriveSideParamPanel driveSideParamPanel;

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> new MainFrame(args.length > 0 ? args[0] : null).setVisible(true));
    }

    /** The window over the controller at host; a null host opens it in demo mode. */
    public MainFrame(String host)
    {
        dummyMode = host == null;
        currentDevice = new DummyDevice(this, new Device(dummyMode ? "demo" : host));
        String fw = getFwVersion();
        support347FW = fw.compareTo("3.47") >= 0;
        support348FW = fw.compareTo("3.48") >= 0;
        support349FW = fw.compareTo("3.49") >= 0;
        support361FW = fw.compareTo("3.61") >= 0;
        jbInit(dummyMode ? getProperty("MainFrameDemo") : host);
    }

    void jbInit(String title)
    {
        setTitle(getSets("productName") + " - " + title);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mnuFile.setText(getProperty("MenuFile"));
        JMenuItem exit = new JMenuItem(getProperty("MenuExit"));
        exit.addActionListener(e -> System.exit(0));
        mnuCmd.setText(getProperty("MenuCommand"));
        mnuCmd.setVisible(false);
        menuBar.add(mnuFile);
        menuBar.add(mnuCmd);
        setJMenuBar(menuBar);

        navRoot.setUserObject(title);
        initInfoTreeViews();
        commParamNode.setUserObject(getProperty("NavCommParameters"));
        driveSideParamNode.setUserObject(getProperty("NavDriveSideParameters"));
        navRoot.add(commParamNode);
        navRoot.add(driveSideParamNode);
        initDataServiceViews();
        mnuFile.addSeparator();
        mnuFile.add(exit);
        ((DefaultTreeModel) navTree.getModel()).reload();
        navTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        navTree.addTreeSelectionListener(e -> navTree_valueChanged(e));

        actionViewPane.getViewport().setBackground(mainBackground);
        JScrollPane navPane = new JScrollPane(navTree);
        navPane.setMinimumSize(new Dimension(200, 100));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, navPane, actionViewPane);
        split.setDividerLocation(240);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(1024, 720);
        setLocationRelativeTo(null);
    }

    /**
     * Shows the parameter panel of the selected node; a panel is built on its first showing and
     * refreshed on the next. The panels have no commands in mnuCmd.
     */
    void navTree_valueChanged(TreeSelectionEvent e)
    {
        Object node = navTree.getLastSelectedPathComponent();
        if (node == commParamNode || node == driveSideParamNode)
            mnuCmd.setVisible(false);
        if (node == commParamNode)
        {
            if (commParamPanel == null)
                commParamPanel = new CommunicationParamPanel(this);
            else
                commParamPanel.refresh();
            actionViewPane.setViewportView(commParamPanel);
        }
        else if (node == driveSideParamNode)
        {
            if (driveSideParamPanel == null)
                driveSideParamPanel = new DriveSideParamPanel(this);
            else
                driveSideParamPanel.refresh();
            actionViewPane.setViewportView(driveSideParamPanel);
        }
    }

    /** Selects a navigation node, as a click on it does. */
    public void showView(DefaultMutableTreeNode node)
    {
        navTree.setSelectionPath(new TreePath(node.getPath()));
    }

    /**
     * Reads the configuration model again from the controller and shows the selected view again.
     * The device model stays the same object: the panes' tables are its table models.
     */
    public void refresh()
    {
        if (bRefreshWithLoading)
        {
            // A pane may have left the dialog modal; the caller hides it after this returns.
            m_loadingDlg.setModal(false);
            m_loadingDlg.setMsg(getProperty("MainFrameLoading"));
            m_loadingDlg.setLocationRelativeTo(this);
            m_loadingDlg.setVisible(true);
            bRefreshWithLoading = false;
        }
        currentDevice.initConfigModel();
        TreePath path = navTree.getSelectionPath();
        navTree.clearSelection();
        navTree.setSelectionPath(path);
    }

    static Properties load(String name)
    {
        Properties p = new Properties();
        try (InputStream in = MainFrame.class.getResourceAsStream(name))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(name, e);
        }
        return p;
    }

    /** English text of a key; the key itself where the strings file has none. */
    public String getProperty(String key)
    {
        return strings.getProperty(key, key);
    }

    /** A setting; "" where the settings file has none. */
    public String getSets(String key)
    {
        return sets.getProperty(key, "");
    }

    public DummyDevice getCurrentDevice()
    {
        return currentDevice;
    }

    /** The controller's firmware version, such as "3.49A". */
    String getFwVersion()
    {
        return currentDevice.realDevice.getFwVersion();
    }

    /** Whether the controller's firmware has a feature: from the version named by setting "fw_FEATURE". */
    public boolean isFwSupport(String feature)
    {
        return getFwVersion().compareTo(getSets("fw_" + feature)) >= 0;
    }

    /** A dotted IPv4 address: four decimal numbers 0-255. */
    public static boolean isValidIPV4(String ip)
    {
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4)
            return false;
        for (String part : parts)
        {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255)
                return false;
        }
        return true;
    }

    /** An IPv4 address or an IPv6 address (groups of 1-4 hex digits, "::" at most once). */
    public static boolean isValidIp(String ip)
    {
        if (isValidIPV4(ip))
            return true;
        String[] halves = ip.split("::", -1);
        if (halves.length > 2)
            return false;
        int groups = 0;
        for (String half : halves)
        {
            if (half.isEmpty())
                continue;
            for (String group : half.split(":", -1))
            {
                if (!group.matches("[0-9a-fA-F]{1,4}"))
                    return false;
                groups++;
            }
        }
        return halves.length == 2 ? groups < 8 : groups == 8;
    }

    /** The image of a key from images/KEY.gif or .png beside this class; a blank image where there is none. */
    public ImageIcon getImageIcon(String key)
    {
        for (String type : new String[] {".gif", ".png"})
        {
            URL url = MainFrame.class.getResource("images/" + key + type);
            if (url != null)
                return new ImageIcon(url);
        }
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    /** The text of a controller assignment: 0 the primary controller (slot A), else the secondary (slot B). */
    public String getCtlrAssignItem(int assign, boolean bySlot)
    {
        if (bySlot)
            return getProperty(assign == 0 ? "CtlrAssignSlotA" : "CtlrAssignSlotB");
        return getProperty(assign == 0 ? "CtlrAssignPrimary" : "CtlrAssignSecondary");
    }

    public void setCursorStartWait()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setCursorStopWait()
    {
        setCursor(Cursor.getDefaultCursor());
    }

    // ---- configuration information tree ----

    /** The information tree's navigation node, the root of the tree, the list that fills it and its view. */
    public DefaultMutableTreeNode infoTreeNode = new DefaultMutableTreeNode();
    public DefaultMutableTreeNode infoRootNode = new DefaultMutableTreeNode();
    public InfoTreeNodeList infoTreeNodeList;
    public JTree infoTree = new JTree(infoRootNode);
    /** Asks for the file an export writes, or for the XML file to apply. */
    public JFileChooser infoFileChooser = new JFileChooser();

    /** Adds the information tree's navigation nodes, tree listener and menu items (mnuFile). */
    void initInfoTreeViews()
    {
        infoTreeNode.setUserObject(getProperty("InfoPaneTitle"));
        navRoot.add(infoTreeNode);
        infoRootNode.setUserObject(new CfgInfoObject(null, getProperty("InfoPaneTitle"), "XML_TAG_Configuration"));
        infoTreeNodeList = new InfoTreeNodeList(this, infoRootNode);
        navTree.addTreeSelectionListener(e ->
        {
            if (navTree.getLastSelectedPathComponent() == infoTreeNode)
            {
                mnuCmd.setVisible(false);
                reloadInfoTree();
                actionViewPane.setViewportView(infoTree);
            }
        });
        addInfoMenuItem("InfoPaneExportText", e -> saveInfoTree(null));
        addInfoMenuItem("InfoPaneExportXml", e -> saveInfoTree("rootNode"));
        addInfoMenuItem("InfoPaneExportHostLunXml", e -> saveInfoTree("HostLunSetting"));
        addInfoMenuItem("InfoPaneRestoreFromXml", e -> applyInfoXml());
    }

    void addInfoMenuItem(String key, ActionListener action)
    {
        JMenuItem item = new JMenuItem(getProperty(key));
        item.addActionListener(action);
        mnuFile.add(item);
    }

    /** Fills the information tree from the controller again, its RS-232, LAN and host-side rows too. */
    void reloadInfoTree()
    {
        getCurrentDevice().ctlrParameter.update();
        infoTreeNodeList.initTreeData();
        ((DefaultTreeModel) infoTree.getModel()).reload();
    }

    /** Writes the tree as text (type null) or as XML of a type to a file the user names. */
    void saveInfoTree(String type)
    {
        if (infoFileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        reloadInfoTree();
        byte[] data = type == null ? infoTreeNodeList.outputAsByteArray_Text() : infoTreeNodeList.outputAsByteArray_XML(type);
        try
        {
            Files.write(infoFileChooser.getSelectedFile().toPath(), data);
        }
        catch (IOException ex)
        {
            msg.showMessageDialog(ex.toString(), getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Applies the settings of an XML file the user names to the controller; its refresh shows the view again. */
    void applyInfoXml()
    {
        if (infoFileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        infoTreeNodeList.readXmlAndSetting(infoFileChooser.getSelectedFile().getPath());
    }

    // ---- data service panes (split mirror, volume copy, host LUN map) ----

    public HostLunPanel hostlunpanel;
    public SplitMirrorPane splitMirrorPane;
    public VolumeCopyPane volumeCopyPane;
    public DefaultMutableTreeNode hostLunNode = new DefaultMutableTreeNode();

    /**
     * Adds the data service panes' navigation nodes and tree listeners, and the host LUN map's node;
     * the panes fill mnuCmd themselves. The volume-copy pane shares the split-mirror pane's create
     * frame, so it comes second.
     */
    void initDataServiceViews()
    {
        hostlunpanel = new HostLunPanel(this);
        splitMirrorPane = new SplitMirrorPane(this);
        volumeCopyPane = new VolumeCopyPane(this);
        navRoot.add(splitMirrorPane.getRootNode());
        navRoot.add(volumeCopyPane.getRootNode());
        navTree.addTreeSelectionListener(splitMirrorPane.getTreeSelectionListener());
        navTree.addTreeSelectionListener(volumeCopyPane.getTreeSelectionListener());
        hostLunNode.setUserObject(getProperty("NavHostLunMap"));
        navRoot.add(hostLunNode);
        navTree.addTreeSelectionListener(e ->
        {
            if (navTree.getLastSelectedPathComponent() == hostLunNode)
            {
                mnuCmd.setVisible(false);
                hostlunpanel.refresh();
                actionViewPane.setViewportView(hostlunpanel);
            }
        });
    }
}
