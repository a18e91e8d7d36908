package veltevan.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.DummyChannel;
import veltevan.DummyFilter;
import veltevan.DummySCSIID;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.channel.ChannelComparator;

/**
 * Fills two Swing tree branches from the current device. Each node holds a CfgInfoObject made of a
 * label, a display value and an XML tag name.
 */
public class InfoTreeNodeList implements SetTextCall {
	MainFrame mainFrame;
	CfgInfoObject cfgObj;
	
    DefaultMutableTreeNode chSettingNode;

    DefaultMutableTreeNode lunSettingNode;
    
    /**
     * Rebuilds both branches from scratch on every call. cfgObj is used as a scratch field and is
     * left holding the last object created.
     */
    public void setChannelTreeNodeDataWithHostLunMap() {
		ArrayList chls;
		DummyChannel chl;
		DummySCSIID id;
		// Both branches are emptied first, so calling this again replaces the nodes instead of
		// adding a second copy.
		chSettingNode.removeAllChildren();
        lunSettingNode.removeAllChildren();
        // All four channel groups go into one list, so they are shown together rather than grouped
        // by kind.
        chls = new ArrayList(mainFrame.getCurrentDevice().HCs.values());
        chls.addAll(mainFrame.getCurrentDevice().DCs.values());
        chls.addAll(mainFrame.getCurrentDevice().RCs.values());
        chls.addAll(mainFrame.getCurrentDevice().DRCs.values());
        // Sorting with the "Physical" comparator fixes the tree order. Without it, the order would
        // follow the iteration order of the four maps.
        ChannelComparator c = new ChannelComparator("Physical");
        Collections.sort(chls, c);
        for (int i = 0; i < chls.size(); i++) {
        	chl = (DummyChannel) chls.get(i);
            DummySCSIID pids[],
                sids[];
            // A redundant physical channel number of -1 means none, and nothing is appended.
            // Channel 2 with redundant channel 3 shows as "2(3)".
            cfgObj = new CfgInfoObject(null,
                                       mainFrame.getProperty("hostChannelListChannelLabel"),
                                       chl.getChannelPhysicalNum() + (chl.getRedundantPhyChl() == -1 ? "" : ("(" + chl.getRedundantPhyChl() + ")")),
                                       "XML_TAG_Channel_PhyNumber");
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
            chSettingNode.add(node);
            // The ID subtree is built only for channels whose ID can be changed. Type, mode and
            // the rows after it are added for every channel.
            if (chl.canChangeId()) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostLunMapTableHeader_ChannelID"),
                                           "",
                                           "XML_TAG_Channel_ID");
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
                String pid = "";
                // Primary IDs are joined with ", ", so IDs 0 and 1 give "0, 1". In mode 1 every ID
                // is appended as a number. Outside mode 1, an ID of 255 replaces the text built so
                // far with "N/A".
                for (Iterator iter = chl.pscsiid.values().iterator(); iter.hasNext(); ) {
                    id = (DummySCSIID) iter.next();
                    if (chl.getChannelMode() == 1) {
                        pid += id.scsiid;
                    } else if (id.scsiid == 255) {
                        pid = "N/A";
                    } else {
                        pid += id.scsiid;
                    }
                    if (iter.hasNext()) {
                        pid += ", ";
                    }
                }

                // Under assign-by-location the Slot A label is used. Otherwise the PID label is
                // used when redundancy is on, and the plain ID label when it is off. A channel
                // with no IDs shows "N/A".
                if (!mainFrame.getCurrentDevice().isAssignByLocation()) {
                    if (mainFrame.getCurrentDevice().isRedundantEnabled()) {
                    	 cfgObj = new CfgInfoObject(null,
                                 mainFrame.getProperty("hostChannelListPanelPidLabel") +  ":",
                                  pid.equals("") ? "N/A" : pid,
                                  "XML_TAG_Channel_PID");
                    } else {
                    	 cfgObj = new CfgInfoObject(null,
                                 mainFrame.getProperty("hostChannelListIdLabel") +  ":",
                                  pid.equals("") ? "N/A" : pid,
                                  "XML_TAG_Channel_PID");
                    }
                } else {
                	 cfgObj = new CfgInfoObject(null,
                             mainFrame.getProperty("hostChannelListPanelSlotALabel") +  ":",
                              pid.equals("") ? "N/A" : pid,
                              "XML_TAG_Channel_PID");
                }
               DefaultMutableTreeNode child_child = new DefaultMutableTreeNode(cfgObj);
               child.add(child_child);

                // Secondary IDs are listed only when redundancy is enabled. Under
                // assign-by-location they take the Slot B label.
                if (mainFrame.getCurrentDevice().isRedundantEnabled()) {
                    String sid = "";
                    // Secondary IDs are joined by the same rules as the primary IDs above.
                    for (Iterator iter1 = chl.sscsiid.values().iterator(); iter1.hasNext(); ) {
                        id = (DummySCSIID) iter1.next();
                        if (chl.getChannelMode() == 1) {
                            sid += id.scsiid;
                        } else if (id.scsiid == 255) {
                            sid = "N/A";
                        } else {
                            sid += id.scsiid;
                        }
                        if (iter1.hasNext()) {
                            sid += ", ";
                        }
                    }

                    if (!mainFrame.getCurrentDevice().isAssignByLocation()) {
                    	cfgObj = new CfgInfoObject(null,
                                 mainFrame.getProperty("hostChannelListPanelSidLabel") +  ":",
                                sid.equals("") ? "N/A" : sid,
                                "XML_TAG_Channel_SID");
                    } else {
                    	cfgObj = new CfgInfoObject(null,
                                 mainFrame.getProperty("hostChannelListPanelSlotBLabel") +  ":",
                                sid.equals("") ? "N/A" : sid,
                                "XML_TAG_Channel_SID");
                    }
                   
                     child_child = new DefaultMutableTreeNode(cfgObj);
                    child.add(child_child);
                }
            }
            cfgObj = new CfgInfoObject(null,
                                       mainFrame.getProperty("hostChannelListChannelTypeLabel") +  ":",
                                       chl.getChannelTypeString(),
                                       "XML_TAG_Channel_Type");
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);

            cfgObj = new CfgInfoObject(null,
                                       mainFrame.getProperty("hostChannelListChannelModeLabel") +  ":",
                                       chl.getChannelModeString(),
                                       "XML_TAG_Channel_Mode");
             child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);

            // Termination and parity rows are added only for type 0 channels. A stored value of 0
            // shows as Disabled, and any other value as Enabled.
            if (chl.getChannelType() == 0) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostChannelListPanelTerminationLabel") +  ":",
                                           (chl.getTermination() == 0) ? mainFrame.getProperty("Disabled") : mainFrame.getProperty("Enabled"),
                                           "XML_TAG_Channel_Termination");
                 child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);

                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostChannelListChannelParityCheckLabel") +  ":",
                                           (chl.getParity() == 0) ? mainFrame.getProperty("Disabled") : mainFrame.getProperty("Enabled"),
                                           "XML_TAG_Channel_Parity");
                 child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
            }
            // Type 0 channels take the SCSI clock label and all others take the fibre clock label.
            cfgObj = new CfgInfoObject(null,
            		chl.getChannelType() == 0 ?
                           mainFrame.getProperty("hostChannelListPanelCurTxClockLabel_scsi")
                           : mainFrame.getProperty("hostChannelListPanelCurTxClockLabel_fibre") +  ":",
                           chl.getSyncTransferClockString(),
                           "XML_TAG_Channel_TxClock");
             child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);
            // The check is on the whole device, not this channel. When the device has any iSCSI
            // channel, the width rows are left out for every channel, including non-iSCSI ones.
            if (!mainFrame.getCurrentDevice().hasIscsiChl()) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostChannelListPanelCurTxWidthLabel") +  ":",
                                           chl.getTransferWidthString(),
                                           "XML_TAG_Channel_TxWidth");
                 child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
            }

            if (!mainFrame.getCurrentDevice().hasIscsiChl()) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostChannelListPanelDefTxWidthLabel") +  ":",
                                           chl.getSyncTransferClockString(),
                                           "XML_TAG_Channel_DefTxWidth");
                 child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
            }
            // Chip information rows appear only when support348FW is set on the main frame.
            if (mainFrame.support348FW) {
                String strIdentifier[] = ((DummyChannel) chl).realChannel.
                      getChipInformation(0);
                String strContent[] = ((DummyChannel) chl).realChannel.
                      getChipInformation(1);
                // The two getChipInformation calls are paired by index and the identifier count
                // drives the loop. The content array must be at least as long as the identifier
                // array.
                int cnt = strIdentifier.length;
                for (int k = 0; k < cnt; k++) {
                    cfgObj = new CfgInfoObject(null,
                                               strIdentifier[k] + ": ",
                                               strContent[k],
                                               "XML_TAG_Channel_ChipInfor");
                     child = new DefaultMutableTreeNode(cfgObj);
                    node.add(child);
                }
            }
            // Only mode 1 channels with at least one primary or secondary ID get a host LUN map
            // entry. The channel settings node is already attached, so node is reused here for the
            // LUN branch.
            if (chl.getChannelMode() == 1 &&
                (chl.pscsiid.size() > 0 || chl.sscsiid.size() > 0)) {
                cfgObj = new CfgInfoObject(null, 
                		mainFrame.getProperty("hostChannelListChannelLabel"),
                        Integer.toString(chl.getChannelPhysicalNum()),
                        "XML_TAG_Host_Lun_Channel");
                // This node goes under lunSettingNode, not chSettingNode. The LUN map is a
                // separate branch from the channel settings.
                node = new DefaultMutableTreeNode(cfgObj);
                lunSettingNode.add(node);
                pids = new DummySCSIID[chl.pscsiid.size()];
                sids = new DummySCSIID[chl.sscsiid.size()];
                chl.pscsiid.values().toArray(pids);
                chl.sscsiid.values().toArray(sids);

                // Primary IDs come first and secondary IDs follow under one index. With 2 primary
                // and 1 secondary ID, j = 0 and 1 read pids[0] and pids[1], and j = 2 reads
                // sids[0].
                for (int j = 0; j < chl.pscsiid.size() + chl.sscsiid.size(); j++) {
                    if (j < chl.pscsiid.size()) {
                        id = pids[j];
                    } else {
                        id = sids[j - chl.pscsiid.size()];
                    }
                    cfgObj = new CfgInfoObject(null, 
                    		mainFrame.getProperty("hostChannelListScsiID"),
                            Integer.toString(id.scsiid),
                            "XML_TAG_Host_Lun_SCSI_ID");
                    child = new DefaultMutableTreeNode(cfgObj);
                    node.add(child);
                    DefaultMutableTreeNode child_child;
                    for (int index = 0; index < id.dummylun.length; index++) {
                        // Unmapped LUN slots are skipped. Only mapped LUNs appear under a SCSI ID,
                        // so the tree can have fewer LUN nodes than dummylun has entries.
                        if (!id.dummylun[index].mapped) {
                            continue;
                        }
                        cfgObj = new CfgInfoObject(null, 
                        		mainFrame.getProperty("hostLunMapLunNo")
                                                    + ":",
                                                    Integer.toString(id.dummylun[index].lunno),
                                                    "XML_TAG_Host_Lun_Number");
                         child_child = new DefaultMutableTreeNode(cfgObj);
                        child.add(child_child);
                        // Extended LUNs list their filters under one filter entry node, numbered
                        // by position from 0. Other LUNs show drive or volume ID, partition and
                        // size directly under the LUN node.
                        if (id.dummylun[index].extended) {
                            cfgObj = new CfgInfoObject(null, 
                            		mainFrame.getProperty("hostLunMapFilterEntry"),
                                                        "",
                                                        "XML_TAG_Host_Lun_Filter_Entry");
                            DefaultMutableTreeNode child3 = new DefaultMutableTreeNode(cfgObj);
                            child_child.add(child3);
                            DummyFilter filter;
                            for (int fIndex = 0; fIndex < id.dummylun[index].Filters.size(); fIndex++) {
                                filter = (DummyFilter) id.dummylun[index].Filters.get(fIndex);
                                cfgObj = new CfgInfoObject(null, 
                                		mainFrame.getProperty("hostLunMapFilter"),
                                        Integer.toString(fIndex),
                                        "XML_TAG_Host_Lun_Filter");
                                DefaultMutableTreeNode child4 = new DefaultMutableTreeNode(cfgObj);
                                child3.add(child4);
                                // A filter uses its logical drive ID only when that ID is above
                                // zero; otherwise it shows the logical volume ID. The value is
                                // shown as upper-case hex, so 255 appears as "FF".
                                cfgObj = new CfgInfoObject(null, 
                                		mainFrame.getProperty("hostLunMapLdLvID")
                                                            + ":",
                                                            Integer.toHexString(filter.
                                                            logicalDriveId > 0 ?
                                                            filter.logicalDriveId : filter.
                                                            logicalVolumeId).toUpperCase(),
                                                            "XML_TAG_Host_Lun_LdLvID");
                                DefaultMutableTreeNode child5 = new DefaultMutableTreeNode(cfgObj);
                                child4.add(child5);
                                cfgObj = new CfgInfoObject(null, 
                                		mainFrame.getProperty("hostLunMapPartitionIndex")
                                                            + ":",
                                                            Integer.toString(filter.partitionNo),
                                                            "XML_TAG_Host_Lun_Partition_Index");
                                child5 = new DefaultMutableTreeNode(cfgObj);
                                child4.add(child5);
                                cfgObj = new CfgInfoObject(null, 
                                		mainFrame.getProperty("hostLunMapPartitionSize")
                                                          + ":",
                                                          Long.toString(filter.size),
                                                          "XML_TAG_Host_Lun_Partition_Size");
                                child5 = new DefaultMutableTreeNode(cfgObj);
                                child4.add(child5);
                                // Read-only LUNs show only the drive or volume ID, partition index
                                // and size for each filter. Host ID, mask, filter type, access
                                // mode and group name are not added.
                                if (!id.dummylun[index].isReadOnlyMode()) {
                                    cfgObj = new CfgInfoObject(null, 
                                    		mainFrame.getProperty("hostLunMapFilterHostID")
                                                                + ":",
                                                                filter.hostid,
                                                                "XML_TAG_Host_Lun_Filter_Host_ID");
                                    child5 = new DefaultMutableTreeNode(cfgObj);
                                    child4.add(child5);
                                    cfgObj = new CfgInfoObject(null, 
                                    		mainFrame.getProperty("hostLunMapFilterIdMask")
                                                                + ":",
                                                                filter.hostidmask,
                                                                "XML_TAG_Host_Lun_Filter_ID_Mask");
                                    child5 = new DefaultMutableTreeNode(cfgObj);
                                    child4.add(child5);

                                    // A filter type of 0 is shown as Include and any other value
                                    // as Exclude.
                                    cfgObj = new CfgInfoObject(null, 
                                    		mainFrame.getProperty("hostLunMapFilterType")
                                                                + ":",
                                                                "" + (filter.filtertype ==
                                                                0 ?
                                                                mainFrame.getProperty(
                                    		"hostLunMapFrameFilterType_Include") : mainFrame.getProperty(
                                    		"hostLunMapFrameFilterType_Exclude")),
                                                                "XML_TAG_Host_Lun_Filter_Type");
                                    child5 = new DefaultMutableTreeNode(cfgObj);
                                    child4.add(child5);

                                    // An access mode of 0 is shown as read-write and any other
                                    // value as read-only.
                                    cfgObj = new CfgInfoObject(null, 
                                    		mainFrame.getProperty(
                                    		"hostLunMapFilterAccessMode")
                                                                + ":",
                                                                "" + (filter.accessmode ==
                                                                0 ?
                                                                mainFrame.getProperty(
                                    		"hostLunMapFrameAccessMode_ReadWrite") :
                                                                mainFrame.getProperty(
                                    		"hostLunMapFrameAccessMode_ReadOnly")),
                                                                "XML_TAG_Host_Lun_Filter_Access_Mode");
                                    child5 = new DefaultMutableTreeNode(cfgObj);
                                    child4.add(child5);

                                    cfgObj = new CfgInfoObject(null, 
                                    		mainFrame.getProperty("hostLunMapFilterGroupName")
                                                                + ":",
                                                                filter.groupname,
                                                                "XML_TAG_Host_Lun_Filter_Name");
                                    child5 = new DefaultMutableTreeNode(cfgObj);
                                    child4.add(child5);

                                }
                            }
                        } else {
                            // A non-extended LUN falls back to the logical volume ID only when the
                            // drive ID is exactly 0. The chosen value is printed in upper-case
                            // hex, the same as in the filter rows.
                            cfgObj = new CfgInfoObject(null, 
                            		mainFrame.getProperty("hostLunMapLdLvID")
                                                        + ":",
                                                        Integer.toHexString(id.dummylun[index].
                                                                            logicalDriveID == 0 ?
                                                                            id.dummylun[index].
                                                                            logicalVolumeID : id.
                                                                            dummylun[index].
                                                                            logicalDriveID).
                                                                            toUpperCase(),
                                                        "XML_TAG_Host_Lun_LdLvID");
                                                        DefaultMutableTreeNode child3 = new DefaultMutableTreeNode(cfgObj);
                            child_child.add(child3);

                            cfgObj = new CfgInfoObject(null, 
                            		mainFrame.getProperty(
                                    		"hostLunMapPartitionIndex")
                                                        + ":",
                                                        Integer.toString(id.dummylun[index].
                                                                         partitionno),
                                                        "XML_TAG_Host_Lun_Partition_Index");
                             child3 = new DefaultMutableTreeNode(cfgObj);
                            child_child.add(child3);

                            cfgObj = new CfgInfoObject(null, 
                            		mainFrame.getProperty(
                                    		"hostLunMapPartitionSize")
                                                      + ":",
                                                      Long.toString(id.dummylun[index].size),
                                                      "XML_TAG_Host_Lun_Partition_Size");
                             child3 = new DefaultMutableTreeNode(cfgObj);
                            child_child.add(child3);

                        }
                    }
                }
            }

        }
		
	}
}
