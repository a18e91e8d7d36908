/*
 * Exercises the main window's configuration information tree and its File menu items: the text and
 * XML exports, the host LUN export, and the restore from an edited XML file. open() replaces the
 * message dialogs and the file chooser before any click, so dialogs are recorded in shown instead
 * of blocking and the chooser hands back the file field. menu() sets that field, clicks the item
 * and returns what was written. The restore tests then read the settings back from the device that
 * the window models.
 */
package veltevan.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import autoraidclass.Channel;
import autoraidclass.Device;
import veltevan.DummyDevice;
import veltevan.MainFrame;

/** The configuration information view of the main window and its File menu items on the stand-in. */
class InfoTreeNodeListTest
{
    /**
     * JUnit gives each test its own temporary directory, so exports from different tests cannot
     * collide.
     */
    @TempDir
    Path dir;
    MainFrame frame;
    Device device;
    /**
     * Set by menu before each click and read by the chooser, so it must hold the target before any
     * item is clicked.
     */
    File file;
    /**
     * Each recorded dialog is kept as "title: message", in the order shown, across every click of
     * a test.
     */
    List<String> shown = new ArrayList<String>();

    /** The window on the stand-in (or in demo mode); its dialogs are kept, its file chooser answers file. */
    void open(String host)
    {
        // A null host opens the window in demo mode.
        frame = new MainFrame(host);
        // The device object under the window's model; the assertions read settings from it
        // directly.
        device = frame.getCurrentDevice().realDevice;
        // Must be replaced before any click so that error and information dialogs do not block the
        // test.
        frame.infoTreeNodeList.msg = new JOptionPanel(frame)
        {
            public void showMessageDialog(String message, String title, int messageType)
            {
                shown.add(title + ": " + message);
            }
        };
        // Both open and save answer approve with the current file, so exports and restores alike
        // use the path that menu set.
        frame.infoFileChooser = new JFileChooser()
        {
            public int showOpenDialog(Component parent)
            {
                setSelectedFile(file);
                return APPROVE_OPTION;
            }

            public int showSaveDialog(Component parent)
            {
                return showOpenDialog(parent);
            }
        };
    }

    /** Clicks the File menu item of a key, with the chooser naming the file name. */
    String menu(String key, String name) throws Exception
    {
        // The target is set before the click, because the chooser reads it while the item's
        // listener runs.
        file = dir.resolve(name).toFile();
        // Items are matched by their shown text, looked up from the property key, and each match
        // is clicked; doClick runs the listeners before it returns.
        for (Component c : frame.mnuFile.getMenuComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(frame.getProperty(key)))
                ((JMenuItem) c).doClick();
        // A restore does not write anything, yet it still returns the file's content because the
        // file already exists; null means nothing was exported.
        return file.exists() ? Files.readString(file.toPath()) : null;
    }

    /**
     * Counts every node below the given one, not the node itself: a root with two children holding
     * three leaves each gives 2 + 3 + 3 = 8.
     */
    int rows(DefaultMutableTreeNode node)
    {
        int n = node.getChildCount();
        for (int i = 0; i < node.getChildCount(); i++)
            n += rows((DefaultMutableTreeNode) node.getChildAt(i));
        return n;
    }

    @Test
    void viewFillsEveryCategory()
    {
        open("localhost");
        // Showing the information node must put the tree itself into the view pane's viewport.
        frame.showView(frame.infoTreeNode);
        assertSame(frame.infoTree, frame.actionViewPane.getViewport().getView());
        // There are 22 categories, and each one must have at least one row under it.
        assertEquals(22, frame.infoRootNode.getChildCount());
        for (int i = 0; i < 22; i++)
            assertTrue(frame.infoRootNode.getChildAt(i).getChildCount() > 0, frame.infoRootNode.getChildAt(i).toString());
    }

    @Test
    void demoTreeShownTwiceKeepsItsRows()
    {
        open(null);
        frame.showView(frame.infoTreeNode);
        // Showing another view and then the tree again must give the same count, so the rows of
        // the first showing are not added a second time.
        int rows = rows(frame.infoRootNode);
        frame.showView(frame.commParamNode);
        frame.showView(frame.infoTreeNode);
        assertEquals(rows, rows(frame.infoRootNode));
        // In demo mode the third category's first row carries the demo controller's name.
        assertEquals("Controller Name: DemoCtlr", frame.infoRootNode.getChildAt(2).getChildAt(0).toString());
    }

    @Test
    void exportsAsText() throws Exception
    {
        open("localhost");
        String text = menu("InfoPaneExportText", "cfg.txt");
        // The text export writes one node per line, indented with one tab per level below the root
        // title.
        assertTrue(text.startsWith("Configuration Information\n\tSoftware Information\n"), text);
        assertTrue(text.contains("\tController\n\t\tController Name: N/A\n\t\tLogo Name: RAID-16\n"), text);
        assertTrue(text.contains("\t\tRedundant Controller Configuration: Primary\n"), text);
        // the management port's IPv6 is disabled
        assertTrue(text.contains("\t\tLAN: 0\n\t\t\tMAC Address: 00:D0:23:00:00:02\n"), text);
        assertTrue(text.contains("\t\t\tIPv6 Mode: Disabled\n"), text);
        assertTrue(text.contains("\t\tBad Block Reassignment Threshold(%): Any Media Error\n"), text);
        // Without an iSCSI host channel the width rows show; the default one is a width too.
        channel(3).setMode(Channel.MODE_DRIVE);
        frame.refresh();
        text = menu("InfoPaneExportText", "cfg2.txt");
        assertTrue(text.contains("Default Transfer Width: Wide\n"), text);
    }

    @Test
    void exportsAsXmlAndTheHostLunMapAlone() throws Exception
    {
        open("localhost");
        Element root = parse(menu("InfoPaneExportXml", "cfg.xml"));
        assertEquals("Configuration", root.getTagName());
        // The XML root holds one element per tree category, 22 in all, like the tree.
        assertEquals(22, children(root).size());
        assertEquals("RAID-16", root.getElementsByTagName("Model_Name").item(0).getTextContent());
        assertEquals("HostA", root.getElementsByTagName("Host_Lun_Filter_Name").item(0).getTextContent());
        // The host LUN export holds only the Host_Lun_Setting element, and that element has three
        // children.
        List<Element> lun = children(parse(menu("InfoPaneExportHostLunXml", "lun.xml")));
        assertEquals(1, lun.size());
        assertEquals("Host_Lun_Setting", lun.get(0).getTagName());
        assertEquals(3, children(lun.get(0)).size());
        assertEquals(22, frame.infoRootNode.getChildCount());
        // The LUN export itself leaves the tree that the other exports read as it was.
        byte[] all = frame.infoTreeNodeList.outputAsByteArray_XML("rootNode");
        frame.infoTreeNodeList.outputAsByteArray_XML("HostLunSetting");
        assertEquals(new String(all), new String(frame.infoTreeNodeList.outputAsByteArray_XML("rootNode")));
        // a pair with a volume copy schedule has no target rows under its source
        device.volCopySchedules.put(device.getSMPs().get(0).uid, new ndmp.data.Schedule());
        // Refresh rebuilds the tree with the schedule in place before the export reads it.
        frame.refresh();
        assertEquals(1, parse(menu("InfoPaneExportXml", "cfg2.xml")).getElementsByTagName("TargetVolumeSet").getLength());
    }

    static Element parse(String xml) throws Exception
    {
        // Parses the bytes in the platform's default charset and returns the root element.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new java.io.ByteArrayInputStream(xml.getBytes())).getDocumentElement();
    }

    /**
     * Keeps only element children, so whitespace text between tags is not counted.
     */
    static List<Element> children(Element e)
    {
        List<Element> ret = new ArrayList<Element>();
        for (int i = 0; i < e.getChildNodes().getLength(); i++)
            if (e.getChildNodes().item(i) instanceof Element)
                ret.add((Element) e.getChildNodes().item(i));
        return ret;
    }

    /** Replaces one text of the exported file, which must be there. */
    static String edit(String xml, String from, String to)
    {
        // Fails the test when the exported text is absent, so a change in the export format cannot
        // leave the XML silently unedited.
        assertTrue(xml.contains(from), from);
        // The pattern and the replacement are both quoted, so "(" and "$" are taken literally;
        // "(Default)4<" would otherwise be read as a group.
        return xml.replaceFirst(java.util.regex.Pattern.quote(from), java.util.regex.Matcher.quoteReplacement(to));
    }

    @Test
    void appliesAnEditedExport() throws Exception
    {
        open("localhost");
        String xml = menu("InfoPaneExportXml", "cfg.xml");
        // Adds a password element before the name and uses a name containing escaped "<" and "&",
        // which must reach the device unescaped as "Lab<=1&2".
        xml = edit(xml, "<Controller_Name>N/A<", "<Controller_Passwd>pw1</Controller_Passwd><Controller_Name>Lab&lt;=1&amp;2<");
        xml = edit(xml, "<HostSide_MaxIoCount>256<", "<HostSide_MaxIoCount>128<");
        xml = edit(xml, "<HostSide_LunsPerID>8 LUNs<", "<HostSide_LunsPerID>2<");
        xml = edit(xml, "(Default)4<", "8<");
        xml = edit(xml, "(TYPE = 0X7F) No Device Present", "(TYPE = 0X0) Direct-Access Device");
        xml = edit(xml, "Loop only", "Point to point only");
        xml = edit(xml, "<DriveSide_AutoAssignGlobal>Disabled<", "<DriveSide_AutoAssignGlobal>Enabled<");
        xml = edit(xml, "<DiskArray_Priority>Low<", "<DiskArray_Priority>High<");
        xml = edit(xml, "<DiskArray_InitialWrite>Disabled<", "<DiskArray_InitialWrite>Enabled<");
        xml = edit(xml, "<DiskArray_ResponseTimeout>Disabled<", "<DiskArray_ResponseTimeout>160<");
        xml = edit(xml, "<CacheParam_WritePolicy>Enabled<", "<CacheParam_WritePolicy>Disabled<");
        xml = edit(xml, "<CacheParam_CacheSyncPeriod>Disabled<", "<CacheParam_CacheSyncPeriod>60<");
        xml = edit(xml, "192.0.2.20<", "192.0.2.30<");
        xml = edit(xml, "<Channel_SID>1</Channel_SID>", "<Channel_SID>4, 5</Channel_SID>");
        // Inserts a mapping of LUN 2 under channel 1, ID 0, which the getHostLun(1, 0, 2)
        // assertion looks for after the apply.
        xml = edit(xml, "<Host_Lun_Channel attrib=\"1\">\n<Host_Lun_SCSI_ID attrib=\"0\">\n", "<Host_Lun_Channel attrib=\"1\">\n"
            + "<Host_Lun_SCSI_ID attrib=\"0\">\n<Host_Lun_Number attrib=\"2\"><Host_Lun_LdLvID>3E71A9C4</Host_Lun_LdLvID>"
            + "<Host_Lun_Partition_Index>1</Host_Lun_Partition_Index></Host_Lun_Number>\n");
        // Adds a second WWN alias; the apply must store it as the second WWN name.
        xml = edit(xml, "<WWN_Setting>", "<WWN_Setting><WWN_Alias><WWN_Name>HostB</WWN_Name><WWN_Host_ID>210000E08B0A1B2D</WWN_Host_ID></WWN_Alias>");
        xml = edit(xml, "<Communication_Rs232_Baudrate>9600<", "<Communication_Rs232_Baudrate>19200<");
        xml = edit(xml, "<Communication_Rs232_Emulation>Disabled<", "<Communication_Rs232_Emulation>Enabled<");
        Files.writeString(dir.resolve("edited.xml"), xml);
        // The restore reads the edited file through the chooser, applies it and reports through
        // the recorded dialog.
        menu("InfoPaneRestoreFromXml", "edited.xml");

        // A full apply gives exactly one information dialog, which carries the reset notice.
        assertEquals("Information: " + frame.getProperty("InfoPaneRestoreFromXml_msg1") + "!\n"
            + frame.getProperty("notificationResetAfterOperation") + " ", shown.get(0));
        // The loading dialog must be hidden once the apply is done.
        assertFalse(frame.m_loadingDlg.isVisible());
        assertEquals("Lab<=1&2", device.getControllerName());
        assertEquals("pw1", device.getSetting("password", null));
        assertEquals(8, device.getPage61().getCurrentHostQueCount());
        assertEquals(2, device.getPage61().getCurrentLuns());
        assertEquals(8, device.getPage61().getMaximumConcurrentHostLUNConnections());
        assertEquals(1, device.getPage61().getPeripheralDeviceType());
        assertEquals(0x10, device.getPage61().getMode() & 0x30);
        assertEquals(0x40000, device.getPage62().getMode() & 0x40000);
        assertEquals(3, device.getPage41().getCurrentRebuildPriIndex());
        assertEquals(2, device.getPage41().getWriteVeriMode());
        assertEquals(1, device.getPage41().getMaximumDriveResponseTimeout());
        assertEquals(0x30000, device.getPage31().getMode());
        assertEquals("192.0.2.30", ((String[]) device.getNetworkParameter().get(1))[11]);
        assertEquals("[4, 5]", java.util.Arrays.toString(channel(2).getSids()));
        assertNotNull(device.getHostLun(1, 0, 2));
        assertEquals("HostB", device.getWwnNames().get(1)[1]);
        assertEquals(6, device.getRs232Baudrate(0));
        assertEquals(1, device.getRs232Termination(0));

        // The new name holds "<=" and "&", which the next export must write so that it reads back.
        menu("InfoPaneExportXml", "again.xml");
        menu("InfoPaneRestoreFromXml", "again.xml");
        // The second restore adds exactly one more dialog, and it is again an information message.
        assertEquals(2, shown.size());
        assertTrue(shown.get(1).startsWith("Information: "), shown.get(1));
        assertEquals("Lab<=1&2", device.getControllerName());
        assertEquals("0", ((String[]) device.getNetworkParameter().get(1))[5]);
        assertEquals(6, device.getRs232Baudrate(0));
    }

    @Test
    void applyingKeepsTheModelThePanesShow() throws Exception
    {
        open("localhost");
        DummyDevice model = frame.getCurrentDevice();
        menu("InfoPaneExportXml", "cfg.xml");
        // Shown as a click shows it, the pane leaves the loading dialog modal; the refresh after
        // applying must not wait on it.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingUtilities.invokeAndWait(() ->
        {
            frame.showView(frame.splitMirrorPane.getRootNode());
            try
            {
                menu("InfoPaneRestoreFromXml", "cfg.xml");
            }
            catch (Exception e)
            {
                // A Runnable cannot throw checked exceptions, so any failure is wrapped and
                // surfaces through the assertion.
                throw new IllegalStateException(e);
            }
        }));
        // Applying must refresh the model in place, not replace it, because the panes keep a
        // reference to this object.
        assertSame(model, frame.getCurrentDevice());
        assertFalse(frame.m_loadingDlg.isVisible());
    }

    Channel channel(int physicalNum)
    {
        // Returns the first channel with that physical number, or null if there is none.
        for (Channel c : device.channels)
            if (c.physicalNum == physicalNum)
                return c;
        return null;
    }

    @Test
    void aFileThatDoesNotParseIsReported() throws Exception
    {
        open("localhost");
        Files.writeString(dir.resolve("bad.xml"), "<Configuration><Controller_Setting>");
        // The dialog is shown first so the test proves that the parse error path hides it again.
        frame.m_loadingDlg.setVisible(true);
        menu("InfoPaneRestoreFromXml", "bad.xml");
        // A parse failure is reported as an error dialog whose message starts with the fixed text,
        // followed by the parser's own detail.
        assertTrue(shown.get(0).startsWith("Error: Problem parsing the file: "), shown.get(0));
        assertFalse(frame.m_loadingDlg.isVisible());
    }

    @Test
    void applyingSkipsWhatItCannotMatch() throws Exception
    {
        open("localhost");
        Files.writeString(dir.resolve("odd.xml"), "<Configuration>"
            // a channel with IDs but no type, mode or clock rows
            + "<Channel_Setting><Channel_PhyNumber attrib=\"2\"><Channel_ID><Channel_PID>6</Channel_PID></Channel_ID>"
            + "</Channel_PhyNumber>"
            // a SCSI channel with no termination, parity or clock rows, and a clock row for no channel
            + "<Channel_PhyNumber attrib=\"2\"><Channel_Type>SCSI</Channel_Type><Channel_Mode>Host</Channel_Mode></Channel_PhyNumber>"
            + "<Channel_PhyNumber attrib=\"9\"><Channel_Type>FIBRE</Channel_Type><Channel_Mode>Host</Channel_Mode>"
            + "<Channel_TxClock>Auto</Channel_TxClock></Channel_PhyNumber></Channel_Setting>"
            // a filtered LUN under an unknown channel, a LUN under an unknown SCSI ID, then one under a known ID
            + "<Host_Lun_Setting><Host_Lun_Channel attrib=\"7\"><Host_Lun_SCSI_ID attrib=\"0\"><Host_Lun_Number attrib=\"4\">"
            + "<Host_Lun_Filter_Entry><Host_Lun_Filter><Host_Lun_LdLvID>2A6D1F30</Host_Lun_LdLvID><Host_Lun_Partition_Index>0"
            + "</Host_Lun_Partition_Index></Host_Lun_Filter></Host_Lun_Filter_Entry></Host_Lun_Number></Host_Lun_SCSI_ID></Host_Lun_Channel>"
            + "<Host_Lun_Channel attrib=\"1\"><Host_Lun_SCSI_ID attrib=\"9\"><Host_Lun_Number attrib=\"3\">"
            + "<Host_Lun_LdLvID>3E71A9C4</Host_Lun_LdLvID><Host_Lun_Partition_Index>0</Host_Lun_Partition_Index>"
            + "</Host_Lun_Number></Host_Lun_SCSI_ID><Host_Lun_SCSI_ID attrib=\"1\"><Host_Lun_Number attrib=\"3\">"
            + "<Host_Lun_LdLvID>3E71A9C4</Host_Lun_LdLvID><Host_Lun_Partition_Index>0</Host_Lun_Partition_Index>"
            + "</Host_Lun_Number></Host_Lun_SCSI_ID></Host_Lun_Channel></Host_Lun_Setting>"
            // a LAN whose MAC matches no port, and an empty priority (the default)
            + "<Communication_Lan><Communication_Lan_MacAddr>00:00:00:00:00:09</Communication_Lan_MacAddr>"
            + "<Communication_Lan_Mode>Static</Communication_Lan_Mode></Communication_Lan>"
            + "<DiskArray_Setting><DiskArray_Priority/></DiskArray_Setting>"
            // an empty LUNs-per-ID row (the default) after the fibre connection option
            + "<HostSide_Setting><HostSide_FibreConnectOption>Point to point only</HostSide_FibreConnectOption>"
            + "<HostSide_LunsPerID/></HostSide_Setting></Configuration>");
        // Moves the current rebuild priority off its default, so the empty priority in the file
        // can be seen resetting it.
        device.putSetting("page.4.1.2", 2);
        menu("InfoPaneRestoreFromXml", "odd.xml");
        // the LUNs that could not be mapped are reported
        assertEquals("Error: " + frame.getProperty("InfoPaneRestoreFromXml_msg9"), shown.get(0));
        // The channel row with IDs but no type is still applied, so channel 2 keeps PID 6.
        assertEquals("[6]", java.util.Arrays.toString(channel(2).getPids()));
        // The LUNs under the unknown channel and the unknown SCSI ID are skipped, while the one
        // under the known ID is mapped.
        assertEquals(null, device.getHostLun(2, 0, 4));
        assertEquals(null, device.getHostLun(1, 9, 3));
        assertNotNull(device.getHostLun(1, 1, 3));
        assertEquals("1", ((String[]) device.getNetworkParameter().get(1))[0]);
        assertEquals(device.getPage41().getDefaultRebuildPriIndex(), device.getPage41().getCurrentRebuildPriIndex());
        // The fibre connection option is still applied even though an empty LUNs-per-ID row
        // follows it.
        assertEquals(0x10, device.getPage61().getMode() & 0x30);
    }
}
