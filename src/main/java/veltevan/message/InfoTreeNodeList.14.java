package veltevan.message;
import java.util.Iterator;
import java.util.StringTokenizer;
import veltevan.DummyChannel;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

/**
 * Tree-node list that can rebuild its data; both refresh() and setText() rebuild it through
 * initTreeData().
 */
public class InfoTreeNodeList implements SetTextCall {
    // mainframe reference
    MainFrame mainFrame;

    // restores channel settings (mode, ids, parity, termination) from the parsed xml nodes
    private int channelSettingParser(NodeList nodes) {
        // Nothing in this method changes retCode, so it always returns 0.
        int retCode = 0;

        for (int i = 0; i < nodes.getLength(); i++) {
            Node root = nodes.item(i);

            // -1 marks a setting not read from the XML, and it is compared and handed to the
            // setters below as -1.
            int chPhyNo = -1;
            int chMode = -1;
            int chType = -1;
            int chTermination = -1;
            int chParity = -1;
            int txPeriod = -1;
            int txWidth = -1;
            int pid_count = 0;
            int sid_count = 0;
            DummyChannel ch = null;
            Node child = null;


            //parse xml doc for channel settings
            for (Node nchild = root.getFirstChild(); nchild != null;  nchild = nchild.getNextSibling()) {
                child = nchild;
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                	// Row 0 holds the PIDs and row 1 the SIDs; a row stays null when its tag is
                	// absent or reads "N/A".
                	int [][] idList = new int[2][];
                	pid_count = 0;
                	sid_count = 0; 
                    
                    // Tag names come from the settings, so they must match the names used when the
                    // XML was written.
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_PhyNumber"))) {
                        // The physical number is read from the element's first attribute; an
                        // element whose value is null is skipped.
                        Node fChild = child.getAttributes().item(0);
                        if (fChild.getNodeValue() == null) {
                            continue;
                        }
                        try {
                        	chPhyNo = Integer.parseInt(fChild.getNodeValue());
                        }
                        catch (Exception ex) {
                        	// Accepts a number followed by a suffix in parentheses, e.g. "2(x)"
                        	// gives 2. A value that has no '(' makes substring throw, and that
                        	// exception leaves this method.
                        	chPhyNo = Integer.parseInt(fChild.getNodeValue().substring(0, fChild.getNodeValue().indexOf("(")));
                        }

                        // find channel with phyNo
                        ch = null;

                        // Searches HCs, then DCs, RCs and DRCs; the first channel with the
                        // physical number wins. If none matches, ch stays null and nothing is
                        // applied.
                        Iterator iter = mainFrame.getCurrentDevice().HCs.values().iterator();

                        while (iter.hasNext() && ch == null) {
                            DummyChannel tmp = (DummyChannel) iter.next();

                            if (tmp.getChannelPhysicalNum() == chPhyNo) {
                                ch = tmp;
                                break;
                            }
                        }

                        if (ch == null) {
                        	iter = mainFrame.getCurrentDevice().DCs.values().iterator();
                            DummyChannel tmp = null;
                            while (iter.hasNext() && ch == null) {
                                tmp = (DummyChannel) iter.next();

                                if (tmp.getChannelPhysicalNum() == chPhyNo) {
                                    ch = tmp;
                                    break;
                                }
                            }
                        }
                        
                        if (ch == null) {
                        	iter = mainFrame.getCurrentDevice().RCs.values().iterator();
                            DummyChannel tmp = null;
                            while (iter.hasNext() && ch == null) {
                                tmp = (DummyChannel) iter.next();

                                if (tmp.getChannelPhysicalNum() == chPhyNo) {
                                    ch = tmp;
                                    break;
                                }
                            }
                        }
                        
                        if (ch == null) {
                        	iter = mainFrame.getCurrentDevice().DRCs.values().iterator();
                            DummyChannel tmp = null;
                            while (iter.hasNext() && ch == null) {
                                tmp = (DummyChannel) iter.next();

                                if (tmp.getChannelPhysicalNum() == chPhyNo) {
                                    ch = tmp;
                                    break;
                                }
                            }
                        }

                        // channel ids
                        if (child.getFirstChild() != null) {
                            fChild = child.getFirstChild();
                            // Without an ID element fChild ends up null; the NullPointerException
                            // is swallowed here and both id rows stay null.
                            try {
                            	// search first for channel id
                            	while (fChild != null && !(fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_ID")))) {
                            		fChild = fChild.getNextSibling();
                            	}
                            	if (fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_ID"))) {
                            		// search for channel PID
                                	fChild = fChild.getFirstChild();

                                	// Only children of the ID element are searched, and SID is
                                	// searched only after PID. A missing PID therefore also
                                	// prevents SID from being read.
                                	while (fChild != null && !(fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_PID")))) {
                                		fChild = fChild.getNextSibling();
                                	}

                                	if (fChild != null && fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_PID")) &&
                                			fChild.getFirstChild() != null && fChild.getFirstChild().getNodeType() == Node.TEXT_NODE &&
                                			fChild.getFirstChild().getNodeValue() != null && fChild.getFirstChild().getNodeValue().indexOf("N/A") < 0) {

                                		// Commas and spaces both split the list, so "0, 7" gives
                                		// {0, 7}. A non-numeric token throws
                                		// NumberFormatException, which is not caught here.
                                		StringTokenizer token = new StringTokenizer(fChild.getFirstChild().getNodeValue(), ", ");
                                		// The row is sized by the token count, so pid_count ends
                                		// at the row length.
                                		idList[0] = new int[token.countTokens()];

                                		while (token.hasMoreTokens()) {
                                			idList[0][pid_count++] = Integer.parseInt(token.nextToken());
                                		}
                                	}

                                	// search for channel SID
                                	fChild = fChild.getNextSibling();

                                	while (fChild != null && !(fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_SID")))) {
                                		fChild = fChild.getNextSibling();
                                	}

                                	if (fChild != null && fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_SID")) &&
                                			fChild.getFirstChild() != null && fChild.getFirstChild().getNodeType() == Node.TEXT_NODE &&
                                			fChild.getFirstChild().getNodeValue() != null && fChild.getFirstChild().getNodeValue().indexOf("N/A") < 0) {

                                		StringTokenizer token = new StringTokenizer(fChild.getFirstChild().getNodeValue(), ", ");
                                		idList[1] = new int[token.countTokens()];

                                		while (token.hasMoreTokens()) {
                                			idList[1][sid_count++] = Integer.parseInt(token.nextToken());
                                		}
                                	}
                            	}
                            }
                            catch (NullPointerException ex) {
                            }
                        }
                        // channel type
                        child = child.getFirstChild();

                        // Type, mode, termination, parity and clock are each searched forward from
                        // the previous match. The XML must list them in that order under the
                        // channel element.
                        while (!child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Type")) && child != null) {
                            child = child.getNextSibling();
                        }
                        if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Type")) &&
                            child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fChild = child.getFirstChild();

                            if (fChild.getNodeValue() != null) {
                                // Type codes: SCSI 0, FIBRE 2, PATA 3, SATA 4, SAS 5, LAN 17. Any
                                // other text leaves chType at -1.
                                if (fChild.getNodeValue().equalsIgnoreCase("SCSI")) {
                                	chType = 0;
                                }
                                else if (fChild.getNodeValue().equalsIgnoreCase("FIBRE")) {
                                	chType = 2;
                                }
                                else if (fChild.getNodeValue().equalsIgnoreCase("LAN")) {
                                	chType = 17;
                                }
                                else if (fChild.getNodeValue().equalsIgnoreCase("PATA")) {
                                	chType = 3;
                                }
                                else if (fChild.getNodeValue().equalsIgnoreCase("SATA")) {
                                	chType = 4;
                                }
                                else if (fChild.getNodeValue().equalsIgnoreCase("SAS")) {
                                	chType = 5;
                                }
                            }
                        }

                        // channel mode
                        child = child.getNextSibling();

                        while (!child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Mode")) && child != null) {
                            child = child.getNextSibling();
                        }
                        if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Mode")) &&
                            child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {

                            fChild = child.getFirstChild();

                            if (fChild.getNodeValue() != null) {
                                // The mode text is matched against the current property strings
                                // rather than fixed words. Text written under other property
                                // values leaves chMode at -1.
                                if (mainFrame.getProperty("ChannelModeHost").equalsIgnoreCase(fChild.getNodeValue())) {
                                	// Host 1, Drive 0, Rcc 513, RccDrive 512. Bit 0 is set only
                                	// for Host and Rcc, and canRestoreChMode tests that bit.
                                	chMode = 1;
                                }
                                else if (mainFrame.getProperty("ChannelModeDrive").equalsIgnoreCase(fChild.getNodeValue())) {
                                	chMode = 0;
                                }
                                else if (mainFrame.getProperty("ChannelModeRcc").equalsIgnoreCase(fChild.getNodeValue())) {
                                	chMode = 513;
                                }
                                else if (mainFrame.getProperty("ChannelModeRccDrive").equalsIgnoreCase(fChild.getNodeValue())) {
                                	chMode = 512;
                                }
                            }
                        }

                        // SCSI Termination
                        if (chType == 0) {
                            child = child.getNextSibling();

                            while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Termination"))) {
                                child = child.getNextSibling();
                            }
                            if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Termination")) &&
                                child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {

                                fChild = child.getFirstChild();

                                if (fChild.getNodeValue() != null) {
                                    if (mainFrame.getProperty("Disabled").equalsIgnoreCase(fChild.getNodeValue())) {
                                    	chTermination = 0;
                                    }
                                    else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(fChild.getNodeValue())) {
                                    	chTermination = 1;
                                    }
                                }
                            }

                            // Parity - SCSI has parity
                            child = child.getNextSibling();

                            while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Parity"))) {
                                child = child.getNextSibling();
                            }
                            if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Parity")) &&
                                child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fChild = child.getFirstChild();

                                if (fChild.getNodeValue() != null) {
                                    if (mainFrame.getProperty("Disabled").equalsIgnoreCase(fChild.getNodeValue())) {
                                    	chParity = 0;
                                    }
                                    else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(fChild.getNodeValue())) {
                                    	chParity = 1;
                                    }
                                }
                            }
                        }

                        // MaxTXClockSpeed
                        child = child.getNextSibling();

                        while (!child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_TxClock")) && child != null) {
                            child = child.getNextSibling();
                        }
                        if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_TxClock")) &&
                            child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fChild = child.getFirstChild();

                            if (fChild.getNodeValue() != null) {
                                // The clock text is turned into a period by the matched channel.
                                txPeriod = ch.getPeriodFromClockString(fChild.getNodeValue());
                            }
                        }
                    }

                    // set info
                    if (ch != null && chPhyNo != -1) {
                        // try to set channel mode
                    	if (canRestoreChMode(ch.getChannelMode(), ch.getChannelType()) &&
                        		ch.getChannelMode() != chMode) {

                        	// Each setter has its own try, so one failed setting does not stop the
                        	// rest.
                        	try {
                        		ch.setChannelMode(chMode);
                        	}
                        	catch (Exception ex) {
                        		Tool.printDebugMsg(ex);
                        		ex.printStackTrace();
                        	}
                        }

                        // try to set scsi id
                        try {
                        	// The id rows are passed as they are, including a null row when no ids
                        	// were read.
                        	if (ch.canChangeId()) {
                        		ch.setScsiId(idList[0], idList[1]);
                        	}
                        }
                        catch (Exception Ex) {
                        	Tool.printDebugMsg(Ex);
                        	Ex.printStackTrace();
                        }

                        // parity
                        if (ch.getParity() != chParity) {
                            try {
                            	ch.setParity(chParity);
                            }
                            catch (Exception ex) {
                            	Tool.printDebugMsg(ex);
                            	ex.printStackTrace();
                            }
                        }

                        // try to set channel termination
                        if (ch.getChannelType() == 0 &&
                        		ch.getTermination() != chTermination) {


                            try {
                            	ch.setTermination(chTermination);
                            }
                            catch (Exception ex) {
                            	Tool.printDebugMsg(ex);
                            	ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        return retCode;
    }

    // mode is not restored for non-host PATA/SATA/SAS channels and for channel type 32
    private boolean canRestoreChMode(int chMode, int chType) {
    	// Bit 0 clear means a non-host mode (0 or 512). For example, mode 512 on a SATA channel
    	// gives false, while mode 513 on SAS gives true. Type 32 is never restored.
    	if ( ((chMode & 1) ==  0 &&
    		  (chType == 3 || chType == 4 || chType == 5) ) ||
    			chType == 32) {
    		return false;
    	}
    	return true;
    }

	/**
	 * Rebuilds the tree data from scratch.
	 */
	public void refresh() {
		initTreeData();
	}

	/**
	 * A text update rebuilds the whole tree data, the same as refresh().
	 */
	public void setText() {
		initTreeData();
	}
}
