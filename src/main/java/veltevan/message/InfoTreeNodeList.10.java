package veltevan.message;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.data.HostSideValidValueList;
import autoraidclass.message.SetPageData;
import java.util.HashMap;
import java.util.Iterator;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

/**
 * Applies settings read from XML nodes to the current device of mainFrame. Tag names come from
 * getSets and are matched case-insensitively; the accepted display strings come from getProperty.
 */
public class InfoTreeNodeList implements SetTextCall {

    MainFrame mainFrame;

    /**
     * Reads the controller settings (name and password) from the given nodes and writes them to the device.<br>
     *
     * @param  nodelist controller setting nodes
     * @return int ret code
     */
    private int ctrlSettingParser(NodeList nodelist) {
        // retCode is never changed, so this always returns 0.
        int retCode = 0;
        NodeList nList = null;
        Node node = null;
        Node fNode = null;
        boolean isChanged = false;

        // 通信オブジェクトを保有する対象デバイス、およびページデータを取得します。
        Device device = mainFrame.getCurrentDevice().realDevice;
        SetPageData pageData = mainFrame.getCurrentDevice().ctlrParameter.setPageData;

        // Only element children of each item are matched; other node types are skipped.
        for (int m = 0; m < nodelist.getLength(); m++) {
            nList = nodelist.item(m).getChildNodes();
            for (int n = 0; n < nList.getLength(); n++) {
                node = nList.item(n);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // コントローラ名
                    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Controller_Name"))) {
                        device.getPage18();
                        pageData.clearPageData();
                        // The name goes into data block 1 of page 0x01/0x08. The shared page data
                        // is cleared first so that no earlier blocks are sent with it.
                        pageData.setPageNumber(0x01, 0x08);
                        isChanged = false;
                        // Get value.
                        if (node.getFirstChild() == null) {
                            pageData.addDataBlock(1L, 0L, "");
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fNode = node.getFirstChild();
                            String ctlname = fNode.getNodeValue();
                            // The N/A display text is turned into an empty name.
                            if (mainFrame.getProperty("N/A").equalsIgnoreCase(ctlname)) {
                                ctlname = "";
                            }
                            pageData.addDataBlock(1L, 0L, ctlname);
                            isChanged = true;
                        }

                        try {
                            if (isChanged) {
                                device.setPageData(pageData);
                            }
                        } catch (EIException eiEx) {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        } catch (AgentException agEx) {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    } // End if.

                    // コントローラパスワード
                    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Controller_Passwd"))) {
                        // The password is sent through setPassword, not through page data. Any
                        // failure there is ignored, and processing goes on.
                        String passwd = "";
                        if (node.getFirstChild() == null) {
                            // An empty element sets an empty password.
                            passwd = "";
                            try {
                                device.setPassword(0, passwd);
                            } catch (Exception e1) {
                            }
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fNode = node.getFirstChild();
                            // A null text value is sent as an empty password.
                            passwd = fNode.getNodeValue() == null ? "" : fNode.getNodeValue();
                            try {
                                device.setPassword(0, passwd);
                            } catch (Exception e1) {
                            }
                        }
                    } // End if.

                }
            }
        }
        return retCode;
    }

    /**
     * Reads the host-side parameters from the given nodes and writes them to the device.<br>
     *
     * @param  nodelist host-side parameter nodes
     * @return int ret code
     */
    private int hostSideParamParser(NodeList nodelist) {
        // retCode is never changed, so this always returns 0.
        int retCode = 0;
        NodeList nList = null;
        Node node = null;
        Node fNode = null;
        boolean isChanged = false;

        // 通信オブジェクトを保有する対象デバイス、およびページデータを取得します。
        Device device = mainFrame.getCurrentDevice().realDevice;
        SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;

        // Only element children of each item are matched; other node types, such as whitespace
        // text, are skipped.
        for (int m = 0; m < nodelist.getLength(); m++) {
            nList = nodelist.item(m).getChildNodes();
            for (int n = 0; n < nList.getLength(); n++) {
                node = nList.item(n);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // HOSTSIDE/MAXIOCOUNT
		    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_MaxIoCount"))) {
                        isChanged = false;
                        // The page data is one shared object. Each setting clears it and sets page
                        // 0x06/0x01 before adding its own block, so blocks from an earlier setting
                        // are not sent again.
                        page.clearPageData();
                        page.setPageNumber(0x06, 0x01);

                        if (node.getFirstChild() == null) {
                            // An empty element writes the device's default queue count index.
                            page.addDataBlock(2L, 0L, device.getPage61().getDefaultHostQueCount());
                            isChanged = true;
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            int selMaxQueue = 0;
                            int minIndex = device.getPage61().getMinHostQueCount();
                            int maxIndex = device.getPage61().getMaxHostQueCount();
                            fNode = node.getFirstChild();

                            // Null text counts as the automatic setting.
                            String queueIO = fNode.getNodeValue() == null ? mainFrame.getProperty("HostSideMaxQueueIoAuto") : fNode.getNodeValue();
                            for (int j = minIndex; j <= maxIndex; j++) {
                                // Index 0 is the automatic setting and is written as 0. It is
                                // reached only when the device's minimum index is 0 or lower.
                                if (j == 0) {
                                    if (mainFrame.getProperty("HostSideMaxQueueIoAuto").equalsIgnoreCase(queueIO)) {
                                        page.addDataBlock(2L, 0L, 0L);
                                        isChanged = true;
                                        break;
                                    }
                                } else {
                                    // Any index j other than 0 stands for the count 2^(j-1). So
                                    // the text "32" matches j = 6 (2^5 = 32), and 6 is written.
                                    // Text that matches no index in the device's range leaves
                                    // isChanged false, and nothing is sent.
                                    if (Integer.toString((int) Math.pow(2, j - 1)).equalsIgnoreCase(queueIO)) {
                                        page.addDataBlock(2L, 0L, j);
                                        isChanged = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Errors from the write are logged, and the loop goes on with the next
                        // element, so one failed setting does not stop the others.
                        try {
                            if (isChanged) {
                                device.setPageData(page);
                            }
                        } catch (EIException eiEx) {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        } catch (AgentException agEx) {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    } // End if.

                    // HOSTSIDE/LUNSPERID
                    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_LunsPerID"))) {
                        isChanged = false;
                        page.clearPageData();
                        page.setPageNumber(0x06, 0x01);

                        if (node.getFirstChild() == null) {
                            page.addDataBlock(3L, 0L, device.getPage61().getDefaultLuns());
                            isChanged = true;
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            int minIndex = device.getPage61().getMinLuns();
                            int maxIndex = device.getPage61().getMaxLuns();
                            fNode = node.getFirstChild();
                            // Check LUN Per ID.
                            String lunsPerID = fNode.getNodeValue() == null ? "0" : fNode.getNodeValue();
                            for (int j = minIndex; j <= maxIndex; j++) {
                                // Only the first two characters are parsed, so "8 LUNs" gives "8
                                // ", trimmed to 8, which matches j = 4 because 2^(4-1) = 8. For j
                                // = 0 the power is 0.5, which the cast turns into 0, so "0" can
                                // match index 0 if the range includes it.
                                if (Integer.parseInt(lunsPerID.substring(0, 2).trim()) == (int) Math.pow(2, j - 1)) {
                                    page.addDataBlock(3L, 0L, j);
                                    isChanged = true;
                                    break;
                                }
                            }
                        }

                        try {
                            if (isChanged) {
                                device.setPageData(page);
                            }
                        } catch (EIException eiEx) {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        } catch (AgentException agEx) {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    } // End if.

                    // The six settings below are handled only when support347FW is set.
                    if (mainFrame.support347FW) {
                        // MaxConcurrentHostLUNConnection
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_MaxConcurrentHostLUNConnection"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            HostSideValidValueList valueList = null;
                            try {
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x04);
                            } catch (Exception e) {
                            }
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(4L, 0L, valueList.getDefaultIndex());
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                try {
                                    valueList = device.getHostSideValidValueList(0x06, 0x01, 0x04);
                                } catch (Exception e) {
                                }
                                fNode = node.getFirstChild();
                                String lunConnection = "";
                                if (fNode.getNodeValue() != null) {
                                    if (fNode.getNodeValue().startsWith("(Default)")) {
                                        // "(Default)" is 9 characters long, so "(Default)16"
                                        // becomes "16" before it is compared with the device's
                                        // values.
                                        lunConnection = fNode.getNodeValue().substring(9);
                                    } else {
                                        lunConnection = fNode.getNodeValue();
                                    }
                                } else {
                                    lunConnection = Integer.toString(valueList.getDefaultValue());
                                }

                                // If not default value, find out the value index and set them.
                                if (!Integer.toString(valueList.getDefaultValue()).equalsIgnoreCase(lunConnection)) {
                                    int value[] = valueList.getValueList();
                                    for (int j = 0; j < value.length; j++) {
                                        if (Integer.toString(value[j]).equalsIgnoreCase(lunConnection)) {
                                            page.addDataBlock(4L, 0L, j + valueList.getBaseIndex());
                                            isChanged = true;
                                            break;
                                        }
                                    }
                                } else {
                                    page.addDataBlock(4L, 0L, valueList.getDefaultIndex());
                                    isChanged = true;
                                }
                            }

                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }

                        // TagsReservedPerHostLUNConnection
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_TagsReservedPerHostLUNConnection"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            HostSideValidValueList valueList = null;
                            try {
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x05);
                            } catch (Exception e) {
                            }
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(5L, 0L, valueList.getDefaultIndex());
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                try {
                                    valueList = device.getHostSideValidValueList(0x06, 0x01, 0x05);
                                } catch (Exception e) {
                                }
                                fNode = node.getFirstChild();
                                String tagReserv = "";
                                if (fNode.getNodeValue() != null) {
                                    if (fNode.getNodeValue().startsWith("(Default)")) {
                                        // The "(Default)" prefix is stripped the same way as for
                                        // the LUN connection count.
                                        tagReserv = fNode.getNodeValue().substring(9);
                                    } else {
                                        tagReserv = fNode.getNodeValue();
                                    }
                                } else {
                                    tagReserv = Integer.toString(valueList.getDefaultValue());
                                }

                                // If not default value, find out the value index and set them.
                                if (!Integer.toString(valueList.getDefaultValue()).equalsIgnoreCase(tagReserv)) {
                                    int value[] = valueList.getValueList();
                                    for (int j = 0; j < value.length; j++) {
                                        if (Integer.toString(value[j]).equalsIgnoreCase(tagReserv)) {
                                            page.addDataBlock(5L, 0L, j + valueList.getBaseIndex());
                                            isChanged = true;
                                            break;
                                        }
                                    }
                                } else {
                                    page.addDataBlock(5L, 0L, valueList.getDefaultIndex());
                                    isChanged = true;
                                }
                            }

                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }

                        // Peripheral Device Qualifier
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_PeripheralDevQualifier"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            if (node.getFirstChild() == null) {
                                // Under the first argument 6, each setting owns the bits given as
                                // the second argument. Qualifier 0x01 takes 0 or 1, removable
                                // media 0x02 takes 0 or 2, and LUN applicability 0x10 takes 0 or
                                // 0x10. An empty element writes 0.
                                page.addDataBlock(6L, 1L, 0L);
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fNode = node.getFirstChild();
                                String periDevQualif = "";
                                if (fNode.getNodeValue() != null) {
                                    periDevQualif = fNode.getNodeValue();
                                } else {
                                    // Null text counts as the connected qualifier, the same as an
                                    // empty element.
                                    periDevQualif = mainFrame.getProperty("HostSidePeripheralQualifierConnect");
                                }

                                // Matching here is exact and case-sensitive, unlike the tag names.
                                // Text that matches neither option writes nothing.
                                if (periDevQualif.equals(mainFrame.getProperty("HostSidePeripheralQualifierConnect"))) {
                                    page.addDataBlock(6L, 1L, 0L);
                                    isChanged = true;
                                } else if (periDevQualif.equals(mainFrame.getProperty("HostSidePeripheralQualifierNoConnect"))) {
                                    page.addDataBlock(6L, 1L, 1L);
                                    isChanged = true;
                                }
                            }

                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }

                        // Peripheral Device Support Removable Media
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_DevSupportRemovableMedia"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(6L, 2L, 0L);
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fNode = node.getFirstChild();
                                String devRemoveMedia = "";
                                if (fNode.getNodeValue() != null) {
                                    devRemoveMedia = fNode.getNodeValue();
                                } else {
                                    // Null text counts as removable media disabled, the same as an
                                    // empty element.
                                    devRemoveMedia = mainFrame.getProperty("HostSidePeripheralDevSupportMediaDis");
                                }

                                if (devRemoveMedia.equals(mainFrame.getProperty("HostSidePeripheralDevSupportMediaDis"))) {
                                    page.addDataBlock(6L, 2L, 0L);
                                    isChanged = true;
                                } else if (devRemoveMedia.equals(mainFrame.getProperty("HostSidePeripheralDevSupportMediaEn"))) {
                                    page.addDataBlock(6L, 2L, 2L);
                                    isChanged = true;
                                }
                            }
                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }

                        // LUN Applicability
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_LunApplicability"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(6L, 0x10L, 0L);
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fNode = node.getFirstChild();
                                String lunAppli = "";
                                if (fNode.getNodeValue() != null) {
                                    lunAppli = fNode.getNodeValue();
                                } else {
                                    // Null text counts as all LUNs, the same as an empty element.
                                    lunAppli = mainFrame.getProperty("HostSideLUNApplicabilityAll");
                                }
                                if (lunAppli.equals(mainFrame.getProperty("HostSideLUNApplicabilityAll"))) {
                                    page.addDataBlock(6L, 0x10L, 0L);
                                    isChanged = true;
                                } else if (lunAppli.equals(mainFrame.getProperty("HostSideLUNApplicabilityLUN0"))) {
                                    page.addDataBlock(6L, 0x10L, 0x10L);
                                    isChanged = true;
                                }
                            }
                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }

                        // Peripheral Device Type
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_PeripheralDevType"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            HostSideValidValueList valueList = null;
                            try {
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x07);
                            } catch (Exception e) {
                            }
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(7L, 0L, valueList.getDefaultIndex());
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                try {
                                    valueList = device.getHostSideValidValueList(0x06, 0x01, 0x07);
                                } catch (Exception e) {
                                }
                                String[] periTypeList = valueList.getTypeValueList();
                                fNode = node.getFirstChild();
                                String periDevType = "";
                                if (fNode.getNodeValue() != null) {
                                    // The type code is taken from the node's string form, from the
                                    // eleventh character up to the first ")".
                                    periDevType = fNode.toString().substring(10, fNode.toString().indexOf(")"));
                                } else {
                                    // Null text takes the type list entry at the default index.
                                    periDevType = periTypeList[valueList.getDefaultIndex()];
                                }
                                // A one-character type is padded, so "5" becomes "05" and can
                                // match the two-digit entries in the type list.
                                periDevType = periDevType.length() == 1 ? "0" + periDevType : periDevType;

                                // "7F" is written as index 0. Any other type is written as its
                                // list position plus 1, not plus the base index used for the other
                                // lists.
                                if (!periDevType.equalsIgnoreCase("7F")) {
                                    // The type list must have at least as many entries as the
                                    // value list, because both are indexed by j.
                                    int value[] = valueList.getValueList();
                                    for (int j = 0; j < value.length; j++) {
                                        if (periTypeList[j].equalsIgnoreCase(periDevType)) {
                                            page.addDataBlock(7L, 0L, j + 1);
                                            isChanged = true;
                                            break;
                                        }
                                    }
                                } else {
                                    page.addDataBlock(7L, 0L, 0L);
                                    isChanged = true;
                                }
                            }
                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }

                        // Cylinder Head Sector
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_CylinderHeadSector"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            boolean finded = false;
                            HostSideValidValueList valueList = null;
                            HashMap valueCountMap = null;
                            try {
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x08);
                            } catch (Exception e) {
                            }
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(8L, 0L, valueList.getDefaultIndex());
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                try {
                                    valueList = device.getHostSideValidValueList(0x06, 0x01, 0x08);
                                } catch (Exception e) {
                                }
                                valueCountMap = valueList.getvalueCountMap();
                                fNode = node.getFirstChild();
                                String[] parseNode = null;
                                long[] value = new long[3];
                                if (fNode.getNodeValue() != null) {
                                    // The default display text is encoded as "0", "0", "0", the
                                    // same triple used when the text is null.
                                    if (fNode.getNodeValue().equals(mainFrame.getProperty("HostSideCylinderHeadSectorDefault"))) {
                                        parseNode = new String[3];
                                        for (int j = 0; j < parseNode.length; j++) {
                                            parseNode[j] = "0";
                                        }
                                    } else {
                                        // The first 8 characters are dropped and the rest is split
                                        // on commas into parts. "Variable" becomes "0"; otherwise
                                        // the text two characters past "<" or "-" is kept, so "a -
                                        // 63" becomes "63". At least three parts are needed,
                                        // because three are compared below.
                                        parseNode = fNode.getNodeValue().substring(8, fNode.getNodeValue().length()).split(",");
                                        for (int j = 0; j < parseNode.length; j++) {
                                            if (parseNode[j].indexOf("Variable") != -1) {
                                                parseNode[j] = "0";
                                            } else if (parseNode[j].indexOf("<") != -1) {
                                                parseNode[j] = parseNode[j].substring(parseNode[j].indexOf("<") + 2, parseNode[j].length());
                                            } else {
                                                parseNode[j] = parseNode[j].substring(parseNode[j].indexOf("-") + 2, parseNode[j].length());
                                            }
                                        }
                                    }
                                } else {
                                    parseNode = new String[3];
                                    for (int j = 0; j < parseNode.length; j++) {
                                        parseNode[j] = "0";
                                    }
                                }

                                // Keys are visited in index order, from 0 to getNumberfValue() -
                                // 1. A key whose three stored strings equal the three parsed parts
                                // is written as the index.
                                for (int i = 0; i < valueList.getNumberfValue(); i++) {
                                    Iterator iter = valueCountMap.keySet().iterator();
                                    while (iter.hasNext()) {
                                        Integer key = (Integer) iter.next();
                                        String[] valueCount = null;
                                        if (key.intValue() != i) {
                                            continue;
                                        }
                                        valueCount = (String[]) valueCountMap.get(key);
                                        if (valueCount[0].equals(parseNode[0])
                                                && valueCount[1].equals(parseNode[1])
                                                && valueCount[2].equals(parseNode[2])) {
                                            page.addDataBlock(8L, 0L, key.intValue());
                                            isChanged = true;
                                            finded = true;
                                            break;
                                        }
                                    }
                                }

                                // When user entered a wrong value, set it to default value.
                                if (!finded) {
                                    // Index 0 is written here whatever the list's default index
                                    // is.
                                    page.addDataBlock(8L, 0L, 0L);
                                    isChanged = true;
                                }
                            }

                            try {
                                if (isChanged) {
                                    device.setPageData(page);
                                }
                            } catch (EIException eiEx) {
                                Tool.printDebugMsg(eiEx);
                                eiEx.printStackTrace();
                            } catch (AgentException agEx) {
                                Tool.printDebugMsg(agEx);
                                agEx.printStackTrace();
                            }
                        }
                    }

                    // Runs only when the current device has a fibre host channel. Values use the
                    // bits 0x30 under first argument 1: loop 0, point to point 0x10, auto 0x20.
                    if (mainFrame.getCurrentDevice().hasFibreHostChl()) {
                        page.clearPageData();
                        page.setPageNumber(0x06, 0x01);
                        isChanged = false;
                        if (node.getFirstChild() == null) {
                            page.addDataBlock(1L, 0x30L, 0L); 						// LOOP
                            isChanged = true;
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fNode = node.getFirstChild();
                            String fibreOpt = "";
                            if (fNode.getNodeValue() != null) {
                                fibreOpt = fNode.getNodeValue();
                            } else {
                                // Null text counts as loop, the same as an empty element.
                                fibreOpt = mainFrame.getProperty("HostSideFibreOptLoop");
                            }

                            if (fibreOpt.equals(mainFrame.getProperty("HostSideFibreOptLoop"))) {
                                page.addDataBlock(1L, 0x30L, 0L); 				    // LOOP
                                isChanged = true;
                            } else if (fibreOpt.equals(mainFrame.getProperty("HostSideFibreOptPoint"))
                                    && !mainFrame.getCurrentDevice().isHostFC4G()) {
                                // Point to point and auto are accepted only when isHostFC4G() is
                                // false. Otherwise, as with unknown text, nothing is sent.
                                page.addDataBlock(1L, 0x30L, 0x10L); 			// POINT TO POINT
                                isChanged = true;
                            } else if (fibreOpt.equals(mainFrame.getProperty("HostSideFibreOptAuto"))
                                    && !mainFrame.getCurrentDevice().isHostFC4G()) {
                                page.addDataBlock(1L, 0x30L, 0x20L);           // AUTO
                                isChanged = true;
                            }
                        }

                        try {
                            if (isChanged) {
                                device.setPageData(page);
                            }
                        } catch (EIException eiEx) {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        } catch (AgentException agEx) {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    } // End if.
                }
            }
        }

        return retCode;
    }

}
