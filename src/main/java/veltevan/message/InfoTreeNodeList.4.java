package veltevan.message;
import autoraidclass.Device;
import autoraidclass.data.PAGE61;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.MainFrame;
import veltevan.SetTextCall;

import tool.Tool;

public class InfoTreeNodeList implements SetTextCall {

    MainFrame mainFrame;
    DefaultMutableTreeNode hostSideParamNode;
    CfgInfoObject cfgObj;

    /**
     * Rebuilds the host-side parameter rows under hostSideParamNode, one child per setting, in the
     * order they are added. The cfgObj field is overwritten for each row, so after a call it holds
     * only the last row added.
     */
    public void setHostSideTreeNodeData() {
        // Clearing first lets repeated calls replace the rows instead of appending duplicates.
        hostSideParamNode.removeAllChildren();

        Device device = mainFrame.getCurrentDevice().realDevice;
        // A queue count of 0 means automatic; otherwise the shown limit is 2^(count-1), so a count
        // of 5 displays 16 and a count of 1 displays 1.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideMaxQueueIo") + ":",
                device.getPage61().getCurrentHostQueCount() == 0 ? mainFrame.getProperty("HostSideMaxQueueIoAuto") : Integer.toString((int) (1 << (device.getPage61().getCurrentHostQueCount() - 1))),
                "XML_TAG_HostSide_MaxIoCount");
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);

        // Exactly one LUN gets the singular label; any other count, including 0, gets "LUNs".
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideLunOfScsi") + ":",
                device.getPage61().getCurrentLuns() == 1?Integer.toString(device.getPage61().getCurrentLuns()) + " LUN" : Integer.toString(device.getPage61().getCurrentLuns()) + " LUNs",
                "XML_TAG_HostSide_LunsPerID");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);


        Vector hostParams;
        String authStr;
        if (mainFrame.getCurrentDevice().hasIscsiChl()) {
            hostParams = mainFrame.getCurrentDevice().ctlrParameter.getHostSideParameter();
            // Element 3 holds the CHAP setting as a numeric string: -1 default, 0 disabled, 1
            // enabled. Any other number leaves the text empty, and a non-numeric string makes
            // parseInt throw.
            int authWithChapNum = Integer.parseInt((String) hostParams.elementAt(3));
            authStr = "";
            if (authWithChapNum == -1) {
                authStr = mainFrame.getProperty("AuthwithChapDefault");
            } else if (authWithChapNum == 0) {
                authStr = mainFrame.getProperty("AuthwithChapDisable");
            } else if (authWithChapNum == 1) {
                authStr = mainFrame.getProperty("AuthwithChapEnable");
            }
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideLoginAuthWithChap") + ":",
                    authStr, "XML_TAG_HostSide_LoginAuth");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            if (mainFrame.support349FW) {
                // Element 4 holds the jumbo frame flag, read only when support349FW is set; 0 and
                // 1 map to disable and enable, and other values show empty text.
                int jumboFrameVal = Integer.parseInt((String) hostParams.elementAt(4));
                authStr = "";
                if (jumboFrameVal == 0) {
                    authStr = mainFrame.getProperty("Disable");
                } else if (jumboFrameVal == 1) {
                    authStr = mainFrame.getProperty("Enable");
                }
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideJumboFrame") + ":",
                    authStr, "XML_TAG_HostSide_JumboFrames");
                node = new DefaultMutableTreeNode(cfgObj);
                hostSideParamNode.add(node);
            }

        }

        PAGE61 page = device.getPage61();

        if (mainFrame.support347FW)
        {
            int maxLunPerHostConn = page.getMaximumConcurrentHostLUNConnections();
            // A value of 4 is marked as the default; other values are shown bare.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnection") + ":",
                    maxLunPerHostConn == 4 ? "(" + mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue") + ")" + String.valueOf(maxLunPerHostConn) : String.valueOf(maxLunPerHostConn),
                    "XML_TAG_HostSide_MaxConcurrentHostLUNConnection");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            int iotagPerHostConn = page.getNumberOfReservedIOResourcesperHostLUNConnection();
            // A value of 32 is marked as the default, using the same default-label property as the
            // connection count above.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideNumberOfTagsReservedPerHostLUNConnect") + ":",
                    iotagPerHostConn == 32 ? "(" + mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue") + ")" + String.valueOf(iotagPerHostConn) : String.valueOf(iotagPerHostConn),
                    "XML_TAG_HostSide_TagsReservedPerHostLUNConnection");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            int peripheraldevType = page.getPeripheralDeviceType();
            String peripheraldevTypeStr = "";
            // The case numbers are list positions, not the type codes shown in the text. A value
            // outside 0..9 leaves the text empty.
            switch (peripheraldevType) {
                case 0x00:
                    peripheraldevTypeStr = "(TYPE = 0X7F) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeNoDevice");
                    break;
                case 0x01:
                    peripheraldevTypeStr = "(TYPE = 0X0) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeDirectAccess");
                    break;
                case 0x02:
                    peripheraldevTypeStr = "(TYPE = 0X1) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeSeqAccess");
                    break;
                case 0x03:
                    peripheraldevTypeStr = "(TYPE = 0X3) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeProcessor");
                    break;
                case 0x04:
                    peripheraldevTypeStr = "(TYPE = 0X5) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeCD");
                    break;
                case 0x05:
                    peripheraldevTypeStr = "(TYPE = 0X6) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeScanner");
                    break;
                case 0x06:
                    peripheraldevTypeStr = "(TYPE = 0X7) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeMo");
                    break;
                case 0x07:
                    peripheraldevTypeStr = "(TYPE = 0XC) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeStroageArray");
                    break;
                case 0x08:
                    peripheraldevTypeStr = "(TYPE = 0XD) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeEncloService");
                    break;
                case 0x09:
                    peripheraldevTypeStr = "(TYPE = 0X1F) " + mainFrame.getProperty("HostSidePeripheralDeviceTypeUnknown");
                    break;
            }
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSidePeripheralDeviceType") + ":",
                    peripheraldevTypeStr,
                    "XML_TAG_HostSide_PeripheralDevType");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            int peripheraldevModeFlag = page.getPeripheralDeviceModesFlags();
            // Bit 0 clear shows the connected qualifier; bit 0 set shows not connected.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSidePeripheralQualifier") + ":",
                    (peripheraldevModeFlag & 0x01) == 0x00 ? mainFrame.getProperty("HostSidePeripheralQualifierConnect") : mainFrame.getProperty("HostSidePeripheralQualifierNoConnect"),
                    "XML_TAG_HostSide_PeripheralDevQualifier");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            // Bit 1 selects removable media support: clear is disabled, set is enabled.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSidePeripheralDevSupportMedia") + ":",
                    (peripheraldevModeFlag & 0x02) >> 1 == 0x00 ? mainFrame.getProperty("HostSidePeripheralDevSupportMediaDis") : mainFrame.getProperty("HostSidePeripheralDevSupportMediaEn"),
                    "XML_TAG_HostSide_DevSupportRemovableMedia");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            // Bit 4 selects LUN applicability: clear applies to all LUNs, set to LUN 0 only.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideLUNApplicability") + ":",
                    (peripheraldevModeFlag & 0x10) >> 4 == 0x00 ? mainFrame.getProperty("HostSideLUNApplicabilityAll") : mainFrame.getProperty("HostSideLUNApplicabilityLUN0"),
                    "XML_TAG_HostSide_LunApplicability");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            int cylinderHeadSectorFrom = page.getCylinderHeadSectorMappingIndex();
            HashMap hmStr = new HashMap();
            // If the lookup throws, hmStr stays empty, no key matches, and the row falls back to
            // the default text.
            try {
                hmStr = device.getHostSideValidValueList(6, 1, 8).getvalueCountMap();
            } catch (Exception ex) {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
            }

            // cylinder/head/sector values for the current mapping index
            String[] availableValueStr = new String[37];
            // Only the first key equal to the current mapping index is used. The map values must
            // be String[], or the cast fails.
            Iterator iter = hmStr.keySet().iterator();
            while (iter.hasNext()) {
                Integer inte = (Integer) iter.next();
                if (inte.intValue() == cylinderHeadSectorFrom) {
                    availableValueStr = (String[]) (hmStr.get(inte));
                    break;
                }
             }

            // A null first value, meaning no match, shows the default text. A first value of "0"
            // selects the zero description. Any field equal to "0" is shown as the variable
            // placeholder. When the first value is non-null, elements 1 and 2 must also be
            // non-null. replaceAll treats "$" and "\" in a value as replacement syntax.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideCylinderHeadSector") + ":",
                    availableValueStr[0] == null ? mainFrame.getProperty("HostSideCylinderHeadSectorDefault") :
                    availableValueStr[0].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderHeadSectorValues")+ "- " +
                    mainFrame.getProperty("HostSideCylinderHeadSectorValuesDescZero").replaceAll("#Cylinder#", availableValueStr[0].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderComboBoxVariable") : availableValueStr[0])
                    .replaceAll("#Head#", availableValueStr[1].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderComboBoxVariable") : availableValueStr[1])
                    .replaceAll("#Sector#", availableValueStr[2].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderComboBoxVariable") : availableValueStr[2])
                    : mainFrame.getProperty("HostSideCylinderHeadSectorValues")+ "- " +
                    mainFrame.getProperty("HostSideCylinderHeadSectorValuesDesc").replaceAll("#Cylinder#", availableValueStr[0].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderComboBoxVariable") : availableValueStr[0])
                    .replaceAll("#Head#", availableValueStr[1].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderComboBoxVariable") : availableValueStr[1])
                    .replaceAll("#Sector#", availableValueStr[2].compareTo("0") == 0 ? mainFrame.getProperty("HostSideCylinderComboBoxVariable") : availableValueStr[2])
                    ,
                    "XML_TAG_HostSide_CylinderHeadSector");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);
        }

        if (mainFrame.getCurrentDevice().hasFibreHostChl()) {
            long flag = page.getMode();
            String fibreConnectOption = "";
            // bits 4-5 of the mode hold the fibre connection option
            switch ((int) ((flag >> 4) & 0x03)) {
                case 0:
                    fibreConnectOption = mainFrame.getProperty("HostSideFibreOptLoop");
                    break;
                case 1:
                    fibreConnectOption = mainFrame.getProperty("HostSideFibreOptPoint");
                    break;
                case 2:
                    fibreConnectOption = mainFrame.getProperty("HostSideFibreOptAuto");
                    break;
            }

            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideFibreOpt") + ":",
                    fibreConnectOption,
                    "XML_TAG_HostSide_FibreConnectOption");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);
        }

        // bit 7 of the mode set means in-band management is disabled
        long flag = page.getMode();
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideInbandManagement") + ":",
                (flag & 0x80L) == 0L ? mainFrame.getProperty("Enabled") : mainFrame.getProperty("Disabled"),
                "XML_TAG_HostSide_InbandManagement");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);
    }

}
