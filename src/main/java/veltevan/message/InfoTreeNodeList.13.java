package veltevan.message;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.data.ValidValueList;
import autoraidclass.message.SetPageData;
import java.util.Vector;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

public class InfoTreeNodeList implements SetTextCall
{
    /**
     * Must be set before any parser runs, because every method reads the current device and the
     * tag names through it.
     */
    MainFrame mainFrame;

    /**
     * Applies cache parameters from the element children of each node to the current device
     * through controller parameter page 3/1. Always returns 0.
     */
    private int cacheParamParser(NodeList nodeList)
    {
        int retCode = 0;
        boolean isChanged = false;

        Device device = mainFrame.getCurrentDevice().realDevice;
        SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node root = nodeList.item(i);

            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
            {
                // Only element children are read; text and comment nodes between tags are skipped.
                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    // Each recognised tag rebuilds page 3/1 from scratch and sends it on its own,
                    // so several cache tags in one entry mean several device writes, each carrying
                    // one field.
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_CacheParam_WritePolicy")))
                    {
                        page.clearPageData();
                        page.setPageNumber(3, 1);
                        isChanged = false;

                        if (child.getFirstChild() == null)
                        { // for <Tag/>
                            // An empty tag writes 0 under mask 0x1, the same as Disabled.
                            page.addDataBlock(0x1, 0x1, 0);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        { // for <Tag> value </Tag>
                            Node fChild = child.getFirstChild();
                            String wBack = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();

                            // Text matching neither Disabled nor Enabled leaves isChanged false,
                            // so nothing is sent for this tag.
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(wBack))
                            {
                                page.addDataBlock(0x1, 0x1, 0);
                                isChanged = true;
                            }
                            else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(wBack))
                            {
                                page.addDataBlock(0x1, 0x1, 0x1);
                                isChanged = true;
                            }
                        }

                        try
                        {
                            // Device errors are printed and parsing goes on with the next tag;
                            // retCode stays 0 either way.
                            if (isChanged)
                                device.setPageData(page);
                        }
                        catch (EIException eiEx)
                        {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        }
                        catch (AgentException agEx)
                        {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    }

                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_CacheParam_OptimizeOption")))
                    {
                        page.clearPageData();
                        page.setPageNumber(3, 1);
                        isChanged = false;
                        if (child.getFirstChild() == null)
                        { // for <Tag/>
                            // Mask 0x100 holds the optimisation bit: 0 selects random I/O, which
                            // is also what an empty tag gets, and 0x100 selects sequential I/O.
                            page.addDataBlock(0x1, 0x100, 0);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        { // for <Tag> value </Tag>
                            Node fChild = child.getFirstChild();
                            String random = (fChild.getNodeValue() == null) ? mainFrame.getProperty("CtlrParaPaneRandomIo") : fChild.getNodeValue();

                            if (mainFrame.getProperty("CtlrParaPaneRandomIo").equalsIgnoreCase(random))
                            {
                                page.addDataBlock(0x1, 0x100, 0);
                                isChanged = true;
                            }
                            else if (mainFrame.getProperty("CtlrParaPaneSeqIo").equalsIgnoreCase(random))
                            {
                                page.addDataBlock(0x1, 0x100, 0x100);
                                isChanged = true;
                            }
                        }

                        try
                        {
                            if (isChanged)
                                device.setPageData(page);
                        }
                        catch (EIException eiEx)
                        {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        }
                        catch (AgentException agEx)
                        {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    }

                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_CacheParam_CacheSyncPeriod")))
                    {
                        ValidValueList valueList = null;

                        page.clearPageData();
                        page.setPageNumber(3, 1);
                        isChanged = false;
                        try
                        {
                            // The valid sync periods come from the device itself, so every index
                            // written below follows the device's own list, base index and default.
                            valueList = device.getPageDataValueList(3, 1, 0x10000001);
                        }
                        catch (Exception e)
                        {
                        }

                        if (child.getFirstChild() == null)
                        { // for <Tag/>
                            // The mask 0x70000 spans bits 16 to 18, so the sync period is a
                            // three-bit index from 0 to 7 shifted into that field; a default index
                            // of 5 is written as 0x50000.
                            page.addDataBlock(0x1, 0x70000 /*
                                                            * max valid length 2 ^
                                                            * 3
                                                            */, valueList.getDefaultIndex() << 16);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        { // for <Tag> value </Tag>
                            Node fChild = child.getFirstChild();
                            String sync = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            int[] value = valueList.getValueList();

                            if (!mainFrame.getProperty("Disabled").equalsIgnoreCase(sync))
                            {
                                if (mainFrame.getProperty("CtlrParaPaneContinuous").equalsIgnoreCase(sync))
                                {
                                    for (int index = 0; index < value.length; index++)
                                    {
                                        if (value[index] == 0)
                                        {
                                            // Continuous is the list entry whose value is 0; the
                                            // index written is its position plus the list's base
                                            // index, shifted to bit 16, so base 1 and position 2
                                            // give 0x30000.
                                            page.addDataBlock(0x1, 0x70000, (valueList.getBaseIndex() + index) << 16);
                                            isChanged = true;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    for (int index = 0; index < value.length; index++)
                                    {
                                        // A number matches only in the exact decimal form
                                        // Integer.toString produces, so "05" or " 5" finds no
                                        // entry, leaves isChanged false and nothing is sent.
                                        if (Integer.toString(value[index]).equalsIgnoreCase(sync))
                                        {
                                            page.addDataBlock(0x1, 0x70000, (valueList.getBaseIndex() + index) << 16);
                                            isChanged = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                page.addDataBlock(0x1, 0x70000, valueList.getDefaultIndex());
                                isChanged = true;
                            }
                        }

                        try
                        {
                            if (isChanged)
                                device.setPageData(page);
                        }
                        catch (EIException eiEx)
                        {
                            Tool.printDebugMsg(eiEx);
                            eiEx.printStackTrace();
                        }
                        catch (AgentException agEx)
                        {
                            Tool.printDebugMsg(agEx);
                            agEx.printStackTrace();
                        }
                    }
                }
            }
        }

        return retCode;
    }

    /**
     * Gathers one LAN port's settings from each node and sends them in a single setNetworkChannel
     * call. Always returns 0.
     */
    private int netSettingParser(NodeList nodeList)
    {
        int retCode = 0;
        Device device = mainFrame.getCurrentDevice().realDevice;
        Vector vec = mainFrame.getCurrentDevice().ctlrParameter.getNetworkParameter();

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node root = nodeList.item(i);

            // These fields are reset for every node, so values never carry over from one port
            // entry to the next.
            String ip = "";
            String V6ip = "";
            String ip_R = "";
            String V6ip_R = "";
            String mask = "";
            String V6mask = "";
            String mask_R = "";
            String V6mask_R = "";
            String gateway = "";
            String V6gateway = "";
            String gateway_R = "";
            String V6gateway_R = "";
            String mac = "";
            // The port is found only by matching MacAddr against the controller's network list;
            // phyNo and type both start at -1, and the entry is skipped unless both get set.
            int phyNo = -1;
            int type = -1, V6type = -1;
            boolean toV6Disable = false;

            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_MacAddr")))
                    {
                        // An empty MacAddr, Mode or V6Mode tag ends the scan of this node, so
                        // sibling tags after it are not read.
                        if (child.getFirstChild() == null)
                            break;
                        if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() == null)
                                break;
                            mac = fChild.getNodeValue();

                            for (int k = 0; k < vec.size(); k++)
                            {
                                // Each entry holds the MAC in slot 1 and the port number as
                                // decimal text in slot 2; the MAC match ignores case.
                                String[] lan = (String[]) vec.elementAt(k);

                                if (mac.equalsIgnoreCase(lan[1]))
                                {
                                    phyNo = Integer.parseInt(lan[2]);
                                    break;
                                }
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_Mode")))
                    {
                        if (child.getFirstChild() == null)
                            break;
                        if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            String typeStr = fChild.getNodeValue();

                            // Mode codes sent to the device are Static 0, DHCP 1, BOOTP 2, RARP 3
                            // and None 4; any other text leaves type unchanged.
                            if (mainFrame.getProperty("None").equalsIgnoreCase(typeStr))
                            {
                                type = 4;
                            }
                            else if (mainFrame.getProperty("Static").equalsIgnoreCase(typeStr))
                            {
                                type = 0;
                            }
                            else if (mainFrame.getProperty("DHCP").equalsIgnoreCase(typeStr))
                            {
                                type = 1;
                            }
                            else if (mainFrame.getProperty("BOOTP").equalsIgnoreCase(typeStr))
                            {
                                type = 2;
                            }
                            else if (mainFrame.getProperty("RARP").equalsIgnoreCase(typeStr))
                            {
                                type = 3;
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6Mode")))
                    {
                        if (child.getFirstChild() == null)
                            break;
                        if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            String typeStr = fChild.getNodeValue();

                            // Disabled sends V6type 0 like Static but also sets toV6Disable, which
                            // turns all six IPv6 arguments into null below.
                            if (mainFrame.getProperty("Static").equalsIgnoreCase(typeStr))
                            {
                                V6type = 0;
                            }
                            else if (mainFrame.getProperty("DHCP").equalsIgnoreCase(typeStr))
                            {
                                V6type = 1;
                            }
                            else if (mainFrame.getProperty("Disabled").equalsIgnoreCase(typeStr))
                            {
                                V6type = 0;
                                toV6Disable = true;
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_IpAddr")))
                    {
                        // An empty or non-text IpAddr forces type 1, the DHCP code, so the result
                        // depends on tag order: a Mode tag after it wins, and one before it is
                        // overwritten.
                        if (child.getFirstChild() == null || child.getFirstChild().getNodeType() != Node.TEXT_NODE)
                        {
                            type = 1;
                        }
                        else
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                ip = fChild.getNodeValue();
                                if (ip.equals(mainFrame.getProperty("N/A"))) // for none
                                    ip = "0.0.0.0";
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_SubMask")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                mask = fChild.getNodeValue();
                                if (mask.equals(mainFrame.getProperty("N/A"))) // for none
                                    mask = "0.0.0.0";
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_Gateway")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                gateway = fChild.getNodeValue();
                                if (gateway.equals(mainFrame.getProperty("N/A"))) // for none
                                    gateway = "0.0.0.0";
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6IpAddr")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                V6ip = fChild.getNodeValue();
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6SubMask")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                V6mask = fChild.getNodeValue();
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6Gateway")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                V6gateway = fChild.getNodeValue();
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_RedundantIpAddr")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                ip_R = fChild.getNodeValue();
                                if (ip_R.equals(mainFrame.getProperty("N/A"))) // for none
                                    ip_R = "0.0.0.0";
                            }
                        }
                        else
                        {
                            // An empty or non-text RedundantIpAddr forces type 1 in the same way,
                            // with the same dependence on tag order.
                            type = 1;
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_RedundantSubMask")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                mask_R = fChild.getNodeValue();
                                if (mask_R.equals(mainFrame.getProperty("N/A"))) // for none
                                    mask_R = "0.0.0.0";
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_RedundantGateway")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                gateway_R = fChild.getNodeValue();
                                if (gateway_R.equals(mainFrame.getProperty("N/A"))) // for none
                                    gateway_R = "0.0.0.0";
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6RedundantIpAddr")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                V6ip_R = fChild.getNodeValue();
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6RedundantSubMask")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                V6mask_R = fChild.getNodeValue();
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_V6RedundantGateway")))
                    {
                        if (child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                V6gateway_R = fChild.getNodeValue();
                            }
                        }
                    }
                }
            }

            if (phyNo != -1 && type != -1)
            {
                try
                {
                    // On the newer structure any field not supplied is passed as null, so empty
                    // strings are turned into null here.
                    if (device.supportNewIPStruc() == true)
                    {
                        if (toV6Disable)
                            device.setNetworkChannel(ip.equals("") ? null: ip, mask.equals("") ? null: mask, gateway.equals("") ? null: gateway, null, null, null, ip_R.equals("") ? null: ip_R, mask_R.equals("") ? null: mask_R, gateway_R.equals("") ? null: gateway_R, null, null, null, phyNo, type, V6type);
                        else
                            device.setNetworkChannel(ip.equals("") ? null: ip, mask.equals("") ? null: mask, gateway.equals("") ? null: gateway, V6ip.equals("") ? null: V6ip, V6mask.equals("") ? null: V6mask, V6gateway.equals("") ? null: V6gateway, ip_R.equals("") ? null: ip_R, mask_R.equals("") ? null: mask_R, gateway_R.equals("") ? null: gateway_R, V6ip_R.equals("") ? null: V6ip_R, V6mask_R.equals("") ? null: V6mask_R, V6gateway_R.equals("") ? null: V6gateway_R, phyNo, type, V6type);
                    }
                    else
                    {
                        // Older devices get only the primary IPv4 fields, passed as read, empty
                        // strings included; redundant and IPv6 values are not sent.
                        device.setNetworkChannel(ip, mask, gateway, null, null, null, null, null, null, null, null, null, phyNo, type, V6type);
                    }
                }
                catch (Exception Ex)
                {
                    // Any device error is printed, and the next node is still processed.
                    Ex.printStackTrace();
                }
            }
        }

        return retCode;
    }

    /**
     * Applies RS-232 settings, using the node's position in the list as the port number. Always
     * returns 0.
     */
    private int comportSettingParser(NodeList nodeList)
    {
        int retCode = 0;
        Device device = mainFrame.getCurrentDevice().realDevice;
        Vector v = mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter();

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node root = nodeList.item(i);

            String baud = "";
            String emu = "";

            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
            {
                // Both indexes are reset for every child, so each pass through the device call
                // below sends at most the one setting that child carried.
                int baudIdx = -1;
                int emuIdx = -1;

                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Rs232_Baudrate")))
                    {
                        // An empty Baudrate or Emulation tag ends the scan for this port.
                        if (child.getFirstChild() == null)
                            break;
                        if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() == null)
                                break;
                            baud = fChild.getNodeValue();
                            for (int k = 0; k < v.size(); k++)
                            {
                                // Each entry holds the emulation in slot 0 and the baud index in
                                // slot 1; the new index is kept when it differs from any entry, so
                                // an empty list means nothing is sent.
                                int[] com = (int[]) v.elementAt(k);

                                // The index is log2(baud / 300) with integer division done first
                                // and the result truncated: 1200 gives 4 and index 2, 115200 gives
                                // 384, about 8.58, and index 8.
                                if (myLog(2, (Integer.parseInt(baud) / 300)) != com[1])
                                {
                                    baudIdx = myLog(2, (Integer.parseInt(baud) / 300));
                                }
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Rs232_Emulation")))
                    {
                        if (child.getFirstChild() == null)
                            break;
                        if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() == null)
                                break;
                            emu = fChild.getNodeValue();
                            for (int k = 0; k < v.size(); k++)
                            {
                                int[] com = (int[]) v.elementAt(k);

                                if (myEmuIdx(emu) != com[0])
                                {
                                    emuIdx = myEmuIdx(emu);
                                }
                            }
                        }
                    }
                }

                // Device errors here are dropped without any message, and the next child is still
                // processed.
                try
                {
                    if (baudIdx != -1)
                        device.setRs232Baudrate(i, baudIdx);
                    if (emuIdx != -1)
                        device.setRs232Termination(i, emuIdx);
                }
                catch (Exception e)
                {
                }
            }
        }

        return retCode;
    }

    /**
     * Only the literal "enabled", in any case, gives 1; every other text gives 0. Unlike the other
     * values, this one does not go through getProperty.
     */
    int myEmuIdx(String emu)
    {
        int emuIdx = -1;
        if (emu.equalsIgnoreCase("enabled"))
            emuIdx = 1;
        else
            emuIdx = 0;
        return emuIdx;
    }

    /**
     * Logarithm of num in the given base, truncated toward zero by the int cast; for num 0
     * Math.log returns negative infinity and the cast yields Integer.MIN_VALUE.
     */
    public int myLog(double base, double num)
    {
        double down = Math.log(base);
        double up = Math.log(num);
        return (int) (up / down);
    }
}
