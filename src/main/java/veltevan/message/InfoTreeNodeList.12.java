package veltevan.message;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.data.ValidValueList;
import autoraidclass.message.SetPageData;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

public class InfoTreeNodeList implements SetTextCall{
	MainFrame mainFrame;
	/** parse drvSideParam data */
	private int drvSideParamParser(NodeList nodes)
    {
        int retCode = 0;
        boolean isChanged = false;
        // The device and page object are fetched once and the same page is reused for every
        // element. That is why each branch clears it before adding its block.
        Device device = mainFrame.getCurrentDevice().realDevice;
        SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;
        // A node list with no items makes no writes and returns 0.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            for (Node child = n.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                // Only element children are looked at; text, comment and other node types between
                // them are skipped. If the same tag appears twice, it is written twice, and the
                // last one read is sent last.
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    //get drvSideSpinUp parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_DriveSpinUp")))
                    {
                        // Clearing first keeps a block added for an earlier element from being
                        // sent again with this one.
                        page.clearPageData();
                        // The page number is set again after every clear, so each write targets
                        // page 6, subpage 2.
                        page.setPageNumber(6, 2);
                        // isChanged is reset for each element, so an earlier match cannot trigger
                        // a write for an element whose text matched nothing.
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            // An empty element means disabled and writes 0.
                            page.addDataBlock(1L, 1L, 0L);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            // A null text value is treated as the Disabled label.
                            String spin = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // Labels are compared with the whole text ignoring case, so leading or
                            // trailing whitespace gives no match and no write.
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(spin))
                            {
                                page.addDataBlock(1L, 1L, 0L);isChanged = true;
                            } else if (mainFrame.getProperty("Enabled")
                                    .equalsIgnoreCase(spin))
                            {
                                // The value written stays within the bits of the second argument:
                                // 1 under 1 here, 2 under 2 and 262144 under 262144 below.
                                page.addDataBlock(1L, 1L, 1L);isChanged = true;
                            }
                        }
                    // The device is written only when the text matched a known value or the
                    // element was empty.
                    try {if (isChanged) {device.setPageData(page);}
                    } catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                    catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    }// end sets drvSideSpinUp status

                  //get drvSidePowerUpBehavior parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_PowerUpScsiReset")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(1L, 2L, 0L);isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String power = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(power))
                            {
                                page.addDataBlock(1L, 2L, 0L);isChanged = true;
                            } else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(power))
                            {
                                page.addDataBlock(1L, 2L, 2L);isChanged = true;
                            }
                        }
                        try {if (isChanged) {device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    }// end sets drvSidePowerUpBehavior status

                  //get drvSideSmartMode parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_SmartMode")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            // Every value written with mask 720896 sits inside that mask. 720896
                            // is 0xB0000, which covers 0x10000 (65536), 0x20000 (131072), 0x30000
                            // (196608) and 0x80000 (524288).
                            page.addDataBlock(1L, 720896L, 0L);isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            // Null text falls back to "0" rather than the Disabled label. It is
                            // then written only if one of the labels below equals "0" ignoring
                            // case.
                            String smart = (fChild.getNodeValue() == null) ? "0" : fChild.getNodeValue();
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(smart))
                            {
                                page.addDataBlock(1L, 720896L, 0L);isChanged = true;
                            } else if (mainFrame.getProperty("DriveSideDetectOnly").equalsIgnoreCase(smart))
                            {
                                page.addDataBlock(1L, 720896L, 65536L);isChanged = true;
                            } else if (mainFrame.getProperty("DriveSideCloneOnly").equalsIgnoreCase(smart))
                            {
                                page.addDataBlock(1L, 720896L, 131072L);isChanged = true;
                            }else if ("CopyAndReplace".equalsIgnoreCase(smart))
                            {
                                page.addDataBlock(1L, 720896L, 196608L);isChanged = true;
                            }else if (mainFrame.getProperty("DriveSideSafeFail").equalsIgnoreCase(smart))
                            {
                                page.addDataBlock(1L, 720896L, 524288L);isChanged = true;
                            }
                        }
                        try {if (isChanged) {device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    }

                  //get drvSideAutoAssign parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_AutoAssignGlobal")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(1L, 262144L, 0L);isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String auto = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(auto))
                            {
                                page.addDataBlock(1L, 262144L, 0L);isChanged = true;
                            } else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(auto))
                            {
                                page.addDataBlock(1L, 262144L, 262144L);isChanged = true;
                            }
                        }
                        try {if (isChanged) {device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get (writeCache) delayedWriteCacheDisable parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_CacheDelayWriteDisable")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(1L, 4L, 0L);isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String cacheDelayWrite = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(cacheDelayWrite))
                            {
                                // The mapping is inverted: the Disabled label sets bit 4 and the
                                // Enabled label clears it. An empty element clears it too.
                                page.addDataBlock(1L, 4L, 4L);isChanged = true;
                            } else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(cacheDelayWrite))
                            {
                                page.addDataBlock(1L, 4L, 0L);isChanged = true;
                            }
                        }
                        try {if (isChanged) {device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get drvSideSCSITagCount parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_MaxTagCount"))) {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            // An empty element writes the device's default tag setting for
                            // parameter 3 with a zero second argument, instead of a Disabled
                            // value.
                            page.addDataBlock(3L, 0L, device.getPage62().getDefaultGlobalSCSITags());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            // Range bounds come from the device's page-6/2 data and are read only
                            // when the element has text.
                            int maxIndex = device.getPage62().getMaxGlobalSCSITags();
                            int minIndex = device.getPage62().getMinGlobalSCSITags();
                            Node fChild = child.getFirstChild();
                            
                            String tagCount = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // Tag counts are matched by index: index 0 stands for the Disabled
                            // label, and any index n of 1 or more matches the text of 2 to the
                            // power n-1. Index 1 matches "1", index 4 matches "8" and index 8
                            // matches "128". The index itself is written, not the count. If
                            // minIndex is above 0, the Disabled label can never match. Text
                            // outside the min..max range leaves isChanged false, so nothing is
                            // sent.
                            for (int index = minIndex; index <= maxIndex; index++)
                            {
                                // index 0 stands for "Disabled"
                                if (0 == index)
                                {
                                    if (mainFrame.getProperty("Disabled").equalsIgnoreCase(tagCount))
                                    {
                                        page.addDataBlock(3L, 0L, 0L);isChanged = true;break;
                                    }
                                } 
                                else if (Integer.toString(1 << (index - 1)).equalsIgnoreCase(tagCount))
                                {
                                    page.addDataBlock(3L, 0L, index);isChanged = true;break;
                                }
                            } 
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get drvSideDiskAccessDelay parameters  
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_DelayTime")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            // An empty element writes the device's default access delay for
                            // parameter 2.
                            page.addDataBlock(2L, 0L,device.getPage62().getDefaultDelayToAccess());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            int maxIndex = device.getPage62().getMaxTimeDelayToAccess();
                            int minIndex = device.getPage62().getMinTimeDelayToAccess();
                            Node fChild = child.getFirstChild();
                            
                            // Null text falls back to the no-delay label, which matches only at
                            // index 0.
                            String latency = (fChild.getNodeValue() == null) ? mainFrame
                            .getProperty("DriveSideDiskAccNoDelay")
                                    : fChild.getNodeValue();
                            for (int index = minIndex; index <= maxIndex; index++)
                            {
                                // "No Delay"
                                if (0 == index)
                                {
                                    if (mainFrame.getProperty("DriveSideDiskAccNoDelay")
                                            .equalsIgnoreCase(latency))
                                    {
                                        page.addDataBlock(2L, 0L, 0L);isChanged = true;break;
                                    }
                                } else if (Integer.toString(index * 5)
                                        .equalsIgnoreCase(latency))
                                {
                                    page.addDataBlock(2L, 0L, index);isChanged = true;break;
                                }
                            } 
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get drvSideDriveIoTimeOut parameters 
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_DriveIoTimeout")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        ValidValueList valueList = null;
                        // Parameter 4 of page 6, subpage 2 supplies the allowed timeout values,
                        // their default and their base index. Any exception thrown by the lookup
                        // is dropped.
                        try {valueList = device.getPageDataValueList(6, 2, 4);} 
                        catch (Exception e){}
                        if(child.getFirstChild() == null)
                        {
                            // An empty element writes the list's default index rather than a value
                            // picked from the text.
                            page.addDataBlock(4L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            try {valueList = device.getPageDataValueList(6, 2, 4);} 
                            catch (Exception e){}
                            Node fChild = child.getFirstChild();
                            
                            // Values in the list are held in hundredths and compared as
                            // Float.toString text. A value of 150 becomes "1.5" and 700 becomes
                            // "7.0", so the input text "7" matches nothing. Null text falls back
                            // to the default value's text, which takes the default-index branch
                            // below.
                            String ioTimeout = (fChild.getNodeValue() == null) ? Float.toString(valueList.getDefaultValue() / 100f): fChild.getNodeValue();
                            if (!Float.toString(valueList.getDefaultValue() / 100f).equalsIgnoreCase(ioTimeout))
                            {
                                int[] value = valueList.getValueList();
                                for (int index = 0; index < value.length; index++)
                                {
                                    if (Float.toString(value[index] / 100f).equalsIgnoreCase(ioTimeout))
                                    {
                                        // The position in the value list is shifted by the list's
                                        // base index before it is written. Position 2 with base
                                        // index 1 writes 3.
                                        page.addDataBlock(4L, 0L, index + valueList.getBaseIndex());
                                        isChanged = true;break;
                                    }
                                }
                            } else
                            {
                                page.addDataBlock(4L, 0L,valueList.getDefaultIndex());
                                isChanged = true;
                            }
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    }

                  // get drvSideDiskCheckPeriod parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_DriveCheckPeriod")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        ValidValueList valueList = null;
                        // Parameter 5 supplies the check-period values; they are matched in
                        // hundredths, as for the timeout.
                        try {valueList = device.getPageDataValueList(6, 2, 5);} 
                        catch (Exception e){}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(5L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String checkPeriod = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // The Disabled label writes the list's default index; any other text
                            // must match a listed value or nothing is sent.
                            if (!mainFrame.getProperty("Disabled").equalsIgnoreCase(checkPeriod))
                            {
                                int[] value = valueList.getValueList();
                                for (int index = 0; index < value.length; index++)
                                {
                                    if (Float.toString(value[index] / 100f).equalsIgnoreCase(checkPeriod))
                                    {
                                        page.addDataBlock(5L, 0L, index + valueList.getBaseIndex());
                                        isChanged = true;break;
                                    }
                                }
                            } 
                            else
                            {
                                page.addDataBlock(5L, 0L,valueList.getDefaultIndex());
                                isChanged = true;
                            }
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get drvSideDeviceCheckPeriod parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_DeviceCheckPeriod")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        ValidValueList valueList = null;
                        // Parameter 6 supplies the device-check values, matched the same way.
                        try {valueList = device.getPageDataValueList(6, 2, 6);} 
                        catch (Exception e){}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(6L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String pollPeriod = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (!mainFrame.getProperty("Disabled").equalsIgnoreCase(pollPeriod))
                            {
                                int[] value = valueList.getValueList();
                                for (int index = 0; index < value.length; index++)
                                {
                                    if (Float.toString(value[index] / 100f).equalsIgnoreCase(pollPeriod))
                                    {
                                        page.addDataBlock(6L, 0L, index + valueList.getBaseIndex());
                                        isChanged = true;break;
                                    }
                                }
                            } else
                            {
                                page.addDataBlock(6L, 0L,valueList.getDefaultIndex());
                                isChanged = true;
                            }
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get drvSideAutoDetectCheck parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_SwapCheckPeriod")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        ValidValueList valueList = null;
                        // Parameter 7 supplies the swap-check values, matched the same way.
                        try {valueList = device.getPageDataValueList(6, 2, 7);} 
                        catch (Exception e){}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(7L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String autoDetect = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (!mainFrame.getProperty("Disabled").equalsIgnoreCase(autoDetect))
                            {
                                int[] value = valueList.getValueList();
                                for (int index = 0; index < value.length; index++)
                                {
                                    if (Float.toString(value[index] / 100f).equalsIgnoreCase(autoDetect))
                                    {
                                        page.addDataBlock(7L, 0L, index + valueList.getBaseIndex());
                                        isChanged = true;break;
                                    }
                                }
                            } else
                            {
                                page.addDataBlock(7L, 0L,valueList.getDefaultIndex());
                                isChanged = true;
                            }
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 

                  // get drvSideSpinDownIdleDelay parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_SpinDownIdleDelay")))
                    {
                    	page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        ValidValueList valueList = null;
                        // Parameter 8 supplies the spin-down values, which are matched in quarters
                        // rather than hundredths.
                        try {valueList = device.getPageDataValueList(6, 2, 8);} 
                        catch (Exception e){}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(8L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String drvSpinDown = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (!mainFrame.getProperty("Disabled").equalsIgnoreCase(drvSpinDown))
                            {
                                int[] value = valueList.getValueList();
                                for (int index = 0; index < value.length; index++)
                                {
                                    // Spin-down values are compared in quarter units, not
                                    // hundredths. A stored 6 becomes "1.5" and a stored 4 becomes
                                    // "1.0".
                                    if (Float.toString(value[index] * 0.25f).equalsIgnoreCase(drvSpinDown))
                                    {
                                        page.addDataBlock(8L, 0L, index + valueList.getBaseIndex());
                                        isChanged = true;break;
                                    }
                                }
                            } else
                            {
                                // Unlike the other value-list parameters, the Disabled label here
                                // writes 0 rather than the list's default index.
                                page.addDataBlock(8L, 0L,0L);
                                isChanged = true;
                            }
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();}
                    } 
                } //end if._ELEMENT
            } //end for
        } //end for
        // retCode is never changed, so this always returns 0, whether or not any write failed.
        return retCode;
    }
}
