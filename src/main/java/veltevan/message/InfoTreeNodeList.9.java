package veltevan.message;
import autoraidclass.Device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import veltevan.DummyChannel;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummySCSIID;
import veltevan.MainFrame;
import veltevan.SetTextCall;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

/**
 * Writes the configuration info tree out as indented text or XML, and applies settings read back
 * from an XML file to the current device.
 */
public class InfoTreeNodeList implements SetTextCall {

    MainFrame mainFrame; // access to the main frame

    JOptionPanel msg;

    // root of the configuration info tree
    DefaultMutableTreeNode rootNode = null;

    DefaultMutableTreeNode lunSettingNode = null; // Store the LUN setting

    /**
     * tz counts quarter hours from UTC. For example, -22 gives "-05:30" and 0 gives "+00:00". The
     * hour part is zero-padded to two digits and the minutes are always 00, 15, 30 or 45.
     */
    public static String getTimeZoneString(int tz) {
        String timeZone;
        if (tz < 0) {
            timeZone = "-";
            tz = tz * (-1);
        } else
            timeZone = "+";
        // The sign was split off above, so tz is never negative here. That keeps both / and %
        // positive.
        timeZone += (tz / 4 < 10 ? "0" : "") + Integer.toString(tz / 4)
                + ":"
                + (tz % 4 == 0 ? "00" : Integer.toString(tz % 4 * 15));
        return timeZone;
    }

    /**
     * period is in seconds. It is shown in the largest unit that divides it exactly. Weeks must be
     * tested before days because every week count is also a whole number of days. For example,
     * 7200 gives "2 Hours", 172800 gives "2 Days" and 90 gives "90 Secs".
     */
    private String GetTaskSchedulePeriodString(int period) {
        String ret = "";
        if (period == 0)
            ret = "Once";
        else if (period % 604800 == 0) // week
            if (period == 604800) // 1 week
                ret = "1 Week";
            else
                ret = period / 604800 + " Weeks";
        else if (period % 86400 == 0) // day
            if (period == 86400) // 1 day
                ret = "1 Day";
            else
                ret = period / 86400 + " Days";
        else if (period % 3600 == 0) // hour
            if (period == 3600) // 1 hour
                ret = "1 Hour";
            else
                ret = period / 3600 + " Hours";
        else if (period % 60 == 0)
            if (period == 60)
                ret = "1 Min";
            else
                ret = period / 60 + " Mins";
        else if (period == 1)
            ret = "1 Sec";
        else
            ret = period + " Secs";
        return ret;
    }

    /**
     * Type 0 writes each node's toString() on its own line, indented by one tab per level below
     * the root.
     */
    public byte[] outputAsByteArray_Text() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(buf);
        outputAsByteArray(rootNode, 0, 0, out); // output in text format
        out.flush();
        return buf.toByteArray();
    }

    /**
     * Only "rootNode" and "HostLunSetting" produce output. Any other type returns an empty array.
     */
    public byte[] outputAsByteArray_XML(String type) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(buf);
        if (type.equals("rootNode"))
            outputAsByteArray(rootNode, 1, 0, out); // Output xml
            // format.
        else if (type.equals("HostLunSetting"))
            outputAsByteArray(checkNodeMember(rootNode), 1, 0, out); // Output
        // xml
        // format.
        out.flush();
        return buf.toByteArray();
    }

    /**
     * Replaces the children of the given node with the LUN setting node, if any.
     */
    private DefaultMutableTreeNode checkNodeMember(
            DefaultMutableTreeNode rootNode) {
        // This is the same node object, not a copy. The children are removed from the tree that
        // the other exports also read.
        DefaultMutableTreeNode outputLunSettingNode = rootNode;
        outputLunSettingNode.removeAllChildren();
        // DefaultMutableTreeNode.add first detaches lunSettingNode from any earlier parent.
        if (lunSettingNode != null)
            outputLunSettingNode.add(lunSettingNode);
        return outputLunSettingNode;
    }

    /**
     * Walks the tree depth-first. type 0 writes text lines. Any other type writes XML, where nodes
     * with children become open and close tags and leaves become single elements. Every user
     * object must be a CfgInfoObject.
     */
    private void outputAsByteArray(DefaultMutableTreeNode node, int type,
                                   int depth, PrintWriter out) {
        if (node == null)
            return;
        if (node.getChildCount() > 0) {
            DefaultMutableTreeNode child = null;
            CfgInfoObject info = (CfgInfoObject) node.getUserObject();
            // Output info
            if (type == 0) {
                for (int i = 0; i < depth; i++)
                    out.write("\t");
                // Text output uses CRLF line ends when the JVM runs on Windows and LF elsewhere.
                // The XML branch always uses LF.
                if (System.getProperty("os.name").toUpperCase().startsWith("WIN"))
                    out.write(info.toString() + "\r\n");
                else
                    out.write(info.toString() + "\n");
            } else {
                String attrib = "";
                // A parent node's value is written as an attrib attribute, but only when it is
                // non-empty.
                if (!info.getValueString().equals(""))
                    attrib = " attrib=\"" + info.getValueString() + "\"";
                out.write("<" + mainFrame.getSets(info.XmlTagKey) + attrib
                        + ">\n");
            }
            // Travel children nodes
            for (int i = 0; i < node.getChildCount(); i++) {
                child = (DefaultMutableTreeNode) node.getChildAt(i);
                // depth affects only the tab indentation of text output. XML output is not
                // indented.
                outputAsByteArray(child, type, depth + 1, out);
            }
            // finish this node
            if (type != 0)
                out.write("</" + mainFrame.getSets(info.XmlTagKey) + ">\n\n");
        } else {
            CfgInfoObject info = (CfgInfoObject) node.getUserObject();
            // tab depth
            if (type == 0) {
                for (int i = 0; i < depth; i++)
                    out.write("\t");
                if (System.getProperty("os.name").toUpperCase().startsWith("WIN"))
                    out.write(info.toString() + "\r\n");
                else
                    out.write(info.toString() + "\n");
            } else {
                // We will handle "<=,>=,<,>" if found in XML file
                String strTemp = info.getValueString();
                // "<=" and ">=" must be replaced before the single "<" and ">". Otherwise they
                // would already have become "&lt;=" and "&gt;=".
                strTemp = strTemp.replaceAll("<=", "&le;");
                strTemp = strTemp.replaceAll(">=", "&ge;");
                strTemp = strTemp.replaceAll("<", "&lt;");
                strTemp = strTemp.replaceAll(">", "&gt;");
                // Replace zero bytes of exported Unicode text with spaces.
                byte[] bb = strTemp.getBytes();
                // The string is rebuilt only when a zero byte was found. Otherwise the escaped
                // string is kept unchanged.
                boolean bSrcASCII = true;
                for (int i = 0; i < bb.length; i++)
                    if (bb[i] == 0) {
                        bb[i] = 32;
                        bSrcASCII = false;
                    }
                // Write to file...
                if (!bSrcASCII)
                    strTemp = new String(bb);
                // trim also strips spaces that came from zero bytes at either end of the value.
                strTemp = strTemp.trim();
                out.write("<" + mainFrame.getSets(info.XmlTagKey) + ">"
                        + strTemp + "</"
                        + mainFrame.getSets(info.XmlTagKey) + ">\n");
            }
        }
    }


    /**
     * Parses the file and, outside dummy mode, applies each settings section and then reports the
     * result in a dialog. A parse failure only writes a debug message and returns. No dialog is
     * shown, and the loading dialog is not hidden here.
     */
    public void readXmlAndSetting(String xmlFileName) {
        File xmlFile = new File(xmlFileName);

        Document doc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            // Factory features apply to builders created after they are set, so the builder must
            // be created after the setFeature calls.
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(xmlFile);
        } catch (Exception e) {
            Tool.printDebugMsg("Problem parsing the file: "
                    + xmlFile.toString() + "\n" + e.toString());
            return;
        }

        // In dummy mode the file is parsed but nothing is applied and no message is shown.
        if (!mainFrame.dummyMode) {
            String errMsg = XMLparserTree(doc.getDocumentElement());
            // The device view is refreshed before the loading dialog is hidden and the result
            // message is shown.
            mainFrame.bRefreshWithLoading = true;
            mainFrame.refresh();
            mainFrame.m_loadingDlg.setVisible(false);
            // An empty errMsg means every section was applied.
            if (!errMsg.equals(""))
                msg.showMessageDialog(errMsg, mainFrame
                        .getProperty("MessageTitleError"),
                        JOptionPane.ERROR_MESSAGE);
            else
                msg.showMessageDialog(mainFrame
                                .getProperty("InfoPaneRestoreFromXml_msg1")
                                + "!"
                                + "\n"
                                + mainFrame
                                .getProperty("notificationResetAfterOperation")
                                + " ",
                        mainFrame.getProperty("MessageTitleInfo"),
                        JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Applies the sections in a fixed order and stops at the first parser that returns non-zero.
     * Sections applied before that point stay applied. The result is the localized error text for
     * the failing section, or "" when all succeed.
     */
    private String XMLparserTree(Element root) {
        String strRet = "";
        if (hostSideParamParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_HostSide_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg2");
            return strRet;
        }
        if (drvSideParamParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_DriveSide_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg3");
            return strRet;
        }
        if (dskArrayParamParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_DiskArray_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg4");
            return strRet;
        }
        if (cacheParamParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_CacheParam_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg5");
            return strRet;
        }
        if (netSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_Communication_Lan"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg6");
            return strRet;
        }
        if (channelSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_Channel_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg7");
            return strRet;
        }
        if (ctrlSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_Controller_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg8");
            return strRet;
        }
        if (lunSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_Host_Lun_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg9");
            return strRet;
        }
        if (WWNSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_WWN_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg11");
            return strRet;
        }
        if (comportSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_Communication_Rs232"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg10");
            return strRet;
        }
        return strRet;
    }

    /* Host LUN mapping settings */
    private int lunSettingParser(NodeList nodes) {
        // retCode is never changed, so this always returns 0. The result of lunParser is not
        // checked.
        int retCode = 0;
        int logChNo = -1;
        int scsiid = -1;
        boolean isChanged = false;

        for (int i = 0; i < nodes.getLength(); i++) {
            Node root = nodes.item(i);
            for (Node child = root.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE
                        && child.getNodeName().equalsIgnoreCase(
                        mainFrame.getSets("XML_TAG_Host_Lun_Channel"))) {
                    if (child.getAttributes().getLength() > 0) {
                        // The channel's logical number is read from its first attribute, whatever
                        // that attribute is named.
                        Node fChild = child.getAttributes().item(0);
                        // If that value is null, logChNo keeps the previous channel's number, or
                        // -1 for the first channel.
                        if (fChild.getNodeValue() != null)
                            logChNo = Integer.parseInt(fChild.getNodeValue());

                        NodeList nChild = child.getChildNodes();
                        fChild = null;
                        for (int j = 0; j < nChild.getLength(); j++) {
                            Node iChild = nChild.item(j);
                            if (iChild.getNodeType() == Node.ELEMENT_NODE
                                    && iChild.getNodeName()
                                    .equalsIgnoreCase(
                                            mainFrame
                                                    .getSets("XML_TAG_Host_Lun_SCSI_ID"))) {
                                if (iChild.getAttributes().getLength() > 0) {
                                    fChild = iChild.getAttributes().item(0);
                                    // A non-numeric SCSI ID makes parseInt throw
                                    // NumberFormatException. Nothing here or in readXmlAndSetting
                                    // catches it.
                                    scsiid = Integer.parseInt(fChild
                                            .getNodeValue());
                                    lunParser(iChild, logChNo, scsiid);
                                }
                            }
                        }
                    }
                }
            }
        }
        return retCode;
    }

    /**
     * Adds one WWN alias to the real device for every name and host ID pair found in the first WWN
     * setting element. Always returns 0.
     */
    private int WWNSettingParser(NodeList nodes) {
        int retCode = 0;
        String name = "";
        String id = "";
        int nameId = 0;
        int idId = 0;
        Device device = mainFrame.getCurrentDevice().realDevice;
        // Only the first matching section is read, and only when the file has one.
        if (nodes.item(0) != null) {
            for (Node child = nodes.item(0).getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE
                        && child.getNodeName().equalsIgnoreCase(
                        mainFrame.getSets("XML_TAG_WWN_Alias"))) {

                    NodeList nChild = child.getChildNodes();

                    for (int j = 0; j < nChild.getLength(); j++) {
                        Node iChild = nChild.item(j);

                        if (iChild.getNodeType() == Node.ELEMENT_NODE
                                && iChild.getNodeName().equalsIgnoreCase(
                                mainFrame.getSets("XML_TAG_WWN_Name"))) {
                            NodeList sChild = iChild.getChildNodes();
                            for (int k = 0; k < sChild.getLength(); k++) {
                                Node lChild = sChild.item(k);
                                // If the element holds several text nodes, only the last one is
                                // kept.
                                if (lChild.getNodeType() == Node.TEXT_NODE) {
                                    name = lChild.getNodeValue();
                                    nameId++;
                                }
                            }
                        } else if (iChild.getNodeType() == Node.ELEMENT_NODE
                                && iChild.getNodeName().equalsIgnoreCase(
                                mainFrame
                                        .getSets("XML_TAG_WWN_Host_ID"))) {
                            NodeList sChild = iChild.getChildNodes();
                            for (int k = 0; k < sChild.getLength(); k++) {
                                Node lChild = sChild.item(k);
                                if (lChild.getNodeType() == Node.TEXT_NODE) {
                                    id = lChild.getNodeValue();
                                    idId++;
                                }
                            }
                        }

                        try {
                            // The check runs after each child, so the name and the host ID may
                            // appear in either order. Both are cleared after a successful add. A
                            // value whose partner is missing carries over into the next alias.
                            if ((id.compareToIgnoreCase("") != 0) && (name.compareToIgnoreCase("") != 0)) {
                                device.addWwn(id, name);
                                id = "";
                                name = "";
                            }
                        } catch (Exception ex) {
                            Tool.printDebugMsg(ex);
                            ex.printStackTrace();
                        }

                    }
                }
            }
        }
        return retCode;
    }

    /**
     * Maps every LUN element under one SCSI ID element, on channel logChNo, either as a plain LUN
     * or through filter entries. Returns -1 when the SCSI ID is not found on that channel.
     * Otherwise returns 0.
     */
    private int lunParser(Node lunRoot, int logChNo, int scsiid) {
        int retCode = 0;
        int scsilun = -1;
        int LdLvId = -1;
        int partitionNo = -1;
        int filterType = -1; // 0-Include, 1-Exclude
        int accessMode = -1; // 0-ReadWrite, 1-ReadOnly
        boolean isFilter = false;
        String strName = "";
        String strId = "";
        String strMask = "";

        NodeList nodes = lunRoot.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE
                    && child.getNodeName().equalsIgnoreCase(
                    mainFrame
                            .getSets("XML_TAG_Host_Lun_Number"))) {
                Node fChild = child.getAttributes().item(0);
                // The LUN number is read from the first attribute of the LUN element.
                scsilun = Integer.parseInt(fChild.getNodeValue());
                NodeList nChild = child.getChildNodes();
                for (int j = 0; j < nChild.getLength(); j++) {
                    fChild = nChild.item(j);
                    if (fChild.getNodeType() == Node.ELEMENT_NODE
                            && fChild.getNodeName().equalsIgnoreCase(
                            mainFrame
                                    .getSets("XML_TAG_Host_Lun_Filter_Entry"))) {
                        // The break leaves fChild pointing at the filter entry element, which is
                        // read again below.
                        isFilter = true;
                        break;
                    }
                }

                // Searches the current device's host channels for the one whose logical number
                // equals logChNo.
                ArrayList hostChls = new ArrayList(mainFrame.getCurrentDevice().HCs.values());
                DummyChannel chl = null;
                for (int j = 0; j < hostChls.size(); j++) {
                    chl = (DummyChannel) hostChls.get(j);
                    if (chl.getChannelLogicalNum() == logChNo)
                        break;
                }
                DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
                DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
                chl.pscsiid.values().toArray(pids);
                chl.sscsiid.values().toArray(sids);
                DummySCSIID scsi = null;
                // Primary IDs come first, then secondary IDs, in one index. For example, with 2
                // primary and 3 secondary IDs, j = 3 selects sids[1].
                for (int j = 0; j < (chl.pscsiid.size() + chl.sscsiid.size()); j++) {
                    if (j < chl.pscsiid.size())
                        scsi = pids[j];
                    else
                        scsi = sids[j - chl.pscsiid.size()];
                    if (scsi.scsiid == scsiid)
                        break;
                    scsi = null;
                }
                // An unknown SCSI ID abandons this LUN and all LUN elements after it in this SCSI
                // ID element.
                if (scsi == null)
                    return -1;
                // These two values are cleared for each LUN, so one LUN's target never leaks into
                // the next.
                LdLvId = -1;
                partitionNo = -1;
                if (isFilter) {
                    // These are cleared once per LUN, not once per filter. A filter that omits a
                    // field inherits it from the previous filter of the same LUN.
                    filterType = -1;
                    accessMode = -1;
                    strId = "";
                    strMask = "";
                    strName = "";

                    // Reads from the filter entry located by the break above.
                    nChild = fChild.getChildNodes();
                    for (int k = 0; k < nChild.getLength(); k++) {
                        fChild = nChild.item(k);

                        if (fChild.getNodeType() == Node.ELEMENT_NODE
                                && fChild
                                .getNodeName()
                                .equalsIgnoreCase(
                                        mainFrame
                                                .getSets("XML_TAG_Host_Lun_Filter"))) {
                            NodeList nnChild = fChild.getChildNodes();

                            for (int l = 0; l < nnChild.getLength(); l++) {
                                fChild = nnChild.item(l);

                                if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_LdLvID"))) {
                                    // The LD/LV ID is stored in hex, while the partition index
                                    // below is decimal.
                                    if (fChild.getFirstChild() != null)
                                        LdLvId = Integer.parseInt(fChild
                                                .getFirstChild()
                                                .getNodeValue(), 16);
                                } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_Partition_Index"))) {
                                    if (fChild.getFirstChild() != null)
                                        partitionNo = Integer
                                                .parseInt(fChild.getFirstChild()
                                                        .getNodeValue());
                                } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_Filter_Host_ID"))) {
                                    if (fChild.getFirstChild() != null)
                                        strId = fChild.getFirstChild()
                                                .getNodeValue();
                                } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_Filter_ID_Mask"))) {
                                    if (fChild.getFirstChild() != null)
                                        strMask = fChild.getFirstChild()
                                                .getNodeValue();
                                } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_Filter_Type"))) {
                                    if (fChild.getFirstChild() != null) {
                                        // The type is matched against the localized Include and
                                        // Exclude labels. Any other text leaves filterType at -1.
                                        // Access mode is handled the same way.
                                        if (fChild
                                                .getFirstChild()
                                                .getNodeValue()
                                                .equalsIgnoreCase(
                                                        mainFrame
                                                                .getProperty("hostLunMapFrameFilterType_Include")))
                                            filterType = 0;
                                        else if (fChild
                                                .getFirstChild()
                                                .getNodeValue()
                                                .equalsIgnoreCase(
                                                        mainFrame
                                                                .getProperty("hostLunMapFrameFilterType_Exclude")))
                                            filterType = 1;
                                    }
                                } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_Filter_Access_Mode"))) {
                                    if (fChild.getFirstChild() != null) {
                                        if (fChild
                                                .getFirstChild()
                                                .getNodeValue()
                                                .equalsIgnoreCase(
                                                        mainFrame
                                                                .getProperty("hostLunMapFrameAccessMode_ReadWrite")))
                                            accessMode = 0;
                                        else if (fChild
                                                .getFirstChild()
                                                .getNodeValue()
                                                .equalsIgnoreCase(
                                                        mainFrame
                                                                .getProperty("hostLunMapFrameAccessMode_ReadOnly")))
                                            accessMode = 1;
                                    }
                                } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_Filter_Name"))) {
                                    if (fChild.getFirstChild() != null)
                                        strName = fChild.getFirstChild()
                                                .getNodeValue();
                                }
                            }

                            scsi.getLun(scsilun);
                            DummyFilter filter = null;
                            try {
                                DummyLD ld = mainFrame.getCurrentDevice().getLd(
                                        LdLvId);
                                // An ID that is not a known LD is treated as an LV ID.
                                if (ld != null) {
                                    // An LD that belongs to a logical volume is skipped, and
                                    // continue moves on to the next filter element.
                                    if (ld.logicalVolumeId != 0)
                                        continue;
                                    // The defaults are used only when both the host ID and the
                                    // mask are empty. They also replace any filter type and access
                                    // mode read from the file: 0 is Include and 1 is ReadOnly.
                                    if (strId.equals("") && strMask.equals("")) {
                                        // No host ID and mask given: use a default entry.
                                        strId = "0000000000000000";
                                        strMask = "0000000000000000";
                                        filterType = 0;
                                        accessMode = 1;
                                    }
                                    filter = new DummyFilter(
                                            LdLvId,
                                            0,
                                            partitionNo,
                                            0L,
                                            (Long) ld.getPartition().get(
                                                    partitionNo),
                                            strName, strId, strMask,
                                            filterType, accessMode, false);
                                    scsi.addFilter(scsilun, ld, chl
                                            .getChannelLogicalNum(),
                                            partitionNo, filter);
                                } else {
                                    DummyLV lv = mainFrame.getCurrentDevice()
                                            .getLv(LdLvId);
                                    filter = new DummyFilter(
                                            0,
                                            LdLvId,
                                            partitionNo,
                                            0L,
                                            (Long) lv.getPartition().get(
                                                    partitionNo),
                                            strName, strId, strMask,
                                            filterType, accessMode, false);
                                    scsi.addFilter(scsilun, lv, chl
                                            .getChannelLogicalNum(),
                                            partitionNo, filter);
                                }
                            } catch (Exception ex) {
                                Tool.printDebugMsg(ex);
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Reset so the next LUN element decides again whether it has a filter entry.
                    isFilter = false;
                } else {
                    // Without a filter entry, only the LD/LV ID and the partition index are read
                    // from the LUN element itself.
                    nChild = child.getChildNodes();
                    for (int k = 0; k < nChild.getLength(); k++) {
                        fChild = nChild.item(k);
                        if (fChild.getNodeType() == Node.ELEMENT_NODE
                                && fChild
                                .getNodeName()
                                .equalsIgnoreCase(
                                        mainFrame
                                                .getSets("XML_TAG_Host_Lun_LdLvID"))) {
                            if (fChild.getFirstChild() != null)
                                LdLvId = Integer.parseInt(fChild.getFirstChild()
                                        .getNodeValue(), 16);
                        } else if (fChild.getNodeType() == Node.ELEMENT_NODE
                                && fChild
                                .getNodeName()
                                .equalsIgnoreCase(
                                        mainFrame
                                                .getSets("XML_TAG_Host_Lun_Partition_Index"))) {
                            if (fChild.getFirstChild() != null)
                                partitionNo = Integer.parseInt(fChild
                                        .getFirstChild().getNodeValue());
                        }
                    }
                    DummyLD ld = mainFrame.getCurrentDevice().getLd(LdLvId);
                    if (ld != null) {
                        // Here continue skips to the next LUN element, because this branch is not
                        // inside a filter loop.
                        if (ld.logicalVolumeId != 0)
                            continue;
                        // logChNo is used directly here, while the filter branch uses the matched
                        // channel's number.
                        scsi.addlun(scsilun, ld, logChNo, partitionNo, false);
                    } else {
                        DummyLV lv = mainFrame.getCurrentDevice().getLv(LdLvId);
                        scsi.addlun(scsilun, lv, logChNo, partitionNo, false);
                    }
                }
            }

        }
        return retCode;
    }

}
