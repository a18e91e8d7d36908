/*
 * Builds a Swing tree of a storage controller's configuration, exports it as text or XML, and
 * writes settings from such an XML file back to the device. initTreeData has setNodeData clear
 * rootNode and re-add one category node per section, then fills each category from the current
 * device or, in dummy mode, from fixed rows. Every row is a DefaultMutableTreeNode wrapping a
 * CfgInfoObject with a label, a value and an XML tag key that mainFrame.getSets turns into an
 * element name. readXmlAndSetting parses a file, and XMLparserTree passes each section to a parser
 * that sends blocks to the device through the shared SetPageData.
 */
package veltevan.message;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.SAFTE.SAFTEDevice;
import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.AvOptimizationDescriptor;
import autoraidclass.data.HostSideValidValueList;
import autoraidclass.data.IscsiIQN;
import autoraidclass.data.MediaScanScheduleDescriptor;
import autoraidclass.data.PAGE61;
import autoraidclass.data.ScheduleDescriptor;
import autoraidclass.data.ValidValueList;
import autoraidclass.message.SetPageData;

import tool.Tool;
import tool.UnicodeProperties;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.DummyChannel;
import veltevan.DummyDevice;
import veltevan.DummyDrive;
import veltevan.DummyFilter;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.DummySAS;
import veltevan.DummySASMediaExtent;
import veltevan.DummySCSIID;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.DummyWWName;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.channel.ChannelComparator;

    /**
     * The category node fields are created by setNodeData and refilled by the set...Data methods,
     * so those methods need the constructor to have run first. A category created only under a
     * device test must be filled only under that same test. refresh and setText, the SetTextCall
     * callback, both rebuild the whole tree.
     */
    public class InfoTreeNodeList implements SetTextCall{ 
	
	/**
	 * Dialog helper taken from mainFrame in the constructor. readXmlAndSetting shows both its
	 * parse errors and the restore result through it.
	 */
	JOptionPanel msg;
	/**
	 * Tree root supplied by the caller. setNodeData removes all its children on each rebuild. Both
	 * exports start their walk here and cast its user object to CfgInfoObject, so the caller's
	 * root must carry one.
	 */
	DefaultMutableTreeNode rootNode; 
    /**
     * Scratch field reassigned right before almost every row is built and then wrapped in a new
     * DefaultMutableTreeNode. Between calls it holds only the last row made, and each method reads
     * it only right after assigning it.
     */
    CfgInfoObject cfgObj;
    
    /**
     * One field per category directly under rootNode. setNodeData creates each one and adds it in
     * display order. The matching set...Data method removes its children and adds fresh rows,
     * leaving the category node itself in place.
     */
    DefaultMutableTreeNode SysInfoNode;
    DefaultMutableTreeNode phyDrvInforNode;
    DefaultMutableTreeNode ctlrSettingNode;       
    DefaultMutableTreeNode ldSettingNode;          
    DefaultMutableTreeNode lvSettingNode; 
    DefaultMutableTreeNode chSettingNode;         // Channel Area
    DefaultMutableTreeNode communicationSettingNode;          
    DefaultMutableTreeNode hostSideParamNode;
    DefaultMutableTreeNode drvSideParamNode;
    DefaultMutableTreeNode diskArrayParamNode;
    DefaultMutableTreeNode cacheParamNode;
    DefaultMutableTreeNode triggerNode;
    DefaultMutableTreeNode shutdownNode;
    DefaultMutableTreeNode scheduleNode;
    /**
     * Assigned only when the current device is iSCSI, so setIqnNodeData must run only under that
     * same test, as setRealTreeData does.
     */
    DefaultMutableTreeNode iqnNode;   
    DefaultMutableTreeNode stripeListNode;
    DefaultMutableTreeNode swVersionNode;
    /**
     * Assigned only when the snapshot setting reads "true" and the device supports snapshots;
     * setDataServiceNodeData is called under the same two tests.
     */
    DefaultMutableTreeNode dataServiceParamNode;
    /**
     * Assigned only for devices that report volume copy support; setVolumeCopyNodeData is called
     * under the same test.
     */
    DefaultMutableTreeNode volumeCopyParamNode;
    /**
     * Filled in the same pass as the channel rows by setChannelTreeNodeDataWithHostLunMap.
     * outputAsByteArray_XML moves it under a temporary root for the host LUN export and then
     * inserts it back into rootNode.
     */
    DefaultMutableTreeNode lunSettingNode;
    DefaultMutableTreeNode redundantSettingNode;
    /**
     * Assigned only when showFilterPanel() is true. Both fill paths call setWWNnameTreeNodeData
     * under the same test, so the node is never filled while unassigned.
     */
    DefaultMutableTreeNode wwnAliasSettingNode;
    
    public void initTreeData() {
        // Both paths rebuild the categories first, because setNodeData clears the root, so calling
        // this again replaces the rows instead of appending a second set.
        if ((mainFrame.dummyMode)) {
           setNodeData();
           // Fixed controller, drive and parameter rows, plus RS-232, WWN and channel rows that
           // still come from the current device.
           setDummyTreeData();
        } else {
            setNodeData();
            // Reads every category from the current device. Each fill clears its own category
            // before adding rows, so the order of the fills does not affect the result.
            setRealTreeData();
        }
    }
	   /**
	    * Calls each category fill in turn. The tree layout was already fixed by setNodeData, so
	    * the order of calls here only sets the order in which device data is read, not where the
	    * rows appear.
	    */
	   private void setRealTreeData() { 
           // get(0) throws IndexOutOfBoundsException when the device has no host channel, so this
           // path needs at least one host channel.
           ArrayList chls = new ArrayList<>(mainFrame.getCurrentDevice().HCs.values());
           DummyChannel chl = (DummyChannel)chls.get(0);
           
           setSysInfoTreeNodeData(); 
           setControllerTreeNodeData();
           setPhysicalDriveTreeNodeData();
           setLogicalDriveTreeNodeData();
           setLogicalVolumeTreeNodeData();
           // This one call also fills lunSettingNode, which is why there is no separate host LUN
           // fill in the list.
           setChannelTreeNodeDataWithHostLunMap();
           // Same test that decided in setNodeData whether wwnAliasSettingNode was created and
           // added.
           if(mainFrame.getCurrentDevice().showFilterPanel())
        	   setWWNnameTreeNodeData();
           setHostSideTreeNodeData();         
           setDriveSideTreeNodeData();
           setDiskArrayTreeNodeData(); 
           setCacheParameterNodeData();
           setCommunicationNodeData();
           setTriggerNodeData();
           setShutdownNodeData();
           setScheduleNodeData();
           setStripeListNodeData();
           setRedundantNodeData();
           setSwVersionNodeData();
           // Same iSCSI test that decided whether iqnNode was created.
           if (mainFrame.getCurrentDevice().realDevice.isISCSI())
               setIqnNodeData();
           
           // Both tests match the ones in setNodeData for dataServiceParamNode. equals is called
           // on the getSets result, so that setting must exist, or a NullPointerException ends the
           // fill here.
           if ((mainFrame.getSets("enableSANWatch").equals("true")) && mainFrame.getCurrentDevice().supportSnapshot)
               setDataServiceNodeData();
           
           // Matches the volume copy test that created volumeCopyParamNode.
           if (mainFrame.getCurrentDevice().realDevice.isVolCopySupported_EI())
               setVolumeCopyNodeData();
	    }
    
	/**
	 * Builds only the empty categories; rows appear after initTreeData, refresh or setText.
	 */
	public InfoTreeNodeList(MainFrame mainFrame, DefaultMutableTreeNode rootNode) {
		this.mainFrame = mainFrame;
		this.rootNode = rootNode;
		// Must come after the mainFrame assignment, because it reads through that field.
		msg = this.mainFrame.msg;
        // getCurrentDevice() must already return a device here, since setNodeData reads its
        // channels and support flags.
        setNodeData();
	} 
    
    /**
     * Rebuilds the category skeleton. Each category holds a CfgInfoObject with no model object, a
     * label from getProperty and the tag key that the XML export later turns into an element name.
     * The order of the add calls is both the display order and the export order.
     */
    private void setNodeData() {
           ArrayList chls = new ArrayList<>(mainFrame.getCurrentDevice().HCs.values());
           DummyChannel chl = null;
           // The first channel is read only when one exists, so this step, unlike the two fill
           // paths, does not throw on a device without host channels.
           if(chls.size() > 0)
             chl = (DummyChannel)chls.get(0);
           
           // Drops the previous categories with all their rows, so a second call produces one set
           // of categories, not two.
           rootNode.removeAllChildren();
           // The three-argument form passes a label and a tag key but no value string. The
           // software version category comes first, ahead of system information.
           cfgObj = new CfgInfoObject(null, mainFrame.getProperty("SoftwareInformation"), "XML_TAG_Software_Information");
           swVersionNode = new DefaultMutableTreeNode(cfgObj);
           rootNode.add(swVersionNode);
           
           cfgObj = new CfgInfoObject(null, mainFrame.getProperty("SystemInformation"), "XML_TAG_System_Information");
           SysInfoNode = new DefaultMutableTreeNode(cfgObj);
           rootNode.add(SysInfoNode);
	  
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("ControllerSetting"), "XML_TAG_Controller_Setting");
            ctlrSettingNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(ctlrSettingNode);
	        
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("PhyDrvInformation"), "XML_TAG_PhysicalDrive_Setting");
            phyDrvInforNode = new DefaultMutableTreeNode(cfgObj); 
            rootNode.add(phyDrvInforNode);
        
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("LogicalDriveSetting"), "XML_TAG_LogicalDrive_Setting");
            ldSettingNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(ldSettingNode);

    	
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("LogicalVolumeSetting"), "XML_TAG_LogicalVolume_Setting");
            lvSettingNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(lvSettingNode);
    
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("ChannelSetting"), "XML_TAG_Channel_Setting");
            chSettingNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(chSettingNode);
            
            // The host LUN category sits right after the channel category. outputAsByteArray_XML
            // records its index among rootNode's children before a LUN-only export and inserts it
            // back at that index afterwards.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("hostLunMapLunList"), "XML_TAG_Host_Lun_Setting");
            lunSettingNode = new DefaultMutableTreeNode(cfgObj); 
            rootNode.add(lunSettingNode);      
            // Optional category. When the test is false, wwnAliasSettingNode is not reassigned and
            // nothing is added to the root.
            if(mainFrame.getCurrentDevice().showFilterPanel()){
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("hostLunMapWWN"), "XML_TAG_WWN_Setting");
                wwnAliasSettingNode = new DefaultMutableTreeNode(cfgObj);
                rootNode.add(wwnAliasSettingNode);
            }
        
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSidePara"), "XML_TAG_HostSide_Setting");
            hostSideParamNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(hostSideParamNode);
    	
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSidePara"), "XML_TAG_DriveSide_Setting");
            drvSideParamNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(drvSideParamNode);  
        
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DiskArrayPaneParmeter"), "XML_TAG_DiskArray_Setting");
            diskArrayParamNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(diskArrayParamNode); 
    
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("CtlrParaPaneCache"), "XML_TAG_CacheParam_Setting");
            cacheParamNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(cacheParamNode);
	        
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneCommunicate"), "XML_TAG_Communication_Setting");
            communicationSettingNode = new DefaultMutableTreeNode(cfgObj); 
            rootNode.add(communicationSettingNode);
	
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneTrigger"), "XML_TAG_Trigger_Setting");
            triggerNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(triggerNode);
	         
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneRedundant"), "XML_TAG_Redundant_Setting");
            redundantSettingNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(redundantSettingNode);
	
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("Shutdown_Configuration"), "XML_TAG_Shutdown_Setting");
            shutdownNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(shutdownNode);
	    
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configTaskListString"), "XML_TAG_Schedule_Setting");
            scheduleNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(scheduleNode);
	    
            // iSCSI devices get an IQN category, which setIqnNodeData fills.
            if (mainFrame.getCurrentDevice().realDevice.isISCSI()) {
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("ISCSIIQNList"), "XML_TAG_IQN_Setting");
                iqnNode = new DefaultMutableTreeNode(cfgObj);          
                rootNode.add(iqnNode);
            }
    
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("StripeList"), "XML_TAG_Stripe_List_Setting");
            stripeListNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(stripeListNode);
            
            // Snapshot rows need both the setting text "true" and device support for snapshots.
            if ((mainFrame.getSets("enableSANWatch").equals("true")) && mainFrame.getCurrentDevice().supportSnapshot)
            {
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DataServiceList"), "XML_TAG_DataService");
                dataServiceParamNode = new DefaultMutableTreeNode(cfgObj);
                rootNode.add(dataServiceParamNode); 
            }
            
            // Volume copy rows appear only on devices that report support for them.
            if (mainFrame.getCurrentDevice().realDevice.isVolCopySupported_EI())
            {
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("VolumeCopyList"), "XML_TAG_VolumeCopy");
                volumeCopyParamNode = new DefaultMutableTreeNode(cfgObj);
                rootNode.add(volumeCopyParamNode); 
            }
    }     
	/**
	 * Fills the category nodes made by setNodeData with fixed demo values. Like
	 * setRealTreeData, it needs at least one host channel.
	 */
	private void setDummyTreeData() {
        // This is where the host channel requirement applies: an empty host channel map makes
        // get(0) throw IndexOutOfBoundsException before any row is added.
        ArrayList chls = new ArrayList<>(mainFrame.getCurrentDevice().HCs.values());
        DummyChannel chl = (DummyChannel)chls.get(0);
        
	    // node is a category row, child a field under it and child_child a level below child; all
	    // three are reused for each new row.
	    DefaultMutableTreeNode node, child, child_child;
        // Controller rows use the four-argument form, with the value string between the label and
        // the tag key; the tag keys match those the real controller fill uses.
        cfgObj = new CfgInfoObject(null,"Controller Name:", "DemoCtlr", "XML_TAG_Controller_Name");
        node = new DefaultMutableTreeNode(cfgObj);
        ctlrSettingNode.add(node);
        cfgObj = new CfgInfoObject(null,"Logo Name:", "ES-U16U G2A2", "XML_TAG_Logo_Name");
        node = new DefaultMutableTreeNode(cfgObj);
        ctlrSettingNode.add(node);
        cfgObj = new CfgInfoObject(null,"Vendor:", "Demo", "XML_TAG_Vendor_Name");
        node = new DefaultMutableTreeNode(cfgObj);
        ctlrSettingNode.add(node);
        cfgObj = new CfgInfoObject(null,"Model:", "ES-U16U G2A2", "XML_TAG_Model_Name"); 
        node = new DefaultMutableTreeNode(cfgObj);
        ctlrSettingNode.add(node);

        // One logical drive with two partitions. As in setLogicalDriveTreeNodeData, the partition
        // rows sit flat under a single Partition node, three rows per partition.
        cfgObj = new CfgInfoObject(null, "Logical Drive", "0", "XML_TAG_LogicalDrive");
        node = new DefaultMutableTreeNode(cfgObj);
        ldSettingNode.add(node);
        cfgObj = new CfgInfoObject(null, "Logical Drive ID:", "3ADD9DE1", "XML_TAG_LogicalDrive_ID");
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "RAID Level:", "RAID 5", "XML_TAG_LogicalDrive_RaidLevel");
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Size:", "8000MB", "XML_TAG_LogicalDrive_Size");
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Size:", "128KB", "XML_TAG_LogicalDrive_StripeSize");
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Status:", "Good", "XML_TAG_LogicalDrive_Status");
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Member:", "Slot 1", "XML_TAG_LogicalDrive_Member");
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Partition", "", "XML_TAG_Partition_Setting"); 
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Index:", "0","XML_TAG_Partition_Index"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);
        cfgObj = new CfgInfoObject(null, "Offset(MB):", 0+"","XML_TAG_Partition_Offset"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);       
        cfgObj = new CfgInfoObject(null, "Size(MB):", 5000+"","XML_TAG_Partition_Size"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);
        
        cfgObj = new CfgInfoObject(null, "Index:", 1+"","XML_TAG_Partition_Index"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);
        // The second offset equals the first size, 0 + 5000, following the offset += size rule of
        // the real fill; 5000 + 3000 gives the 8000MB of the size row.
        cfgObj = new CfgInfoObject(null, "Offset(MB):", 5000+"","XML_TAG_Partition_Offset"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);
        cfgObj = new CfgInfoObject(null, "Size(MB):", 3000+"","XML_TAG_Partition_Size"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);


        // Host-side rows; the two extra rows appear only for devices with an iSCSI channel, the
        // same test setHostSideTreeNodeData uses.
        cfgObj = new CfgInfoObject(null, "Max Queue I/O Count:", "256","XML_TAG_HostSide_MaxIoCount");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "LUNs per Host SCSI ID:", "8","XML_TAG_HostSide_LunsPerID");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);
        if (mainFrame.getCurrentDevice().hasIscsiChl()) {
            cfgObj = new CfgInfoObject(null, "Login Authentication with CHAP:", "Disable","XML_TAG_HostSide_LoginAuth");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);
            cfgObj = new CfgInfoObject(null, "Jumbo Frames:", "Disable","XML_TAG_HostSide_JumboFrames");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);
        }
        
        // Fixed drive-side rows under the same tag keys as setDriveSideTreeNodeData, so a
        // dummy-mode export has the same element names.
        cfgObj = new CfgInfoObject(null, "Disk Access Delay Time:", "25 sec", "XML_TAG_DriveSide_DelayTime");
        node = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Periodic Drive Check Time:", "1 sec", "XML_TAG_DriveSide_DriveCheckPeriod");
        node = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Periodic SAF-TE and SES Device Check Time:", "30 sec", "XML_TAG_DriveSide_DeviceCheckPeriod");
        node = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Periodic Auto-Detect Failure Drive Swap Check Time:", "5 sec", "XML_TAG_DriveSide_SwapCheckPeriod");
        node = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Auto-Assign Global Spare Drive:", "Enabled", "XML_TAG_DriveSide_AutoAssignGlobal");
        node = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(node);
        
        // Disk array rows under the tag keys setDiskArrayTreeNodeData writes.
        cfgObj = new CfgInfoObject(null, "Rebuild Priority:", "Low", "XML_TAG_DiskArray_Priority");
        node = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Verification on LD Initialization Writes:", "Disabled", "XML_TAG_DiskArray_InitialWrite");
        node = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Verification on LD Rebuild Writes:", "Disabled", "XML_TAG_DiskArray_RebuildWrite");
        node = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Verification on Normal Drive Writes:", "Disabled", "XML_TAG_DiskArray_NormalWrite");
        node = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Verification on Maximum Drive Response Timeout (ms):", "Disabled", "XML_TAG_DiskArray_ResponseTimeout");
        node = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(node);
        
        // Cache rows under the write-back and optimization tag keys of setCacheParameterNodeData.
        cfgObj = new CfgInfoObject(null, "Write-Back cache:", "Enabled", "XML_TAG_CacheParam_WritePolicy");
        node = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Optimization for I/O:", "Sequantial", "XML_TAG_CacheParam_OptimizeOption");
        node = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(node);
        
        // RS-232 rows come from the device's controller parameters even in dummy mode: one int
        // array per port, with the emulation flag at position 0 and the baud rate index at
        // position 1.
        Vector v = mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter();
        for (int i = 0; i < v.size(); i++) {
            int[] rs232 = (int[]) v.elementAt(i);
            // Ports are labelled from 1, so the first entry shows as 1.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("COM"), Integer.toString(i+1), "XML_TAG_Communication_Rs232"); 
            node = new DefaultMutableTreeNode(cfgObj);
            communicationSettingNode.add(node);
            // Baud rate is 300 times 2 to the power of the index: index 5 gives 300 * 32 = 9600.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneBaudRate")+":", Integer.toString((int)(300*Math.pow(2, rs232[1]))), "XML_TAG_Communication_Rs232_Baudrate"); 
            child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);
            // 0 shows the Disabled label; any other value shows Enabled.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneTermEmu")+":", rs232[0]==0? mainFrame.getProperty("Disabled"):mainFrame.getProperty("Enabled"), "XML_TAG_Communication_Rs232_Emulation"); 
            child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);
        } 
        // A single fixed LAN entry, where the real fill lists one entry per network parameter.
        cfgObj = new CfgInfoObject(null, "LAN:", "0", "XML_TAG_Communication_Lan"); 
        node = new DefaultMutableTreeNode(cfgObj);
        communicationSettingNode.add(node);
        cfgObj = new CfgInfoObject(null, "Mac Address:", "00:D0:23:04:B3:63","XML_TAG_Communication_Lan_MacAddr"); 
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Mode:", "Static", "XML_TAG_Communication_Lan_Mode"); 
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "IP Address:", "192.168.199.249", "XML_TAG_Communication_Lan_IpAddr"); 
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Sub-Netmask:", "255.255.0.0", "XML_TAG_Communication_Lan_SubMask"); 
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child);
        cfgObj = new CfgInfoObject(null, "Gateway:", "192.168.1.254", "XML_TAG_Communication_Lan_Gateway"); 
        child = new DefaultMutableTreeNode(cfgObj);
        node.add(child); 
        // WWN and channel rows come from the current device, as in the real path; the channel call
        // also fills the host LUN category.
        if(mainFrame.getCurrentDevice().showFilterPanel())
        	setWWNnameTreeNodeData();
        setChannelTreeNodeDataWithHostLunMap();
	}
	/**
	 * Text for an unset IPv4 value. The communication rows show N/A for it, the IQN rows show
	 * blank space, and netSettingParser turns an N/A value back into this text.
	 */
	static final String v4Zero = "0.0.0.0";
	static final String v6Zero = "0:0:0:0:0:0:0:0";
    /**
     * Source of the current device, of label text through getProperty, of settings and XML tag
     * names through getSets, and of the firmware support flags.
     */
    MainFrame mainFrame;
    /**
     * Recomputed on each setDriveSideTreeNodeData call before it decides whether to show the SAFTE
     * check period row.
     */
    boolean supportSAFTEckPeriod = true;
    /**
     * Recomputed together with supportSAFTEckPeriod; it gates the spin-down idle delay row on the
     * support348FW path.
     */
    boolean supportSpinDown = true;

	/**
	 * Five rows from the controller parameter block, in a fixed order. The category is cleared
	 * first, so repeated calls replace the rows instead of adding more.
	 */
	public void setSysInfoTreeNodeData(){
		 SysInfoNode.removeAllChildren();
		 // InfoTreeNodeList.this.cfgObj is the same field as the plain cfgObj used elsewhere; the
		 // qualified form changes nothing.
		 InfoTreeNodeList.this.cfgObj = new CfgInfoObject(
         null,
         mainFrame.getProperty("ControllerSetting_CpuType") + ":",
         mainFrame.getCurrentDevice().
           ctlrParameter.controllerParam.getCputype(),
           "XML_TAG_Controller_CpuType");
		 DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
		 SysInfoNode.add(node);

		 InfoTreeNodeList.this.cfgObj = new CfgInfoObject(
         null,
         mainFrame.getProperty("ControllerSetting_CacheSize") +
         ":",
         mainFrame.getCurrentDevice().
           ctlrParameter.controllerParam.getCacheSize(),
           "XML_TAG_Controller_CacheSize");
		  node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
		  SysInfoNode.add(node);

		 InfoTreeNodeList.this.cfgObj = new CfgInfoObject(
         null,
         mainFrame.getProperty("ControllerSetting_FwVersion") +
         ":",
         mainFrame.getCurrentDevice().
           ctlrParameter.controllerParam.getFwVersion(),
           "XML_TAG_Controller_FwVersion");
		   node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
		   SysInfoNode.add(node);

		 InfoTreeNodeList.this.cfgObj = new CfgInfoObject(
         null,
         mainFrame.getProperty("ControllerSetting_BrVersion") + ":",
         mainFrame.getCurrentDevice().
           ctlrParameter.controllerParam.getBrVersion(),
           "XML_TAG_Controller_BrVersion");
		    node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
		     SysInfoNode.add(node);

	 InfoTreeNodeList.this.cfgObj = new CfgInfoObject(
         null,
         mainFrame.getProperty("ControllerSetting_SerialNo") +
         ":",
         mainFrame.getCurrentDevice().
           ctlrParameter.controllerParam.getSerialNumber(),
           "XML_TAG_Controller_SerialNo");
	  node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	  SysInfoNode.add(node);
	}
	/**
	 * Controller identity rows, then time zone, date and time, and access mode. Empty name text
	 * becomes the N/A label.
	 */
	public void setControllerTreeNodeData() {

		ctlrSettingNode.removeAllChildren();

		Device device = mainFrame.getCurrentDevice().realDevice;

		// An empty controller name shows the N/A label. ctrlSettingParser turns that label back
		// into an empty name, so an export and restore keep the name empty.
		cfgObj = new CfgInfoObject(
		      null,
		      mainFrame.getProperty("CtlrParaPaneCtlrName")
		      + ":", device.getControllerName().equals("") ?
		      mainFrame.getProperty("N/A") :
		      device.getControllerName(), "XML_TAG_Controller_Name");

		DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);

		ctlrSettingNode.add(node);

	cfgObj = new CfgInfoObject(
	      null,
	      mainFrame.getProperty("CtlrParaPaneCtlrLogo")
	      + ":", device.getLogoName(), "XML_TAG_Logo_Name");
	node = new DefaultMutableTreeNode(cfgObj);
	ctlrSettingNode.add(node);

	cfgObj = new CfgInfoObject(
	      null,
	      mainFrame.getProperty("CtlrParaPaneCtlrVendor")
	      + ":", device.getVendorName(), "XML_TAG_Vendor_Name");
	node = new DefaultMutableTreeNode(cfgObj);
	ctlrSettingNode.add(node);

	cfgObj = new CfgInfoObject(
	      null,
	      mainFrame.getProperty("CtlrParaPaneCtlrModel")
	      + ":", device.getModelName(), "XML_TAG_Model_Name");

	node = new DefaultMutableTreeNode(cfgObj);

	ctlrSettingNode.add(node);

	// Controller clock in milliseconds, passed unchanged to new Date below.
	long timeMiliSeconds = mainFrame.getCurrentDevice().
	    ctlrParameter.controllerParam.getDateTime();
	// The time zone code is read from the controller and turned into text by the same controller
	// parameter object.
	String tzStr = mainFrame.getCurrentDevice().
	    ctlrParameter.controllerParam.getTimeZoneString(
	    		mainFrame.getCurrentDevice().
	        ctlrParameter.controllerParam.getTimeZone());

	// No time zone is set on the formatter, so the controller's instant is printed in this JVM's
	// default zone, to the minute.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
	    Locale.ENGLISH );

	cfgObj = new CfgInfoObject(
	    null,
	    mainFrame.getProperty("TimeZone") +
	    ":", tzStr, "XML_TAG_Controller_TimeZone");

	node = new DefaultMutableTreeNode(cfgObj);
	ctlrSettingNode.add(node);

	cfgObj = new CfgInfoObject(
	    null,
	    mainFrame.getProperty("Date/Time") +
	    ":", sdf.format(new Date(timeMiliSeconds)), "XML_TAG_Controller_Date");

	node = new DefaultMutableTreeNode(cfgObj);
	ctlrSettingNode.add(node);

	// The agent's inband flag picks the in-band or out-of-band label; both rows share one tag key.
	if (device.getAgent().inband) {
	  cfgObj = new CfgInfoObject(
	      null,
	      mainFrame.getProperty("AccessMode") +
	      ":", mainFrame.getProperty("InBand"), "XML_TAG_Controller_AccessMode");
	}
	else {
	  cfgObj = new CfgInfoObject(
	      null,
	      mainFrame.getProperty("AccessMode") +
	      ":", mainFrame.getProperty("OutofBand"), "XML_TAG_Controller_AccessMode");

	}
	node = new DefaultMutableTreeNode(cfgObj);
	ctlrSettingNode.add(node);

	}
	/**
	 * One node per drive in slot order, with channel, ID, size, status and speed rows, an LD row
	 * for drives in a logical drive, and identity rows for drives whose status is not 0x3f.
	 */
	public void setPhysicalDriveTreeNodeData() {
		phyDrvInforNode.removeAllChildren();

		// Copies the drive map's values into a new list, so the sort does not touch the device's
		// own collection.
		ArrayList drvs = new ArrayList();

		drvs.addAll(mainFrame.getCurrentDevice().drives.values());

		// Ascending slot order, by subtracting one slot number from the other.
		Collections.sort(drvs, new Comparator() {
			public int compare(Object o1, Object o2) {
				return((DummyDrive)o1).slot - ((DummyDrive)o2).slot;
			}
		});

		Iterator iter = drvs.iterator();
		while (iter.hasNext()) {
			DummyDrive drv = (DummyDrive)iter.next();

			// Drives with a negative physical channel number or SCSI ID get no node at all.
			if ((drv.physicakChlNum < 0) || (drv.scsiID < 0)) {
				continue;
			}

			// The drive node carries the DummyDrive itself as its object, while the field rows
			// pass null; the slot label and number go in the value.
			cfgObj = new CfgInfoObject(
	                drv,
	                "",
	                mainFrame.getProperty("DriveInfor_Slot") + " " + Integer.toString(drv.slot),
	                "XML_TAG_PhysicalDrive");
	    DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    phyDrvInforNode.add(node);

	    // The channel text comes from the drive's getAltPhysicalChlString, not from the
	    // physicakChlNum field tested above.
	    cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_Chl") + " ",
	        drv.realDrive.getAltPhysicalChlString(),
	  "XML_TAG_DrivePhysicalChannelNum");
	    DefaultMutableTreeNode child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	     cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_ID") + " ",
	        Integer.toString(drv.scsiID),
	        "XML_TAG_DriveSCSIID");
	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	     // Size is the drive's size field as a plain number, with no unit added here.
	     cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_Size") + " ",
	        Long.toString(drv.size),
	        "XML_TAG_DriveSize");
	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	    cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_Status") + " ",
	        drv.getStatusString(),
	        "XML_TAG_DriveStatus");
	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	     // A drive whose status equals 0x3f shows 0 MB as its speed and, further down, gets none
	     // of the vendor, revision, serial number and capacity rows.
	     cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_Speed") + " ",
	        ((drv.realDrive.getDriveStatus() == 0x3f) ?
	         "0 MB" :
	         drv.speed),
	        "XML_TAG_DriveSpeed");
	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	    // A logical drive ID of 0 leaves out the LD row.
	    if (drv.realDrive.getLogicalDriveID() != 0) {
	      cfgObj = new CfgInfoObject(
	          null,
	          mainFrame.getProperty("DriveInfor_LD") + " ",
	          drv.getLdIdString(),
	          "XML_TAG_DriveLD");
	      child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	      node.add(child);
	    }
	    if (drv.realDrive.getDriveStatus() != 0x3f) {
	      // Vendor and product text is trimmed, so padding spaces do not reach the tree or the
	      // export.
	      cfgObj = new CfgInfoObject(
	          null,
	          mainFrame.getProperty("DriveVendorProductId") + ":",
	          drv.getVendor().trim(),
	          "XML_TAG_DriveVendorProductID");
	      child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	      node.add(child);

	    cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_Revision") + ":",
	        drv.realDrive.getFWString(),
	        "XML_TAG_DriveRevisionNum");

	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	    cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_SN") + ":",
	        drv.realDrive.getSerialNumber(),
	        "XML_TAG_DriveSN");

	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	     // Unformatted capacity as a plain number, next to the size row above.
	     cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_DiskCap") + ":",
	        Long.toString(drv.realDrive.getUnformattedCap()),
	        "XML_TAG_DriveCapacity");
	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);
	    }
		}
	}

	/**
	 * One node per logical drive, in the map's iteration order, carrying the DummyLD as its
	 * object; RAID level, size, stripe size, status, members and partitions go under it.
	 */
	public void setLogicalDriveTreeNodeData() {

		ldSettingNode.removeAllChildren();

		Iterator iter = mainFrame.getCurrentDevice().LDs.values().iterator();
		while (iter.hasNext()) {

			DummyLD ld = (DummyLD)iter.next();

			// The ID text goes in the value, so the XML export writes it as the attrib of this
			// element, since the node has children.
			cfgObj = new CfgInfoObject(
					ld,
	                mainFrame.getProperty("LogicalDrive"),
	                ld.getIdString(),
	                "XML_TAG_LogicalDrive");
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			ldSettingNode.add(node);

			cfgObj = new CfgInfoObject(
	                null,
	                mainFrame.getProperty(
	                   "arrayLdInfoPanel_LdListTableHeader_RaidLevel") + ":",
	                ld.getRaidLvString(),
	                "XML_TAG_LogicalDrive_RaidLevel");
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

            // Size in MB from ld.getSize(), written as a plain number.
            cfgObj = new CfgInfoObject(
                null,
                mainFrame.getProperty("SizeWithUnitLabel_MB") + ":",
                Long.toString(ld.getSize()),
                "XML_TAG_LogicalDrive_Size");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

			// Stripe size in KB from ld.getStripeSize(), as a plain number.
			cfgObj = new CfgInfoObject(
	                null,
	                mainFrame.getProperty(
	                   "SizeWithStripeLabel_KB") + ":",
	                Long.toString(ld.getStripeSize()),
	                "XML_TAG_LogicalDrive_StripeSize");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

	          // the assignment node is built but not attached to the logical drive node
	          cfgObj = new CfgInfoObject(
	              null,
	              mainFrame.getProperty(
	                 "ControllerAssignment_Label") + ":",
	              mainFrame.getCtlrAssignItem(ld.getAssign(), true),
	              "XML_TAG_LogicalVolume_Assignment");
	          child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);

			cfgObj = new CfgInfoObject(
	                null,
	                mainFrame.getProperty(
	                   "arrayLdInfoPanel_LdListTableHeader_Status") + ":",
	                ld.getStatusString(),
	                "XML_TAG_LogicalDrive_Status");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

			// Member text from getLDMemberString, the same call the logical volume fill uses.
			cfgObj = new CfgInfoObject(
	                null,
	                mainFrame.getProperty(
	                  "Label_Member") + ":",
	                ld.getLDMemberString(),
	                "XML_TAG_LogicalDrive_Member");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

			// offset is the running sum of earlier partition sizes: sizes 5000 and 3000 give
			// offsets 0 and 5000.
			long offset = 0;
			long size = 0;

			// Partition sizes in MB, one list entry per partition, read through toString; an entry
			// that is not a whole number makes Long.parseLong throw NumberFormatException, which
			// ends this fill.
			ArrayList partList = ld.getPartition();

			// All partitions hang flat under this one node, three rows each for index, offset and
			// size, so two partitions give six children.
			cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("partitionPanelLabel"),
	        "",
	        "XML_TAG_Partition_Setting");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

			for (int j = 0; j < partList.size(); j++) {

				size = Long.parseLong(partList.get(j).toString());

				// The partition index is its list position, starting at 0.
				cfgObj = new CfgInfoObject(
						null,
		                mainFrame.getProperty("partitionPanelPartIndex") + ":",
		                Integer.toString(j),
		                "XML_TAG_Partition_Index");
				DefaultMutableTreeNode child_child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				child.add(child_child);

				cfgObj = new CfgInfoObject(
						null,
		                mainFrame.getProperty("partitionPanelPartOffsetMB") + ":",
		                Long.toString(offset),
		                "XML_TAG_Partition_Offset");
				child_child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				child.add(child_child);

				cfgObj = new CfgInfoObject(
						null,
		                mainFrame.getProperty("partitionPanelPartSizeMB") + ":",
		                Long.toString(size),
		                "XML_TAG_Partition_Size");
				child_child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				child.add(child_child);

				// Advances only after the rows are written, so each offset excludes the
				// partition's own size.
				offset += size;
			}
		}

	}

	  /**
	   * Same layout as the logical drive fill, with DummyLV objects, no RAID, stripe or status
	   * rows, and a controller assignment row only on redundant devices.
	   */
	  public void setLogicalVolumeTreeNodeData() {

			lvSettingNode.removeAllChildren();

			Iterator iter = mainFrame.getCurrentDevice().LVs.values().iterator();
			while (iter.hasNext()) {

				DummyLV lv = (DummyLV)iter.next();
				// The volume's ID text is the value, written as the attrib of this element in the
				// XML export.
				cfgObj = new CfgInfoObject(
						lv,
		                mainFrame.getProperty("LogicalVolume"),
		                lv.getIdString(),
		                "XML_TAG_LogicalVolume");
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				lvSettingNode.add(node);

				cfgObj = new CfgInfoObject(
		                null,
		                mainFrame.getProperty("SizeWithUnitLabel_MB") + ":",
		                Long.toString(lv.getSize()),
		                "XML_TAG_LogicalVolume_Size");

				DefaultMutableTreeNode child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				node.add(child);

				cfgObj = new CfgInfoObject(
		                null,
		                mainFrame.getProperty("Label_Member") + ":",
		                lv.getLDMemberString(),
		                "XML_TAG_LogicalVolume_Member");
				child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				node.add(child);

		          cfgObj = new CfgInfoObject(
		              null,
		              mainFrame.getProperty(
		                 "ControllerAssignment_Label") + ":",
		              mainFrame.getCtlrAssignItem(lv.getAssign(), true),
		              "XML_TAG_LogicalVolume_Assignment");
		          child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
		          // The assignment node is built for every volume but joins the tree only when
		          // redundancy is enabled.
		          if(mainFrame.getCurrentDevice().isRedundantEnabled())
		          node.add(child);

				// Running partition offset, the same rule as in the logical drive fill: sizes 2000
				// and 6000 give offsets 0 and 2000.
				long offset = 0;
				long size = 0;

				ArrayList partList = lv.getPartition();

				cfgObj = new CfgInfoObject(
		        null,
		        mainFrame.getProperty("partitionPanelLabel"),
		        "",
		        "XML_TAG_Partition_Setting");
				child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
				node.add(child);

				for (int j = 0; j < partList.size(); j++) {

					// A partition entry that is not a whole number throws NumberFormatException
					// here, as in the logical drive fill.
					size = Long.parseLong(partList.get(j).toString());

					cfgObj = new CfgInfoObject(
							null,
			                mainFrame.getProperty("partitionPanelPartIndex") + ":",
			                Integer.toString(j),
			                "XML_TAG_Partition_Index");

					DefaultMutableTreeNode child_child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
					child.add(child_child);

					cfgObj = new CfgInfoObject(
							null,
			                mainFrame.getProperty("partitionPanelPartOffsetMB") + ":",
			                Long.toString(offset),
			                "XML_TAG_Partition_Offset");
					child_child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
					child.add(child_child);

					cfgObj = new CfgInfoObject(
							null,
			                mainFrame.getProperty("partitionPanelPartSizeMB") + ":",
			                Long.toString(size),
			                "XML_TAG_Partition_Size");
					child_child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
					child.add(child_child);

					offset += size;
				}
			}

		}

    /**
     * Fills the channel category and the host LUN category in one pass over all channel maps. Each
     * channel gets number, ID, type, mode, clock and width rows as it qualifies; a host-mode
     * channel with IDs also gets a LUN mapping branch under lunSettingNode, keyed by its logical
     * number.
     */
    public void setChannelTreeNodeDataWithHostLunMap() {
		ArrayList chls;
		DummyChannel chl;
		DummySCSIID id;
		// Both categories are cleared because this one pass fills both.
		chSettingNode.removeAllChildren();
        lunSettingNode.removeAllChildren();
        // Host, drive, RCs and DRCs channels are merged into one list so they can be sorted
        // together.
        chls = new ArrayList(mainFrame.getCurrentDevice().HCs.values());
        chls.addAll(mainFrame.getCurrentDevice().DCs.values());
        chls.addAll(mainFrame.getCurrentDevice().RCs.values());
        chls.addAll(mainFrame.getCurrentDevice().DRCs.values());
        // The comparator is built with the key Physical; the order it gives is the row order of
        // both categories.
        ChannelComparator c = new ChannelComparator("Physical");
        Collections.sort(chls, c);
        for (int i = 0; i < chls.size(); i++) {
        	chl = (DummyChannel) chls.get(i);
            DummySCSIID pids[],
                sids[];
            // The value is the physical number, followed by the redundant physical channel in
            // brackets when that is not -1, so channel 0 paired with 1 reads 0(1).
            // channelSettingParser falls back to the text before ( when the whole value is not a
            // number.
            cfgObj = new CfgInfoObject(null,
                                       mainFrame.getProperty("hostChannelListChannelLabel"),
                                       chl.getChannelPhysicalNum() + (chl.getRedundantPhyChl() == -1 ? "" : ("(" + chl.getRedundantPhyChl() + ")")),
                                       "XML_TAG_Channel_PhyNumber");
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
            chSettingNode.add(node);
            // ID rows only for channels whose ID can be changed; channelSettingParser writes IDs
            // back only under the same test.
            if (chl.canChangeId()) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostLunMapTableHeader_ChannelID"),
                                           "",
                                           "XML_TAG_Channel_ID");
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
                // pid joins the primary IDs with ", ": IDs 0 and 1 give "0, 1", which
                // channelSettingParser splits again on commas and spaces.
                String pid = "";
                for (Iterator iter = chl.pscsiid.values().iterator(); iter.hasNext(); ) {
                    id = (DummySCSIID) iter.next();
                    // Host-mode channels (mode 1) list every ID as a number. In any other mode, an
                    // ID of 255 replaces the text built so far with N/A.
                    if (chl.getChannelMode() == 1) {
                        pid += id.scsiid;
                    } else if (id.scsiid == 255) {
                        // channelSettingParser ignores PID or SID text that contains N/A anywhere,
                        // so such a channel's IDs are not written back.
                        pid = "N/A";
                    } else {
                        pid += id.scsiid;
                    }
                    if (iter.hasNext()) {
                        pid += ", ";
                    }
                }

                // The label depends first on assignment by location (slot A label), then on
                // redundancy (PID label or plain ID label). The tag stays XML_TAG_Channel_PID in
                // all three cases, so the import reads them the same way.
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

                // Secondary IDs are listed only on redundant devices, with the same joining and
                // 255 rules as the primary IDs.
                if (mainFrame.getCurrentDevice().isRedundantEnabled()) {
                    String sid = "";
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

                    // Slot B label when assigned by location, SID label otherwise; the tag is
                    // XML_TAG_Channel_SID either way.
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
            // Type and mode rows follow the ID rows for every channel; channelSettingParser
            // searches for them in that order after the ID element.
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

            // Channel type 0 adds termination and parity rows, where 0 reads Disabled and any
            // other value Enabled. channelSettingParser reads these two only after it has parsed
            // the type text SCSI, which it maps to 0.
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
            // The clock label differs between type 0 and all other types, but both share one tag,
            // which the parser turns back into a period with getPeriodFromClockString.
            cfgObj = new CfgInfoObject(null,
            		(chl.getChannelType() == 0 ?
                           mainFrame.getProperty("hostChannelListPanelCurTxClockLabel_scsi")
                           : mainFrame.getProperty("hostChannelListPanelCurTxClockLabel_fibre")) +  ":",
                           chl.getSyncTransferClockString(),
                           "XML_TAG_Channel_TxClock");
             child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);
            // The current width row is left out for every channel of a device that has any iSCSI
            // channel.
            if (!mainFrame.getCurrentDevice().hasIscsiChl()) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostChannelListPanelCurTxWidthLabel") +  ":",
                                           chl.getTransferWidthString(),
                                           "XML_TAG_Channel_TxWidth");
                 child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
            }

            // The default width row shows the same getTransferWidthString value as the current
            // width row, under its own tag.
            if (!mainFrame.getCurrentDevice().hasIscsiChl()) {
                cfgObj = new CfgInfoObject(null,
                                           mainFrame.getProperty("hostChannelListPanelDefTxWidthLabel") +  ":",
                                           chl.getTransferWidthString(),
                                           "XML_TAG_Channel_DefTxWidth");
                 child = new DefaultMutableTreeNode(cfgObj);
                node.add(child);
            }
            // Chip rows need support348FW. getChipInformation(0) gives the labels and
            // getChipInformation(1) the values; they are read in step by index, so the value array
            // must be at least as long as the label array.
            if (mainFrame.support348FW) {
                String strIdentifier[] = chl.realChannel.
                      getChipInformation(0);
                String strContent[] = chl.realChannel.
                      getChipInformation(1);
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
            // A LUN branch only for host-mode channels (mode 1) that hold at least one primary or
            // secondary ID. Its value is the logical channel number, which lunSettingParser
            // matches against the host channels on import.
            if (chl.getChannelMode() == 1 &&
                (chl.pscsiid.size() > 0 || chl.sscsiid.size() > 0)) {
                cfgObj = new CfgInfoObject(null, 
                		mainFrame.getProperty("hostChannelListChannelLabel"),
                        Integer.toString(chl.getChannelLogicalNum()),
                        "XML_TAG_Host_Lun_Channel");
                node = new DefaultMutableTreeNode(cfgObj);
                lunSettingNode.add(node);
                // Arrays sized from the two ID maps and filled by toArray, in the maps' iteration
                // order.
                pids = new DummySCSIID[chl.pscsiid.size()];
                sids = new DummySCSIID[chl.sscsiid.size()];
                chl.pscsiid.values().toArray(pids);
                chl.sscsiid.values().toArray(sids);

                // One index walks both arrays, primary IDs first and then secondary: with 2
                // primary and 1 secondary IDs, j = 0 and 1 read pids and j = 2 reads sids[2 - 2].
                for (int j = 0; j < chl.pscsiid.size() + chl.sscsiid.size(); j++) {
                    if (j < chl.pscsiid.size()) {
                        id = pids[j];
                    } else {
                        id = sids[j - chl.pscsiid.size()];
                    }
                    // The ID goes in the value, and because the node normally has LUN children the
                    // XML export writes it as the attrib that lunSettingParser reads. An ID with
                    // no mapped LUN is exported as a leaf with text and no attribute, which
                    // lunSettingParser skips.
                    cfgObj = new CfgInfoObject(null, 
                    		mainFrame.getProperty("hostChannelListScsiID"),
                            Integer.toString(id.scsiid),
                            "XML_TAG_Host_Lun_SCSI_ID");
                    child = new DefaultMutableTreeNode(cfgObj);
                    node.add(child);
                    DefaultMutableTreeNode child_child;
                    // Walks every LUN slot of the ID and skips unmapped ones, so exported LUN
                    // numbers can have gaps, such as 0 and 3 with nothing between.
                    for (int index = 0; index < id.dummylun.length; index++) {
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
                        // An extended LUN lists its filters under a Filter Entry node; a plain LUN
                        // lists its LD or LV ID, partition and size directly. lunParser tells the
                        // two apart by looking for the Filter Entry element.
                        if (id.dummylun[index].extended) {
                            cfgObj = new CfgInfoObject(null, 
                            		mainFrame.getProperty("hostLunMapFilterEntry"),
                                                        "",
                                                        "XML_TAG_Host_Lun_Filter_Entry");
                            DefaultMutableTreeNode child3 = new DefaultMutableTreeNode(cfgObj);
                            child_child.add(child3);
                            DummyFilter filter;
                            // Filters are numbered by list position from 0.
                            for (int fIndex = 0; fIndex < id.dummylun[index].Filters.size(); fIndex++) {
                                filter = id.dummylun[index].Filters.get(fIndex);
                                cfgObj = new CfgInfoObject(null, 
                                		mainFrame.getProperty("hostLunMapFilter"),
                                        Integer.toString(fIndex),
                                        "XML_TAG_Host_Lun_Filter");
                                DefaultMutableTreeNode child4 = new DefaultMutableTreeNode(cfgObj);
                                child3.add(child4);
                                // Uses the filter's logical drive ID when it is above 0, else its
                                // logical volume ID, in upper-case hex. lunParser reads it back
                                // with radix 16, so 26 prints as 1A and parses back to 26.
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
                                // Partition number and size are the filter's own fields, not
                                // looked up from the LD or LV here.
                                child5 = new DefaultMutableTreeNode(cfgObj);
                                child4.add(child5);
                                cfgObj = new CfgInfoObject(null, 
                                		mainFrame.getProperty("hostLunMapPartitionSize")
                                                          + ":",
                                                          Long.toString(filter.size),
                                                          "XML_TAG_Host_Lun_Partition_Size");
                                child5 = new DefaultMutableTreeNode(cfgObj);
                                child4.add(child5);
                                // Read-only LUNs omit the host ID, mask, type, access mode and
                                // name rows. On import lunParser then finds an empty host ID and
                                // mask and substitutes its default ID, mask, Include type and
                                // read-only access.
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

                                    // filtertype 0 prints the Include label and any other value
                                    // Exclude; lunParser maps the two labels back to 0 and 1.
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

                                    // accessmode 0 prints the ReadWrite label and any other value
                                    // ReadOnly; lunParser maps them back to 0 and 1.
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
                            // Plain LUNs use the logical volume ID when the logical drive ID is 0,
                            // otherwise the drive ID, again in upper-case hex for lunParser's
                            // radix 16.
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

    /**
     * Host-side rows from page 61 plus iSCSI values from the controller parameter vector. The
     * texts written here are the ones hostSideParamParser compares against, so changing a format
     * changes what an XML restore accepts.
     */
    public void setHostSideTreeNodeData() {
        hostSideParamNode.removeAllChildren();

        Device device = mainFrame.getCurrentDevice().realDevice;
        // Index 0 shows the Auto label; index n shows 2 to the power n - 1, so 9 gives 1 << 8 =
        // 256. hostSideParamParser maps the text back by trying each index in the page's range.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideMaxQueueIo") + ":",
                device.getPage61().getCurrentHostQueCount() == 0 ? mainFrame.getProperty("HostSideMaxQueueIoAuto") : Integer.toString(1 << (device.getPage61().getCurrentHostQueCount() - 1)),
                "XML_TAG_HostSide_MaxIoCount");
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);

        // Singular for exactly 1, plural otherwise: 8 gives "8 LUNs". The parser reads only the
        // first two characters of this text.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideLunOfScsi") + ":",
                device.getPage61().getCurrentLuns() == 1?Integer.toString(device.getPage61().getCurrentLuns()) + " LUN" : Integer.toString(device.getPage61().getCurrentLuns()) + " LUNs",
                "XML_TAG_HostSide_LunsPerID");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);

        Vector hostParams;
        String authStr;
        // iSCSI devices add the CHAP row and, with support349FW, the jumbo frame row, read from
        // vector positions 3 and 4 as strings and parsed to int.
        if (mainFrame.getCurrentDevice().hasIscsiChl()) {
            hostParams = mainFrame.getCurrentDevice().ctlrParameter.getHostSideParameter();
            int authWithChapNum = Integer.parseInt((String) hostParams.elementAt(3));
            authStr = "";
            // -1, 0 and 1 pick the default, disable and enable labels; any other number leaves the
            // value empty.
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
                int jumboFrameVal = Integer.parseInt((String) hostParams.elementAt(4));
                authStr = "";
                // 0 and 1 pick Disable and Enable, any other value leaves the text empty; authStr
                // is reused as scratch for this row.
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

        // page is reused for the support347FW rows and for the mode bits at the end.
        PAGE61 page = device.getPage61();

        if (mainFrame.support347FW)
        {
            int maxLunPerHostConn = page.getMaximumConcurrentHostLUNConnections();
            // A value of 4 is written as the default label in brackets followed by 4; the parser
            // strips exactly that bracketed prefix before matching the number.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnection") + ":",
                    maxLunPerHostConn == 4 ? "(" + mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue") + ")" + String.valueOf(maxLunPerHostConn) : String.valueOf(maxLunPerHostConn),
                    "XML_TAG_HostSide_MaxConcurrentHostLUNConnection");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            int iotagPerHostConn = page.getNumberOfReservedIOResourcesperHostLUNConnection();
            // 32 gets the same bracketed default label, using the LUN connection default property,
            // so the parser strips it with the same rule.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideNumberOfTagsReservedPerHostLUNConnect") + ":",
                    iotagPerHostConn == 32 ? "(" + mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue") + ")" + String.valueOf(iotagPerHostConn) : String.valueOf(iotagPerHostConn),
                    "XML_TAG_HostSide_TagsReservedPerHostLUNConnection");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            int peripheraldevType = page.getPeripheralDeviceType();
            String peripheraldevTypeStr = "";
            // Page index 0 to 9 maps to a TYPE code and a label; any other index leaves the text
            // empty. hostSideParamParser takes the code back from character 10 up to the first
            // ")", so "(TYPE = 0X7F) ..." yields 7F.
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

            // Three bits of one flag word: bit 0 for the qualifier, bit 1 for removable media and
            // bit 4 for LUN applicability, a clear bit picking the first label. The parser writes
            // the same masks 1, 2 and 0x10.
            int peripheraldevModeFlag = page.getPeripheralDeviceModesFlags();
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSidePeripheralQualifier") + ":",
                    (peripheraldevModeFlag & 0x01) == 0x00 ? mainFrame.getProperty("HostSidePeripheralQualifierConnect") : mainFrame.getProperty("HostSidePeripheralQualifierNoConnect"),
                    "XML_TAG_HostSide_PeripheralDevQualifier");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSidePeripheralDevSupportMedia") + ":",
                    (peripheraldevModeFlag & 0x02) >> 1 == 0x00 ? mainFrame.getProperty("HostSidePeripheralDevSupportMediaDis") : mainFrame.getProperty("HostSidePeripheralDevSupportMediaEn"),
                    "XML_TAG_HostSide_DevSupportRemovableMedia");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideLUNApplicability") + ":",
                    (peripheraldevModeFlag & 0x10) >> 4 == 0x00 ? mainFrame.getProperty("HostSideLUNApplicabilityAll") : mainFrame.getProperty("HostSideLUNApplicabilityLUN0"),
                    "XML_TAG_HostSide_LunApplicability");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);

            // Mapping index of the current cylinder/head/sector setting, looked up below in the
            // valid value map.
            int cylinderHeadSectorIndex = page.getCylinderHeadSectorMappingIndex();
            HashMap hmStr = new HashMap();
            // Valid value list 6, 1, 8 gives a map from index to a three-string cylinder, head and
            // sector array. A failed lookup is logged and keeps the empty map, so the row falls
            // back to the default label.
            try {
                hmStr = device.getHostSideValidValueList(6, 1, 8).getvalueCountMap();
            } catch (Exception ex) {
                Tool.printDebugMsg(ex);
                ex.printStackTrace();
            }

            // cylinder/head/sector values for the current mapping index
            String[] availableValueStr = new String[37];
            // Linear search for the entry whose key equals the current index. With no match the
            // new 37-slot array of nulls stays in place, so its first element is null.
            Iterator iter = hmStr.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = (Integer) iter.next();
                if (key.intValue() == cylinderHeadSectorIndex) {
                    availableValueStr = (String[]) (hmStr.get(key));
                    break;
                }
             }

            // A null first element gives the default label. Otherwise a template has #Cylinder#,
            // #Head# and #Sector# filled in, a "0" component printing the variable label; a first
            // component of "0" picks the DescZero template. hostSideParamParser parses this text
            // back.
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

        // Fibre connection option only on devices with a fibre host channel; a value of 3 in bits
        // 4-5 leaves the text empty.
        if (mainFrame.getCurrentDevice().hasFibreHostChl()) {
            long flag = page.getMode();
            String fibreConnectOption = "";
            // bits 4-5 of the mode hold the fibre connection option
            switch ((int) ((flag >> 4) & 0x03)) {
                // 0 loop, 1 point to point, 2 auto. The parser writes these back as 0, 0x10 and
                // 0x20 under mask 0x30, the same two bits.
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
        // A clear bit shows Enabled and a set bit Disabled.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("HostSideInbandManagement") + ":",
                (flag & 0x80L) == 0L ? mainFrame.getProperty("Enabled") : mainFrame.getProperty("Disabled"),
                "XML_TAG_HostSide_InbandManagement");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);
    }

/**
 * This class is used to maintain the tree node list for displaying
 */
    /**
     * display drive-side info
     */
    public void setDriveSideTreeNodeData()
    {
        drvSideParamNode.removeAllChildren();
        
        // The first row is the access delay: index 0 prints the no-delay label, any other index is
        // shown as index * 5 seconds, so 5 reads 25. drvSideParamParser matches that text against
        // index * 5 across the page's range.
        Device tempDevice = mainFrame.getCurrentDevice().realDevice;
        
        //drive-side access delay
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideAccDelayTime") 
                + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentTimeDelayToAccess()==0)?
                        mainFrame.getProperty("DriveSideDiskAccNoDelay"): Integer.toString(tempDevice.getPage62()
                                .getCurrentTimeDelayToAccess() * 5), "XML_TAG_DriveSide_DelayTime");
        DefaultMutableTreeNode temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        //SCSI drive check period
        if (!tempDevice.support361FW)
        {	
            // Only when the device's support361FW is false. Periods are held in hundredths of a
            // second: 100 gives 1.0, and Float.toString gives the exact text, such as 1.0, that
            // drvSideParamParser rebuilds from the valid value list on restore.
            float time = tempDevice.getPage62().getCurrentSCSICheckPeriod()/100.0f;
			
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideCheckPeriod")
                    +"("+mainFrame.getProperty("Sec")+"):", (tempDevice.getPage62().getCurrentSCSICheckPeriod()==0)?
                                mainFrame.getProperty("Disabled"): Float.toString(time), 
                                        "XML_TAG_DriveSide_DriveCheckPeriod");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
        }
        
        //SAFTE polling period and spin-down support
        try{
        	
        	// The flags are set true on each call, then cleared when this device lists no values
        	// for the option. If a lookup throws, its flag stays true and the row still shows.
        	supportSAFTEckPeriod=true;
        	supportSpinDown=true;
        	// List 6, 2, 6 is the same list drvSideParamParser reads for the device check period;
        	// an empty list under support347FW hides that row.
        	ValidValueList saftePollOption=tempDevice.getPageDataValueList(6, 2, 6);
        	if((mainFrame.support347FW==true)&&(saftePollOption.getNumberOfValue()==0))
        	    supportSAFTEckPeriod=false;
        	// List 6, 2, 8 is the spin-down idle delay list drvSideParamParser also reads.
        	ValidValueList SpinDownOption=tempDevice.getPageDataValueList(6, 2, 8);
        	if((mainFrame.support347FW==true)&&(SpinDownOption.getNumberOfValue()==0))
        	    supportSpinDown=false;
        	
        }catch(Exception e){
        	
        }
        
        if (supportSAFTEckPeriod)
        {
            // Hundredths of a second again, with 0 shown as Disabled: 3000 gives 30.0.
            float time = tempDevice.getPage62().getCurrentSAFTEPollingPeriod()/100.0f;
			
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSFDeviceCheckPeriod")
                    + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentSAFTEPollingPeriod()==0)?
                                mainFrame.getProperty("Disabled"): Float.toString(time), "XML_TAG_DriveSide_DeviceCheckPeriod");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
        }
        
        //Auto drive fail swap
        float time = tempDevice.getPage62().getCurrentAutoDetectFailedDrivePeriod()/100.0f;
        
        // The label switches on mainFrame.support361FW, while the check period test above reads
        // the device's own support361FW field. The period is in hundredths of a second, 0 showing
        // Disabled.
        cfgObj = new CfgInfoObject(null, ((mainFrame.support361FW)?mainFrame.getProperty("DriveSideFailSwapCheckPeriod_361"): 
            mainFrame.getProperty("DriveSideFailSwapCheckPeriod")) + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62()
                .getCurrentAutoDetectFailedDrivePeriod()==0)?mainFrame.getProperty("Disabled"): Float.toString(time), "XML_TAG_DriveSide_SwapCheckPeriod");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
		
        //Disk I/O timeout
        time = tempDevice.getPage62().getCurrentSCSIIOTimeout()/100.0f;
        
        // I/O timeout in hundredths of a second, with no Disabled case: 700 prints 7.0.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideDiskIoTimeout") + "("
                + mainFrame.getProperty("Sec") + "):", Float.toString(time), "XML_TAG_DriveSide_DriveIoTimeout");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        //Global spare
        long setPageMode = tempDevice.getPage62().getMode();
        // Mode bit 0x40000 (262144) holds global spare auto-assignment, and bit 0x1 on the next
        // row drive spin-up; drvSideParamParser writes the same masks under block 1.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideAutoAssignGlobalSpare") + ":",
            (setPageMode&0x00040000) == 0x00000000?mainFrame.getProperty("Disabled"): mainFrame.getProperty("Enabled"), "XML_TAG_DriveSide_AutoAssignGlobal");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        //Drive spin-up
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideDriveSpinUp") + ":", (setPageMode&0x00000001)
            ==0x00000000?mainFrame.getProperty("Disabled"): mainFrame.getProperty("Enabled"), "XML_TAG_DriveSide_DriveSpinUp");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        // The remaining rows appear only when the device supports SMART.
        if(mainFrame.getCurrentDevice().isSupportSMART())
        {
            //Max SCSI tag count
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideMaxTag") + ":", (tempDevice.getPage62()
                .getCurrentGlobalSCSITags()==0)?mainFrame.getProperty("Disabled"): Integer.toString(1<<(tempDevice
                    .getPage62().getCurrentGlobalSCSITags()-1)), "XML_TAG_DriveSide_MaxTagCount");
            // The tag count row just built: index 0 shows Disabled, index n shows 1 << (n - 1), so
            // 6 gives 32, the same rule the parser inverts.
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
            
            //SMART mode
            long smartSettings=((setPageMode&0x00030000)>>16) + ((setPageMode&0x00080000)>>17);
            // smartSettings adds bits 16-17 (0 to 3) to bit 19 shifted down to 4, so mode 0x30000
            // gives 3 and 0x80000 gives 4. A sum above 4 leaves smartMode empty. The parser writes
            // 0x10000, 0x20000, 0x30000 and 0x80000 under mask 0xB0000 for the same states.
            String smartMode="";
            if(smartSettings==0)
                smartMode=mainFrame.getProperty("Disabled");
            else{
                if(smartSettings==1)
                    smartMode=mainFrame.getProperty("DriveSideDetectOnly");
                else{
                    if(smartSettings==2)
                        smartMode=mainFrame.getProperty("DriveSideCloneOnly");
                    else{
                        if(smartSettings==3)
                            smartMode=mainFrame.getProperty("DriveSideCopyAndReplace");
                        else{
                            if(smartSettings==4)
                                smartMode=mainFrame.getProperty("DriveSideSafeFail");
                        }
                    }
                }
            }
            
            // A label equal to copy & replace, in any case, is exported as CopyAndReplace, the
            // literal text the parser checks for in place of the label.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSmart") + ":", 
                smartMode.equalsIgnoreCase("copy & replace")?"CopyAndReplace":smartMode, "XML_TAG_DriveSide_SmartMode");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
        
            //add Spin Down Idle Delay
            time = tempDevice.getPage62().getCurrentDriveSpindownIdlePeriod() * 0.25f;
            
            // The spin-down delay counts quarter seconds, so 8 gives 2.0. The row shows with
            // support348FW when the option list was not empty, and otherwise for SATA drive
            // channels under support347FW.
            if(mainFrame.support348FW  &&  supportSpinDown)
            {                      
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSpindownIdleDelay") + 
                        "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentDriveSpindownIdlePeriod() == 0 ) 
                                ? mainFrame.getProperty("Disabled"): Float.toString(time),"XML_TAG_DriveSide_SpinDownIdleDelay");
                
                temp = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(temp);    
            }
            else if(( mainFrame.getCurrentDevice().hasSATADrvChl()) && (mainFrame.support347FW))
            {                
                    cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSpindownIdleDelay") 
                            + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentDriveSpindownIdlePeriod()==0)?mainFrame
                            .getProperty("Disabled"): Float.toString(time), "XML_TAG_DriveSide_SpinDownIdleDelay");
                    
                    temp = new DefaultMutableTreeNode(cfgObj);
                    drvSideParamNode.add(temp);
            }
            
            //add Bad Block Reassignment Threshold
            time = tempDevice.getPage62().getBadBlockReassignWarningThresholdIndex();
            // The threshold index is printed as a float, 0 showing the any-media-error label; the
            // row needs both the firmware feature and the supportBadBlockReassign setting.
            if(mainFrame.isFwSupport("Drv_Side_BadBlockReassignThreshold") == true
                    && mainFrame.getSets("supportBadBlockReassign").equals("true")){
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideBadBlockReassignmentThreshold")
                        + "(" + mainFrame.getProperty("%") + "):", (tempDevice.getPage62()
                                .getBadBlockReassignWarningThresholdIndex()==0)?mainFrame.getProperty("DriveSideBadBlockAnyMediaError")
                                        : Float.toString(time), "XML_TAG_DriveSide_BadBlockReassignmentThreshold");
                temp = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(temp);
            }
            
            //SATA Cache Delay Write
            if(mainFrame.support348FW)
            {
                // A set 0x4 bit means cache delay write is Disabled, so the labels are inverted
                // compared with the other bits; the parser writes 4 for Disabled and 0 for
                // Enabled.
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideCacheDelayWrite") + ":",
                    (setPageMode & 0x00000004) == 0x00000000?mainFrame.getProperty("Enabled"): 
                        mainFrame.getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                temp = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(temp);
            }else if(mainFrame.support347FW && mainFrame.getCurrentDevice().hasSATADrvChl())
            {
                // The same row for SATA drive channels on support347FW when support348FW is off.
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideCacheDelayWrite") + ":",
                    (setPageMode & 0x00000004) == 0x00000000?mainFrame.getProperty("Enabled"): 
                        mainFrame.getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                temp = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(temp);
            }
        
        }
    }
    
    /**
     * display disk array info
     */
	public void setDiskArrayTreeNodeData()
	{
	
		// Rebuild priority, write verification, response timeout and AV optimization rows from
		// page 41; the last two depend on firmware feature checks.
		diskArrayParamNode.removeAllChildren();
		
		Device tempDevice=mainFrame.getCurrentDevice().realDevice;
		
		//Rebuild Priority
		int rebuildPriIndex=tempDevice.getPage41().getCurrentRebuildPriIndex();
		//Write Verify
		int writeVerifyMode=tempDevice.getPage41().getWriteVeriMode();
		//Maximum drive response timeout
		int timeoutIndex=tempDevice.getPage41().getMaximumDriveResponseTimeout();
		//AV optimization
		int avOptimationIndex=tempDevice.getPage41().getAVOptimizationValidOptionDescList();
		// AV optimization name: descriptor 4, 1, 5 maps option index to name. Any exception, a
		// null descriptor included, is swallowed and leaves the name empty.
		AvOptimizationDescriptor avOptimationList = null;
		String avOptimationName ="";
		try{
			avOptimationList=mainFrame.getCurrentDevice().realDevice.getAvOptDescriptor(0x04, 0x01, 0x05);
			
			HashMap avOpMap=avOptimationList.getAvOpMap();
			Iterator keys=avOpMap.keySet().iterator();
			Integer key;
			// Linear search for the current option index among the map keys; the first match gives
			// the name.
			while(keys.hasNext())
            {
			    key=(Integer)keys.next();
                if(key.intValue()==avOptimationIndex)
                {
			        avOptimationName=(String)avOpMap.get(key);
			        break;
			    }	
			}
		}catch (Exception e)
		{
			
		}

		//get maximum drive response timeout name
		String actualPriority="",actualTimeOut="";
		// Response timeout text: index -1, 0, 1 and 2 pick labels, index 3 shows the device's
		// value at position 3, and any other index leaves the text empty. If list 4, 1, 4 cannot
		// be read, the four slots stay 0, so index 3 prints 0.
		ValidValueList timeOutList=null;
		int[] timeOutIntList=new int[4];
		
		try
		{
		    timeOutList=mainFrame.getCurrentDevice().realDevice.getPageDataValueList(0x04, 0x01, 0x04);
		    timeOutIntList=timeOutList.getValueList();
		}catch (Exception e)
		{
			
		}
		
		//set the timeout
		if(timeoutIndex==-1)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeoutDefault");
		else if(timeoutIndex==0)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeoutDisable");
		else if(timeoutIndex==1)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeout160");
		else if(timeoutIndex==2)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeout320");
		else if(timeoutIndex==3)
			actualTimeOut=String.valueOf(timeOutIntList[timeoutIndex]);
		
		//set the priority
		if(rebuildPriIndex==-1)
		    actualPriority=mainFrame.getProperty("PriorityDefault");
		else if(rebuildPriIndex==0)
		    actualPriority=mainFrame.getProperty("PriorityLow");
		else if(rebuildPriIndex==1)
		    actualPriority=mainFrame.getProperty("PriorityNormal");
		else if(rebuildPriIndex==2)
		    actualPriority=mainFrame.getProperty("PriorityImproved");
		else if(rebuildPriIndex==3)
		    actualPriority=mainFrame.getProperty("PriorityHigh");
		
		//get priority
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneRebuildPri")
		        + ":",actualPriority,"XML_TAG_DiskArray_Priority");
		// Priority row: -1 default, then 0 to 3 low, normal, improved and high; other values leave
		// it empty. dskArrayParamParser maps the same labels back to 0 to 3, and the default label
		// to the page's default index.
		DefaultMutableTreeNode temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		//get initial write
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneWriteVerifyInit")
		        + ":",(writeVerifyMode&0x00000002)==0x00000000?mainFrame.getProperty("Disabled")
		                : mainFrame.getProperty("Enabled"),"XML_TAG_DiskArray_InitialWrite");
		// Write verify mode bits: 0x2 for initialization writes on the row above, 0x4 for rebuild
		// writes and 0x1 for normal writes; dskArrayParamParser writes the same masks under block
		// 3.
		temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		//get rebuild write
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneWriteVerifyRebuild")
		        + ":",(writeVerifyMode&0x00000004)==0x00000000?mainFrame.getProperty("Disabled")
		                : mainFrame.getProperty("Enabled"),"XML_TAG_DiskArray_RebuildWrite");
		temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		//get normal write
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneWriteVerifyNormal")
		        + ":",(writeVerifyMode&0x00000001)==0x00000000?mainFrame.getProperty("Disabled")
		                : mainFrame.getProperty("Enabled"),"XML_TAG_DiskArray_NormalWrite");
		temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		
		// Shown only when the firmware reports the feature. dskArrayParamParser accepts the
		// Disable, 160 and 320 labels and the literal 640 for this tag.
		if(mainFrame.isFwSupport("Maximum_Drive_Response_Timeout") == true){
			//Get Maximum Drive Response Timeout
		    cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneMaxResponseTimeout")
		            + ":",actualTimeOut,"XML_TAG_DiskArray_ResponseTimeout");
		    temp=new DefaultMutableTreeNode(cfgObj);
		    diskArrayParamNode.add(temp);
		}
	
		// The name comes from the device descriptor, while dskArrayParamParser accepts only the
		// Disabled label and the texts Fewer Streaming and Multiple Streaming.
		if(mainFrame.isFwSupport("AV_Optimization_Setting") == true){
		    cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneAvOptimization")+":",
		            avOptimationName,"XML_TAG_DiskArray_AVOptimization");
		    temp=new DefaultMutableTreeNode(cfgObj);
		    diskArrayParamNode.add(temp);
		}
	}
    
    /**
     * display cache parameter info
     */
    public void setCacheParameterNodeData()
    {
        // Cache rows from page 31's mode word: write-back in bit 0x1, optimization in bit 0x100
        // and the flush period code in bits 16-18.
        cacheParamNode.removeAllChildren();
        
        Device tempDevice=mainFrame.getCurrentDevice().realDevice;
        
        String writePolicy="";
        
        long tolFlushMode=tempDevice.getPage31().getMode();
        //get cache write
        cfgObj=new CfgInfoObject(null,mainFrame.getProperty("CtlrParaPaneCacheWb")+":",
                (tolFlushMode&0x00000001)==0x00000000?mainFrame.getProperty("Disabled"):
                    mainFrame.getProperty("Enabled"),"XML_TAG_CacheParam_WritePolicy");
        DefaultMutableTreeNode temp=new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(temp);
        //get cache optimize option
        if(!mainFrame.support361FW)
        {
			        // Hidden when support361FW is set; a set 0x100 bit shows sequential I/O and a
			        // clear one random I/O, the pair cacheParamParser maps back to 0x100 and 0.
			        cfgObj=new CfgInfoObject(null,mainFrame.getProperty("CtlrParaPaneOptimize")+":",
			            (tolFlushMode&0x00000100)==0x00000000?mainFrame.getProperty("CtlrParaPaneRandomIo")
			        					:mainFrame.getProperty("CtlrParaPaneSeqIo"),"XML_TAG_CacheParam_OptimizeOption");
			        temp=new DefaultMutableTreeNode(cfgObj);
			        cacheParamNode.add(temp);
        }
        //get cache flush option
        tolFlushMode=(tolFlushMode&0x00070000)>>16;
        // tolFlushMode now holds bits 16-18: 0 Disabled, 1 Continuous, 2 to 6 the values 30, 60,
        // 120, 300 and 600, while 7 leaves the text empty. cacheParamParser matches such numbers
        // against the device's valid values, not against this table.
        if(tolFlushMode==0)
            writePolicy=mainFrame.getProperty("Disabled");
        else
        {
            if(tolFlushMode==1)
                writePolicy=mainFrame.getProperty("CtlrParaPaneContinuous");
            else
            {
                if(tolFlushMode==2)
                    writePolicy=Integer.toString(30);
                else
                {
                    if(tolFlushMode==3)
                        writePolicy=Integer.toString(60);
                    else
                    {
                        if(tolFlushMode==4)
                            writePolicy=Integer.toString(120);
                        else
                        {
                            if(tolFlushMode==5)
                                writePolicy=Integer.toString(300);
                            else
                            {
                                if(tolFlushMode==6)
                                    writePolicy=Integer.toString(600);
                            }
                        }
                    }
                }
            }
        }
        // cacheParamParser maps the Continuous label to the valid value 0 and other numbers by
        // their decimal text.
        cfgObj=new CfgInfoObject(null,mainFrame.getProperty("CtlrParaPanePeriodCacheFlushTime")
                +":",writePolicy,"XML_TAG_CacheParam_CacheSyncPeriod");
        temp=new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(temp);
    }

/**
 * Fills the data service parameter branch of an info tree. Every row is a DefaultMutableTreeNode
 * that wraps a CfgInfoObject holding a localized label, a value string and a tag name.
 */
	// To display data service parameters
	@SuppressWarnings("unchecked")
	public void setDataServiceNodeData(){

		// Every snapshot container (DummySAS) gets a node with its field rows, then its media
		// extents and its BAS sets as children, and each BAS lists its BAT entries.
		dataServiceParamNode.removeAllChildren();
		DummySAS dummySAS;
		DummySASMediaExtent dummySasMediaExtent;
		DummyBAS dummysnapBAS;
		DummyBAT dummysnapBAT;
		
		Iterator sasIter=mainFrame.getCurrentDevice().SASs.values().iterator();
		
		while(sasIter.hasNext()){
			dummySAS=(DummySAS)sasIter.next();
			// The container ID text is the value, written as the attrib of this element in the XML
			// export.
			cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSSAS_node")+":", dummySAS.realSAS.getSASIdString(), "XML_TAG_Snapshot_Container");
			DefaultMutableTreeNode SAS = new DefaultMutableTreeNode(cfgObj);
			dataServiceParamNode.add(SAS);
			
			// Nine field rows per container, each built inline; suffixes such as K and bytes are
			// added here, not by the getters.
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_SASStatus")+":", dummySAS.getStatusString(), "XML_TAG_Snapshot_Container_SASStatus")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_DataAreaSecSize")+":", dummySAS.realSAS.getDASsize()+"K", "XML_TAG_Snapshot_Container_DataAreaSecSize")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_SASMountStatus")+":", dummySAS.getMountStateString(), "XML_TAG_Snapshot_Container_SASMountStatus")));
			// Shown as actual count, then " / ", then maximum count, e.g. 2 / 8.
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_CurrentOverMaxMediaExtentNo")+":", dummySAS.realSAS.getActualMECount() + " / "+ dummySAS.realSAS.getMaxMECount() , "XML_TAG_Snapshot_Container_CurrentOverMaxMediaExtentNo")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_InodeSectionSize")+":", dummySAS.realSAS.getInodeTableSize() + "bytes", "XML_TAG_Snapshot_Container_InodeSectionSize")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NumberOfInodes")+":", dummySAS.realSAS.getInodesCountMECombined()+"", "XML_TAG_Snapshot_Container_NumberOfInodes")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NoOfInodeAlloc")+":", dummySAS.realSAS.getInodesCountAllocated()+"", "XML_TAG_Snapshot_Container_NoOfInodeAlloc")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NumberOfDataAreaSection")+":", dummySAS.realSAS.getDataAreaSectionsCountMECombined()+"", "XML_TAG_Snapshot_Container_NumberOfDataAreaSection")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NoOfDataSecAlloc")+":", dummySAS.realSAS.getDataAreaSectionsAllocatedCount()+"", "XML_TAG_Snapshot_Container_NoOfDataSecAlloc")));
			
			// For the media extent
			Iterator meIter = dummySAS.getBelongMediaExtent().iterator();
			
			// Media extents come first, then BAS nodes, both as children of the same container
			// node.
			while(meIter.hasNext()){
				dummySasMediaExtent=(DummySASMediaExtent)meIter.next();
				cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSME_node")+":", dummySasMediaExtent.realSASMediaExtent.getMediaExtendIdString(), "XML_TAG_Snapshot_ME");
				DefaultMutableTreeNode ME = new DefaultMutableTreeNode(cfgObj);
				SAS.add(ME);
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_Index")+":", dummySasMediaExtent.realSASMediaExtent.getMediaExtentIndexInSAS()+"", "XML_TAG_Snapshot_ME_Index")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_Status")+":", dummySasMediaExtent.getStatusString(), "XML_TAG_Snapshot_ME_Status")));
				// LD/LV ID in upper-case hex, the same form as the host LUN rows.
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_LdLvID")+":", Integer.toHexString(dummySasMediaExtent.realSASMediaExtent.getLdLvId()).toUpperCase(), "XML_TAG_Snapshot_ME_LdLvID")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_PartTag")+":", Integer.toString(dummySasMediaExtent.realSASMediaExtent.getPartitionTag()), "XML_TAG_Snapshot_ME_PartTag")));
				// Offsets and size get an " MB" suffix appended to the number.
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_OffsetFromHeader")+":", dummySasMediaExtent.realSASMediaExtent.getLogicalOffsetOfBaseOfMediaExtent() + " MB", "XML_TAG_Snapshot_ME_OffsetFromHeader")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_BaseOffset")+":", dummySasMediaExtent.realSASMediaExtent.getMediaExtendBaseOffset() + " MB", "XML_TAG_Snapshot_ME_BaseOffset")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_Size")+":", dummySasMediaExtent.realSASMediaExtent.getMediaExtentSize() + " MB", "XML_TAG_Snapshot_ME_Size")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_LogicalMediaID")+":", dummySasMediaExtent.realSASMediaExtent.getLogicalMediaIDString(), "XML_TAG_Snapshot_ME_LogicalMediaID")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_MountState")+":",dummySasMediaExtent.getMountStateString(), "XML_TAG_Snapshot_ME_MountState")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_DataAreaSecSize")+":", dummySasMediaExtent.realSASMediaExtent.getDASsize()+"", "XML_TAG_Snapshot_ME_DataAreaSecSize")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_InodeTableEntrySize")+":", dummySasMediaExtent.realSASMediaExtent.getInodeTableSize()+"", "XML_TAG_Snapshot_ME_InodeTableEntrySize")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_TotalNumOfInode")+":", dummySasMediaExtent.realSASMediaExtent.getTotalNumberofInodesinMediaExtent()+"", "XML_TAG_Snapshot_ME_TotalNumOfInode")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_NumOfInodeAlloc")+":", dummySasMediaExtent.realSASMediaExtent.getNumberOfInodesAlreadyAllocated()+"", "XML_TAG_Snapshot_ME_NumOfInodeAlloc")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_NumOfDAS")+":", dummySasMediaExtent.realSASMediaExtent.getTotalNumberOfDataAreaSectionsInMediaExtent()+"", "XML_TAG_Snapshot_ME_NumOfDAS")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_NumOfDASAlloc")+":", dummySasMediaExtent.realSASMediaExtent.getDataAreaSectionsAlreadyAllocatedCount()+"", "XML_TAG_Snapshot_ME_NumOfDASAlloc")));
			}
			
			// For the BAS's of a SAS

			Iterator basIter = dummySAS.getBelongBAS().iterator();
			
			while(basIter.hasNext()){
				dummysnapBAS=(DummyBAS)basIter.next();
				
				// The BAS ID text is the value; the label here has no trailing colon, unlike the
				// other nodes in this branch.
				cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSSS_node"), dummysnapBAS.realBAS.getBASIdString() + "","XML_TAG_Snapshot_BAS");
				DefaultMutableTreeNode Set = new DefaultMutableTreeNode(cfgObj);
				
				SAS.add(Set);
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Status")+":", dummysnapBAS.getStatusString(), "XML_TAG_Snapshot_BAS_Status")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID")+":", dummysnapBAS.realBAS.getLdLvIdString(), "XML_TAG_Snapshot_BAS_LdLvID")));
				// A partition index of -1 prints N/A.
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_PartTag")+":", dummysnapBAS.realBAS.getPartitionIndex() != -1 ?  Integer.toString(dummysnapBAS.realBAS.getPartitionIndex()) : "N/A", "XML_TAG_Snapshot_BAS_PartTag")));
				// Current activated and valid BAT count / global max BAT count
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_BATCount")+":", ""+dummysnapBAS.realBAS.getCurrentActivatedAndValidBATCnt() + " / " + dummysnapBAS.getGlobalMaxActBATCount(), "XML_TAG_Snapshot_BAS_BATCount")));
				// Active prints Yes or No, not label text.
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Active")+":", dummysnapBAS.realBAS.isActive()?"Yes":"No", "XML_TAG_Snapshot_BAS_Active")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_MountStatus")+":", dummysnapBAS.getMountStateString(), "XML_TAG_Snapshot_BAS_MountStatus")));

				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_UnrecoveredInconsistency")+":", dummysnapBAS.realBAS.isInconsistencies()?mainFrame.getProperty("configSnapshot_viewBATHasUncorrectedInconsistency"):mainFrame.getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_UnrecoveredInconsistency")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_SASUnrecoveredInconsistency")+":", dummysnapBAS.realBAS.isInconsistenciesOwnedSAS()?mainFrame.getProperty("configSnapshot_viewBATSASHasUncorrectedInconsistency"):mainFrame.getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_SASUnrecoveredInconsistency")));
				// Data block size is stored as a power of two in 512-byte units
				int i = (int) dummysnapBAS.realBAS.getDataBlockSize();
				// Stored 0: 1 << 0 = 1 unit, printed as 512bytes. Stored 4: 1 << 4 = 16 units,
				// halved to 8 and printed as 8K.
				i = 1 << i;
				String unit = "K";
				if (i == 1){
					i = 512;
					unit = "bytes";
				}
				else{
					i = i >> 1;
				}
				
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_DataBlockSize")+":", i+unit, "XML_TAG_Snapshot_BAS_DataBlockSize")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_NumOfDataBlockAllocated")+":", dummysnapBAS.realBAS.getTotalNumOfDataBlocksAllocated()+"", "XML_TAG_Snapshot_BAS_NumOfDataBlockAllocated")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_NumOfBATAllocated")+":", dummysnapBAS.realBAS.getTotalBATEntriesAllocatedCount()+"", "XML_TAG_Snapshot_BAS_NumOfBATAllocated")));
				
				// For the BAT's of a BAS
				
				Iterator batIter = dummysnapBAS.getBelongBAT().iterator();
				
				while(batIter.hasNext()){
					dummysnapBAT=(DummyBAT)batIter.next();
					// Skips BAT entries that are inactive and have no actual activation time above
					// 0.
					if(!dummysnapBAT.realBAT.isActive() && dummysnapBAT.realBAT.getActActualTime() <= 0) continue;
					cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSBAT_node")+":", dummysnapBAT.realBAT.getBATIdString(), "XML_TAG_Snapshot_BAT");
					
					DefaultMutableTreeNode BATNode = new DefaultMutableTreeNode(cfgObj);
					Set.add(BATNode);
					
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BASIndex")+":", dummysnapBAT.realBAT.getIndexOfBAT()+"", "XML_TAG_Snapshot_BAT_BASIndex")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Time_LastModify")+":", dummysnapBAT.realBAT.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_Time_LastModify")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_ActSeqNum")+":", dummysnapBAT.realBAT.getActSeqNum()+"", "XML_TAG_Snapshot_BAT_ActSeqNum")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_CreateTime")+":", dummysnapBAT.realBAT.getCreateTimeString(), "XML_TAG_Snapshot_BAT_CreateTime")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_LastModifyTime")+":", dummysnapBAT.realBAT.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_LastModifyTime")));
					// A non-zero scheduled time adds a + after the actual activation time text.
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_ActualActTime")+":", dummysnapBAT.realBAT.getActScheduleTime()==0 ? dummysnapBAT.realBAT.getActActualTimeString()+"": dummysnapBAT.realBAT.getActActualTimeString() + "+" , "XML_TAG_Snapshot_BAT_ActualActTime")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_ActScheduleTime")+":", dummysnapBAT.realBAT.getActScheduleTimeString(), "XML_TAG_Snapshot_BAT_ActScheduleTime")));
					
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_NumOfDataBlock")+":", dummysnapBAT.realBAT.getTotalDataBlockEntrySize()+"", "XML_TAG_Snapshot_BAT_NumOfDataBlock")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_DataBlockAlreadyFilled")+":", dummysnapBAT.realBAT.getNumOfDataBlockFilled()+"", "XML_TAG_Snapshot_BAT_DataBlockAlreadyFilled")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_AlreadyFilled")+":", dummysnapBAT.realBAT.getNumOfBATFilled()+"", "XML_TAG_Snapshot_BAT_AlreadyFilled")));
				}	
			}
		}

	}

/**
 * Builds the information tree for the device view, including the volume copy
 * parameter branch and the communication settings branch, from the current
 * device's state.
 */
	public void setVolumeCopyNodeData()
	{
		// Sorts every SMS into a source list or the volume copy list, then writes one node per
		// source with its qualifying target volumes under it.
		DummyDevice dev = mainFrame.getCurrentDevice();
		DefaultMutableTreeNode targetVol = null;
		volumeCopyParamNode.removeAllChildren();
		final ArrayList srcVolList = new ArrayList();
		final ArrayList scheduledDestVolList = new ArrayList();
		final ArrayList volCopyList = new ArrayList();
		for (final Iterator i = dev.SMSs.values().iterator(); i.hasNext();)
		{
			final DummySMS sms = (DummySMS) i.next();
			// Destination volumes of scheduled or non-tracking pairs go to the volume copy list; all others are listed as sources
			if (((!dev.isSrcSMSOfSMP(sms.realSMS.getSMSUid())) && ((sms.getSMP() == null) || (!dev.isDestSMSOfSMP(sms.realSMS.getSMSUid())) || (dev.getSMS(sms.getSMP().realSMP.getSrcSMSUid()) != null))) || (sms.getSrcBAT() != null))
			{
				if ((dev.isDestSMSOfSMP(sms.realSMS.getSMSUid())) && (sms.getSMP() != null) && (sms.getSMP().getSrcSMS() != null) && ((sms.getSMP().realSMP.disableUpdateTracking()) || (sms.isSMPScheduled())) && (sms.getSrcBAT() == null)) volCopyList.add(sms);
				else srcVolList.add(sms);
			}
			else srcVolList.add(sms);
		}

		for (final Iterator i = srcVolList.iterator(); i.hasNext();)
		{
			final DummySMS srcSMS = (DummySMS) i.next();
			// Each source gets five field rows, then one child per destination that getDestSMSList
			// returns for its UID.
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configVCSrc_node") + ":", srcSMS.realSMS.getSMSIdString(), "XML_TAG_SourceVolumeSet");
			final DefaultMutableTreeNode srcVol = new DefaultMutableTreeNode(this.cfgObj);
			volumeCopyParamNode.add(srcVol);
			srcVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_LDLV_Id") + ":", srcSMS.realSMS.getLdLvIdString(), "XML_TAG_VolumeSet_LdLv_ID")));
			srcVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_PartitionIdx") + ":", Integer.toString(srcSMS.realSMS.getPartitionIndex()), "XML_TAG_VolumeSet_LdLv_Part")));
			srcVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_SAS_Id") + ":", srcSMS.realSMS.getSASIdString(), "XML_TAG_VolumeSet_Container")));
			srcVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_MountStatus") + ":", srcSMS.getStatusString(), "XML_TAG_VolumeSet_Mount_Status")));
			srcVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_ContainingInvalidData") + ":", Integer.toString(srcSMS.realSMS.getBlocksContainingInvalidData()), "XML_TAG_VolumeSet_Invalid_Data")));
			final ArrayList destSMSs = dev.getDestSMSList(srcSMS.realSMS.getSMSUid());
			for (final Iterator a = destSMSs.iterator(); a.hasNext();)
			{
				final DummySMS destSMS = (DummySMS) a.next();
				final DummySMP smp = dev.getSmpByDestSms(destSMS.realSMS.getSMSUid());
				// Tracking pairs with no volume copy schedule that are not being deleted get the
				// mirror target label; non-tracking pairs under the same two tests get the copy
				// target label. Any other pair is skipped, so targetVol is set anew before the
				// rows below.
				if ((!smp.realSMP.disableUpdateTracking()) && (dev.isSMPVolumeCopySchedule(smp.realSMP.getSMPUid()) == null) && (!smp.deleting))
				{
					this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configVMTarget_node") + ":", destSMS.realSMS.getSMSIdString(), "XML_TAG_TargetVolumeSet");
					targetVol = new DefaultMutableTreeNode(this.cfgObj);
					srcVol.add(targetVol);
				}
				else if ((smp.realSMP.disableUpdateTracking()) && (dev.isSMPVolumeCopySchedule(smp.realSMP.getSMPUid()) == null) && (!smp.deleting))
				{
					this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configVCTarget_node") + ":", destSMS.realSMS.getSMSIdString(), "XML_TAG_TargetVolumeSet");
					targetVol = new DefaultMutableTreeNode(this.cfgObj);
					srcVol.add(targetVol);
				}
				else continue;

				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_LDLV_Id") + ":", destSMS.realSMS.getLdLvIdString(), "XML_TAG_VolumeSet_LdLv_ID")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_PartitionIdx") + ":", Integer.toString(destSMS.realSMS.getPartitionIndex()), "XML_TAG_VolumeSet_LdLv_Part")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_SAS_Id") + ":", destSMS.realSMS.getSASIdString(), "XML_TAG_VolumeSet_Container")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SMPId") + ":", destSMS.getSMP().realSMP.getSMPIdString(), "XML_TAG_VolumeSet_VP_ID")));
				if (destSMS.getSMP() != null)
				{
					// Times are seconds added to Device.BASETIME and multiplied by 1000 for Date,
					// printed with English day and month names in the JVM's default zone.
					final SimpleDateFormat DATE_FMT = new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
					long time = destSMS.getSMP().realSMP.getCreateTime();
					String strTime = "";
					// A create time of 0 leaves the text empty.
					if (time != 0L)
					{
						strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					}
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_CreationTime") + ":", strTime, "XML_TAG_VolumeSet_Create_Time")));

					time = destSMS.getSMP().realSMP.getSplitTime();
					// A pair that is not split shows the not-split label instead of a time.
					if (!destSMS.getSMP().realSMP.isVolSplit()) strTime = mainFrame.getProperty("SplitMirror_SMPTable_NotSplit");
					else strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SplitTime") + ":", strTime, "XML_TAG_VolumeSet_Split_Time")));

					time = destSMS.getSMP().realSMP.getSyncCommenceTime();
					// A commence time of 0 shows the not-initialized label.
					if (time == 0L) strTime = mainFrame.getProperty("SplitMirror_SMPTable_HasNotBeenInit");
					else strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SyncCommenceTime") + ":", strTime, "XML_TAG_VolumeSet_Start_Time")));

					time = destSMS.getSMP().realSMP.getSyncCompleteTime();
					// With no completion time the text tells whether a sync is running; a paused
					// pair prefixes the time with Paused Time.
					if (time == 0L)
					{
						if (destSMS.getSMP().realSMP.syncIsInProgress()) strTime = mainFrame.getProperty("SplitMirror_SMPTable_SyncInProgress");
						else strTime = mainFrame.getProperty("SplitMirror_SMPTable_NoSyncOpHasBeenInit");
					}
					else if (destSMS.getSMP().realSMP.syncIsPaused()) strTime = "Paused Time: " + DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					else strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SyncCompleteTime") + ":", strTime, "XML_TAG_VolumeSet_Complete_Time")));
				}
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_MountStatus") + ":", destSMS.getStatusString(), "XML_TAG_VolumeSet_Mount_Status")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_ContainingInvalidData") + ":", Integer.toString(destSMS.realSMS.getBlocksContainingInvalidData()), "XML_TAG_VolumeSet_Invalid_Data")));
			}
		}
	}

	/**
	 * RS-232 ports first, then one node per network entry. Network entries are String arrays whose
	 * fields are read by position, the same layout netSettingParser reads.
	 */
	public void setCommunicationNodeData()
	{
		communicationSettingNode.removeAllChildren();
		Vector v = mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter();
		for (int i = 0; i < v.size(); i++)
		{
			int[] rs232 = (int[]) v.elementAt(i);
			// Ports are labelled from 1; comportSettingParser uses the element's position in the
			// file instead.
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("COM"), Integer.toString(i + 1), "XML_TAG_Communication_Rs232");
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(this.cfgObj);
			communicationSettingNode.add(node);
			// 300 times 2 to the power of the index: index 7 gives 300 * 128 = 38400.
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneBaudRate") + ":", Integer.toString((int) (300.0D * Math.pow(2.0D, rs232[1]))), "XML_TAG_Communication_Rs232_Baudrate");
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneTermEmu") + ":", rs232[0] == 0 ? mainFrame.getProperty("Disabled") : mainFrame.getProperty("Enabled"), "XML_TAG_Communication_Rs232_Emulation");
			child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
		}

		// Each entry is a String array: 0 IPv4 mode, 1 MAC, 3 non-empty for a LAN port, 5 IPv6
		// mode, 11 to 13 IPv4 address, mask and gateway, 14 to 16 the IPv6 ones, 17 to 22 the slot
		// B copies. netSettingParser also reads position 2 as the physical number.
		v = mainFrame.getCurrentDevice().ctlrParameter.getNetworkParameter();
		// Separate counters: LAN entries are numbered 0, 1 and so on, and the other entries
		// likewise, each in list order.
		int j = 0;
		int k = 0;
		for (int i = 0; i < v.size(); i++)
		{
			String[] value = (String[]) v.elementAt(i);
			this.cfgObj = new CfgInfoObject(null, (!value[3].equals("") ? mainFrame.getProperty("LAN") : mainFrame.getProperty("CH")) + ":", !value[3].equals("") ? Integer.toString(j++) : Integer.toString(k++), "XML_TAG_Communication_Lan");
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(this.cfgObj);
			communicationSettingNode.add(node);
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneMacAddr") + ":", value[1], "XML_TAG_Communication_Lan_MacAddr");
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
			int mode = Integer.parseInt(value[0]);
			int v6mode = Integer.parseInt(value[5]);
			String modeString = "";
			String V6modeString = "";
			// An IPv4 address equal to v4Zero shows None and sets mode to -1, which hides the
			// address rows below; otherwise 0 to 3 name the mode. netSettingParser maps None back
			// to type 4.
			if (value[11].equals(v4Zero))
			{
				mode = -1;
				modeString = mainFrame.getProperty("None");
			}
			else if (mode == 0) modeString = mainFrame.getProperty("Static");
			else if (mode == 1) modeString = mainFrame.getProperty("DHCP");
			else if (mode == 2) modeString = mainFrame.getProperty("BOOTP");
			else if (mode == 3) modeString = mainFrame.getProperty("RARP");
			// IPv6 mode 0 reads Static when any of address, prefix or gateway is set, and Disabled
			// when all three are empty; 1 reads DHCP.
			if (v6mode == 0)
			{
				if ((value[14].equals("")) && (value[15].equals("")) && (value[16].equals(""))) V6modeString = mainFrame.getProperty("Disabled");
				else V6modeString = mainFrame.getProperty("Static");
			}
			else if (v6mode == 1) V6modeString = mainFrame.getProperty("DHCP");

			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneIpMode") + ":", modeString, "XML_TAG_Communication_Lan_Mode");
			child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
			if (mode != -1)
			{
				// New IP structure: v4Zero fields print N/A, and with supportRedundantIP non-LAN
				// entries get a SlotA prefix plus SlotB rows, which netSettingParser reads by
				// their redundant tags.
				if (mainFrame.getCurrentDevice().realDevice.supportNewIPStruc())
				{
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpAddr") + ":", value[11].equals(v4Zero) ? mainFrame.getProperty("N/A") : value[11], "XML_TAG_Communication_Lan_IpAddr");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpSubMask") + ":", value[12].equals(v4Zero) ? mainFrame.getProperty("N/A") : value[12], "XML_TAG_Communication_Lan_SubMask");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[13].equals(v4Zero) ? mainFrame.getProperty("N/A") : value[13], "XML_TAG_Communication_Lan_Gateway");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					if ((mainFrame.getCurrentDevice().realDevice.supportRedundantIP()) && (value[3].equals("")))
					{
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpAddr") + ":", value[17].equals(v4Zero) ? mainFrame.getProperty("N/A") : value[17], "XML_TAG_Communication_Lan_RedundantIpAddr");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpSubMask") + ":", value[18].equals(v4Zero) ? mainFrame.getProperty("N/A") : value[18], "XML_TAG_Communication_Lan_RedundantSubMask");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[19].equals(v4Zero) ? mainFrame.getProperty("N/A") : value[19], "XML_TAG_Communication_Lan_RedundantGateway");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
					}
					// IPv6 fields print as stored, with no N/A substitution.
					this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneIpV6Mode") + ":", V6modeString, "XML_TAG_Communication_Lan_V6Mode");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpv6Addr") + ":", value[14], "XML_TAG_Communication_Lan_V6IpAddr");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPanePrefixLen") + ":", value[15], "XML_TAG_Communication_Lan_V6SubMask");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[16], "XML_TAG_Communication_Lan_V6Gateway");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					if ((mainFrame.getCurrentDevice().realDevice.supportRedundantIP()) && (value[3].equals("")))
					{
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpv6Addr") + ":", value[20], "XML_TAG_Communication_Lan_V6RedundantIpAddr");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPanePrefixLen") + ":", value[21], "XML_TAG_Communication_Lan_V6RedundantSubMask");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[22], "XML_TAG_Communication_Lan_V6RedundantGateway");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
					}
				}
				else
				{
					// Older structure prints the three IPv4 fields as stored, with no N/A
					// substitution and no IPv6 rows.
					this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneIpAddr") + ":", value[11], "XML_TAG_Communication_Lan_IpAddr");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneIpSubMask") + ":", value[12], "XML_TAG_Communication_Lan_SubMask");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[13], "XML_TAG_Communication_Lan_Gateway");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
				}
			}
		}
	}

 /**
  * One alias node per WWN entry, with an empty value, holding name and host ID rows;
  * WWNSettingParser reads the same three tags.
  */
 public void setWWNnameTreeNodeData()
 {
  // Cleared first, so repeated calls replace the rows rather than adding to them.
  wwnAliasSettingNode.removeAllChildren();	 
  ArrayList wwns=mainFrame.getCurrentDevice().WNs;
  for(int i=0;i<wwns.size();i++)
  {
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("hostLunMapWWNalias"),
    "",
    "XML_TAG_WWN_Alias"
   );
   DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj); 
   wwnAliasSettingNode.add(node);
   DummyWWName wwn=(DummyWWName)wwns.get(i);
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("hostLunMapWWNname")+":",
    wwn.wwname,
    "XML_TAG_WWN_Name"
   );	  
   DefaultMutableTreeNode child=new DefaultMutableTreeNode(cfgObj);
   node.add(child);		  
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("hostLunMapWWNhostID")+":",
    wwn.hostid,
    "XML_TAG_WWN_Host_ID"
   );	  
   child=new DefaultMutableTreeNode(cfgObj);
   node.add(child);  
  }
 }
 /**
  * Event trigger rows from page 51, trigger indices 0 to 5. The controller, BBU, UPS and power
  * rows depend on conditions; fan and temperature always appear.
  */
 public void setTriggerNodeData()
 {
  triggerNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  boolean bbuEnable=false;
  int powCount=0;
  // Scans SAFTE units of type 2, or of type 3 at I2C index 0, for any device of type 11 without
  // status bit 0x40, which turns on the BBU row, and counts devices of type 1.
  Iterator units=device.SAFTEDevices.keySet().iterator();
  while(units.hasNext()){
   SAFTEUnit unit=(SAFTEUnit)units.next();
   if(unit.typeCode==2 
    || (unit.typeCode==3 && unit.I2CIndex==0)){
    // The unit's devices are copied into a new list, and the walk runs over that list.
    CopyOnWriteArrayList list=new CopyOnWriteArrayList();
    list.addAll((CopyOnWriteArrayList)device.SAFTEDevices.get(unit));
    Iterator devs=list.iterator();
    while(devs.hasNext()){
     SAFTEDevice dev=(SAFTEDevice)devs.next();
     if(dev.typeCode==11 && (dev.status&0x40)!=0x40){
      bbuEnable=true;
     }
     if(dev.typeCode==1){
      powCount++;
     }
    }
   }
  }
  
  // Controller trigger only on redundant devices.
  if(mainFrame.getCurrentDevice().isRedundantEnabled())
  {
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("triggerController")+":",
    device.getPage51().getEventTrigger(0)?mainFrame.getProperty("Enable"):mainFrame.getProperty("Disable"),
    "XML_TAG_Trigger_triggerController"
   );	  
   DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
   triggerNode.add(node);
  }
  if(bbuEnable)
  {
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("triggerBBU")+":",
    device.getPage51().getEventTrigger(1)?mainFrame.getProperty("Enable"):mainFrame.getProperty("Disable"),
    "XML_TAG_Trigger_triggerBBU"
   );	  
   DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
   triggerNode.add(node);
  }
  // UPS row unless exactly one RS-232 port is reported.
  if(mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter().size()!=1)
  {
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("triggerUPS")+":",
    device.getPage51().getEventTrigger(2)?mainFrame.getProperty("Enable"):mainFrame.getProperty("Disable"),
    "XML_TAG_Trigger_triggerUPS"
   );	  
   DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
   triggerNode.add(node);
  }
  // Power row unless exactly one type 1 device was counted, so a count of 0 still shows it.
  if(powCount!=1)
  {
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("triggerPower")+":",
    device.getPage51().getEventTrigger(3)?mainFrame.getProperty("Enable"):mainFrame.getProperty("Disable"),
    "XML_TAG_Trigger_triggerPower"
   );	  
   DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
   triggerNode.add(node);
  }
  // Fan and temperature rows are added under every condition.
  cfgObj=new CfgInfoObject
  (
    null,
    mainFrame.getProperty("triggerFan")+":",
    device.getPage51().getEventTrigger(4)?mainFrame.getProperty("Enable"):mainFrame.getProperty("Disable"),
    "XML_TAG_Trigger_triggerFan"
  );	  
  DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
  triggerNode.add(node);
  cfgObj=new CfgInfoObject
  (
    null,
    mainFrame.getProperty("triggerTemperature")+":",
    device.getPage51().getEventTrigger(5)?mainFrame.getProperty("Enable"):mainFrame.getProperty("Disable"),
    "XML_TAG_Trigger_triggerTemperature"
  );	  
  node=new DefaultMutableTreeNode(cfgObj);
  triggerNode.add(node);
  
 }
 /**
  * One row. A config of 0, or one with all three low bits set, shows Disabled. Otherwise status 0,
  * 1, 17 or 18 uses the device's status text, 63 shows Degraded, and any other status leaves the
  * value empty.
  */
 public void setRedundantNodeData()
 {
  redundantSettingNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  String redundantcfg=new String();

  // The mask test catches any config whose low three bits are all set, such as 7 or 15, since 15 &
  // 7 = 7.
  if(device.getRedundantCfg()==0 || (device.getRedundantCfg()&0x07)== 0x07)
  {
   redundantcfg=new String(mainFrame.getProperty("Disabled"));
  }
  else
  {
   if(device.getRedundantStatus()==17 || device.getRedundantStatus()==18)
   {
    redundantcfg=new String(device.getRedundantStatusString());  
   } 
   else if(device.getRedundantStatus()==0 || device.getRedundantStatus()==1)
   {
    redundantcfg=new String(device.getRedundantStatusString());  
   }
   else if(device.getRedundantStatus()==63) 
   {
    redundantcfg=new String("Degraded");  
   }
  }
  cfgObj=new CfgInfoObject
  (
    null,
    mainFrame.getProperty("RedundantParam_Configuration")+":",
    redundantcfg,
    "XML_TAG_Redundant_Configuration"
  );	  
  DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
  redundantSettingNode.add(node);
 }
 /**
  * Adds a row from config.ini in the working directory, read as UTF-16, when the file exists and
  * is not empty, then always adds the product and version row from the settings.
  */
 public void setSwVersionNodeData()
 {
  swVersionNode.removeAllChildren();
  String swVersion=new String();
  
   // try-with-resources closes the stream. A missing file is skipped silently, other errors are
   // printed, and the settings row below is added either way.
   try (FileInputStream fileInputStream =new FileInputStream(new File("config.ini")))
   {
 	  // available() > 0 skips an empty file.
 	  if(fileInputStream.available()>0)
 	  {
 		   UnicodeProperties configIni = new UnicodeProperties();
 		   try {
 			configIni.load(fileInputStream, "UTF-16");
 			cfgObj=new CfgInfoObject
 	        (
 	            null,
	            configIni.getProperty("productName")+":",
	            configIni.getProperty("mainVer"),
 	            "XML_TAG_SanWatch_Version"
	        );	  	 
 		    DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
 		    swVersionNode.add(node);	
 		   } catch (IOException e) {
 			e.printStackTrace();
 		   }
 		  	    
 	  }
   }  
   catch(FileNotFoundException e)
   {
   }
   catch(Exception e)
   {
   e.printStackTrace();
   }
  // mainVer and subVer from getSets, joined with a dot.
  swVersion=new String(mainFrame.getSets("mainVer")+"."+mainFrame.getSets("subVer"));
  cfgObj=new CfgInfoObject
  (
        null,
        mainFrame.getSets("productName")+":",
        swVersion,
        "XML_TAG_Storage_Manager_Version"
  );	  
  DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
  swVersionNode.add(node);	
 }
 /**
  * Queries the shutdown state with miscResetShutdownController(4) and adds one row. Status 0 to 3
  * map to fixed English texts, another value leaves the text empty, and an exception adds no row.
  */
 public void setShutdownNodeData()
 {
  shutdownNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  String shutdown=new String();
  try
  {
   // The status text is built before the row, so a failing query leaves this category empty.
   int status=device.miscResetShutdownController(4);
   if(status==0)
   {
    shutdown=new String("No pending or previously issued shutdown command");
   }
   else if(status==1)
   {
    shutdown=new String("Busy with another shutdown command");
   }
   else if(status==2)
   {
    shutdown=new String("Shutdown in progress");
   }
   else if(status==3)
   {
    shutdown=new String("Controller shutdown complete");
   }
   cfgObj=new CfgInfoObject
   (
    null,
    mainFrame.getProperty("Shutdown_Status")+":",
    shutdown,
    "XML_TAG_Shutdown_Status"
   );	  
   DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
   shutdownNode.add(node);
  }
  catch(Exception e)
  {
   e.printStackTrace();
  } 
  
 }
 /**
  * Lists scheduled tasks from entry 1 on, one node per task with its identifier; media scan tasks
  * also get job, period and start time rows.
  */
 public void setScheduleNodeData()
 {
  scheduleNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  ArrayList [] valueList=null;
  Vector v=null;
  try
  {
   v=device.getScheduledTaskList();
   // Entry 0 is skipped and the loops start at 1, so a list of size 1 or less adds nothing.
   if(v.size()>1)
   {
     int tol=0;
     for(int i=1;i<v.size();i++)
     {
      ScheduleDescriptor s=(ScheduleDescriptor)v.get(i);
      if(s.getIdentifierString().equalsIgnoreCase("MediaScan"))
      {
       tol++;
      }
     }
     if(tol!=0)
     {
      valueList=new ArrayList[tol];
     }
     int index=0;
     for(int i=1;i<v.size();i++)
     {
      ScheduleDescriptor s=(ScheduleDescriptor)v.get(i);
      // Every task gets an ID node, media scan or not.
      cfgObj=new CfgInfoObject
      (
       null,
       mainFrame.getProperty("IdLabel")+": ",
       String.valueOf(s.getIdentifier()),
       "XML_TAG_Schedule_ID"
      );	  
      DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
      scheduleNode.add(node);
      String job="";
      if(s.getIdentifierString().equalsIgnoreCase("MediaScan"))
      {
       job+="Media Scan";
       // Media scan tasks carry a MediaScanScheduleDescriptor as their parameter object; the cast
       // relies on that.
       MediaScanScheduleDescriptor ms=(MediaScanScheduleDescriptor)s.getParameterObj();
       // The destination type picks the job text: 0 a drive by channel, ID and LUN, 17 one logical
       // drive or all when the ID is 0, 18 global spares, 25 assigned and 26 eligible drives.
       // Other types add nothing.
       if(ms.getDestinationIdentifierType()==0)
	    {
        job+=", Disk CHL: "+ms.getLogicalChannelNumber();
        job+=" ID: "+ms.getDriveId()+" LUN: "+ms.getLun();
	    }
	    else if(ms.getDestinationIdentifierType()==17)
	    {
	     if(ms.getLogicalDriveId()==0)
	      job+=", All logical drives";
	     else
	      job+=", Logical drive "+Integer.toHexString(ms.getLogicalDriveId()).toUpperCase();
	    }
      else if(ms.getDestinationIdentifierType()==18)
      {
       job+=", All global spares";
      }
      else if(ms.getDestinationIdentifierType()==25)
      {
       job+=", Assigned drives";
      }
      else if(ms.getDestinationIdentifierType()==26)
      {
       job+=", Eligible drives";
      }
       String pri="";
       // Priority bands: up to 9 Low, up to 39 Normal, up to 69 Improved, up to 99 High; above 99
       // adds no priority text.
       if(ms.getPriority()<=9)
        pri=" Priority: Low";	   
       else if(ms.getPriority()<=39)
        pri=" Priority: Normal";	   
       else if(ms.getPriority()<=69)
	   pri=" Priority: Improved";
       else if(ms.getPriority()<=99)
 	   pri=" Priority: High";
       
       job+=pri;
       cfgObj=new CfgInfoObject
       (
        null,
        mainFrame.getProperty("Schedule_Job")+": ",
        job, 
        "XML_TAG_Schedule_Job"
       );	  
       DefaultMutableTreeNode child=new DefaultMutableTreeNode(cfgObj);
       node.add(child);
       cfgObj=new CfgInfoObject
       (
        null,
        mainFrame.getProperty("Schedule_Period")+": ",
        GetTaskSchedulePeriodString(s.getPeriod()),
        "XML_TAG_Schedule_Period"
       );	  
       child=new DefaultMutableTreeNode(cfgObj);
       node.add(child);  
       // The cast to long comes before the * 1000, so start times above about 24.8 days in seconds
       // do not overflow int. getCtlrTimeOffset's milliseconds are added and Date.toString prints
       // in the default zone.
       cfgObj=new CfgInfoObject
       (
        null,
        mainFrame.getProperty("Schedule_StartTime")+": ",
        new Date((long)s.getStartingTime()*1000+getCtlrTimeOffset(device)).toString(),
        "XML_TAG_Schedule_StartTime"
       );	  
       child=new DefaultMutableTreeNode(cfgObj);
       node.add(child);  
      }
     }
   }
  }
  catch(Exception e)
  {
   // Any failure prints the trace and keeps the rows added so far.
   e.printStackTrace();
   return;
  }
 }
 /**
  * Refreshes iSCSI host attributes, then adds one alias node per IQN object with name, user,
  * password, target and address rows.
  */
 public void setIqnNodeData()
 {
  iqnNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  // A failed refresh is printed, and the rows are built from whatever the data manager already
  // holds.
  try{device.getAllISCSIHostAttribute();}catch(Exception e){e.printStackTrace();}
  // Objects of type 30 are cast to IscsiIQN below, so that list must hold only IscsiIQN objects.
  ArrayList aIscsiIQNs=device.dataManager.getEIObjects(30);
  boolean longStr=false;
  for( int i=0,cnt=aIscsiIQNs.size();i<cnt;i++ )
  {
    if( ((IscsiIQN)aIscsiIQNs.get(i)).getHostIQN().length()>30 )
    {
      longStr=true;
      break;
    }
  }
  int idx=0;
  for( int i=0,cnt=aIscsiIQNs.size();i<cnt;i++ )
  {
    IscsiIQN iscsi=(IscsiIQN)aIscsiIQNs.get(i);
    // An empty alias gives an empty value, so in the XML export this node gets no attrib.
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSAliasName")+": ",
          iscsi.getAliasName().equals("")?"":(iscsi.getAliasName()),
          "XML_TAG_IQN_Alias"
    );	  
    DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
    iqnNode.add(node);
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSIIQN")+": ",
          iscsi.getHostIQN().equals("")?"":(iscsi.getHostIQN()),
          "XML_TAG_IQN_Name"
    );	  
    DefaultMutableTreeNode child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);		  
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSIUserName")+": ",
          iscsi.getUserName().equals("")?"":(iscsi.getUserName()),
          "XML_TAG_IQN_User_Name"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);
    // Passwords are masked by passwordDisplay, one * per character, so only their length shows.
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSIUserPwd")+": ",
          iscsi.getUserPassword().equals("")?"":passwordDisplay(iscsi.getUserPassword()),
          "XML_TAG_IQN_User_Password"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);	  
    // An empty target name or password shows five spaces, and so does an IP or mask equal to
    // v4Zero.
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSITargetName")+": ",
          iscsi.getTargetName().equals("")?"     ":(iscsi.getTargetName()),
          "XML_TAG_IQN_Target_Name"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);   
    
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSITargetPwd")+": ",
          iscsi.getTargetPassword().equals("")?"     ":passwordDisplay(iscsi.getTargetPassword()),
          "XML_TAG_IQN_Target_Password"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);	 
    
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSIIPAddr")+": ",
          iscsi.getIp().equals(v4Zero)?"     ":(iscsi.getIp()),
          "XML_TAG_IQN_IPAddr"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);	 
    
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSINetMask")+": ",
          iscsi.getNetMask().equals(v4Zero)?"     ":(iscsi.getNetMask()),
          "XML_TAG_IQN_Net_Mask"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);		  
  }
 }
 /**
  * One row per RAID level by array position: 0 RAID0, 1 RAID1, 2 RAID3, 4 RAID5 and 5 RAID6. Any
  * failure prints the trace and keeps the rows already added.
  */
 public void setStripeListNodeData()
 {
  stripeListNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  ArrayList [] valueList=null;
  ArrayList itemList=null;
  int tol=0;
  try
  {
   ValidValueList [] stripeList=device.getLogicalDriveStripeValueList();
   int cnt=stripeList.length;
   int index=0;
   for(int i=0;i<cnt;i++)
   {
    int value [] = stripeList[i].getValueList();
    String val = "";
    for ( int j=0; j<value.length; j++ ) 
    {
      if ( j!=0 )
        val += ", ";
      // Each valid index n is shown as 1 << (n - 1), and the default gets (default) appended: [7,
      // 8] with default 8 gives "64, 128(default)".
      val += (1 << (value[j] - 1));
      if ( value[j] == stripeList[i].getDefaultValue() )
        val += "(default)";
    }
    if(i==0)
    {
     cfgObj=new CfgInfoObject
     (
            null,	
            mainFrame.getProperty("configCreateLdPanel_RaidLevel_Raid0")+": ",
            val,
            "XML_TAG_Stripe_RAID0"
     );	  
     DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
     stripeListNode.add(node);
    }
    else if(i==1)
    {
     cfgObj=new CfgInfoObject
     (
            null,	
            mainFrame.getProperty("configCreateLdPanel_RaidLevel_Raid1")+": ",
            val,
            "XML_TAG_Stripe_RAID1"
     );	  
     DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
     stripeListNode.add(node);
    }
    else if(i==2)
    {
     cfgObj=new CfgInfoObject
     (
            null,	
            mainFrame.getProperty("configCreateLdPanel_RaidLevel_Raid3")+": ",
            val,
            "XML_TAG_Stripe_RAID3"
     );	  
     DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
     stripeListNode.add(node);
    }
    else if(i==3)
    {
     // index 3 gets no entry
    }
    else if(i==4)
    {
     cfgObj=new CfgInfoObject
     (
            null,	
            mainFrame.getProperty("configCreateLdPanel_RaidLevel_Raid5")+": ",
            val,
            "XML_TAG_Stripe_RAID5"
     );	  
     DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
     stripeListNode.add(node);
    }
    else if(i==5)
    {
      cfgObj=new CfgInfoObject
      (
             null,	
             mainFrame.getProperty("configCreateLdPanel_RaidLevel_Raid6")+": ",
             val,
             "XML_TAG_Stripe_RAID6"
      );	  
      DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
      stripeListNode.add(node);
    }
   }
  }
  catch(Exception e)
  {
   e.printStackTrace();
  }
 }
 /**
  * Returns one * per character, so the length shows but not the content; an empty input gives an
  * empty string.
  */
 private String passwordDisplay(String pwd)
 {
  String ret = "";
  int length = pwd.length();
  for( int i=0 ; i<length ; i++)
   ret = ret.concat("*");
  return ret;
 }
 
 /**
  * Milliseconds to add to controller times for local display: the controller zone's offset minus
  * the local zone's offset. Any exception returns 0, so times then show unshifted.
  */
 public static int getCtlrTimeOffset(Device device)
 {
  try{
   // Element 1 of getTime() holds the controller zone in quarter hours, which getTimeZoneString
   // turns into text such as GMT+05:30. An ID TimeZone cannot parse gives GMT.
   String timeZone= "GMT"+ InfoTreeNodeList.getTimeZoneString(((Integer)device.getTime().get(1)).intValue());
   TimeZone tzRemote = TimeZone.getTimeZone(timeZone);
   TimeZone tzLocal = TimeZone.getDefault();
   // The remote offset is taken at instant 0 and the local one at an instant equal to its DST
   // savings in milliseconds; both instants lie within hours of the epoch.
   return tzRemote.getOffset(0L)-tzLocal.getOffset(tzLocal.getDSTSavings());
  }catch(Exception e){return 0;}
 }

    /**
     * Turns a signed quarter-hour count into a sign and hh:mm: 22 gives +05:30 and -20 gives
     * -05:00.
     */
    public static String getTimeZoneString(int tz) {
        String timeZone;
        if (tz < 0) {
            timeZone = "-";
            tz = tz * (-1);
        } else
            timeZone = "+";
        timeZone += (tz / 4 < 10 ? "0" : "") + Integer.toString(tz / 4)
                + ":"
                + (tz % 4 == 0 ? "00" : Integer.toString(tz % 4 * 15));
        return timeZone;
    }

    /**
     * Names a period in seconds by the largest unit that divides it evenly: 0 is Once, 1209600 is
     * 2 Weeks, 90000 is 25 Hours and 90 is 90 Secs.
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
     * Text export of the whole tree, one tab per depth level and one line per node. PrintWriter
     * encodes with the platform default charset.
     */
    public byte[] outputAsByteArray_Text() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(buf);
        outputAsByteArray(rootNode, 0, 0, out); // output in text format
        // PrintWriter buffers, so the flush must come before toByteArray or the array would be
        // short.
        out.flush();
        return buf.toByteArray();
    }

    /**
     * type rootNode exports everything; HostLunSetting exports only the LUN category under a copy
     * of the root's object; any other type gives an empty array.
     */
    public byte[] outputAsByteArray_XML(String type) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(buf);
        if (type.equals("rootNode"))
            outputAsByteArray(rootNode, 1, 0, out); // Output xml format.
        else if (type.equals("HostLunSetting")) {
            // Records the LUN node's position, -1 when it is null or not under the root, before
            // checkNodeMember moves it.
            int index = lunSettingNode == null ? -1 : rootNode.getIndex(lunSettingNode);
            outputAsByteArray(checkNodeMember(rootNode), 1, 0, out); // Output xml format.
            // The add in checkNodeMember took the node out of rootNode, so it is inserted back at
            // its old index.
            if (index >= 0)
                rootNode.insert(lunSettingNode, index);
        }
        out.flush();
        return buf.toByteArray();
    }

    /**
     * A new node with the given node's object, holding the LUN setting node, if any.
     */
    private DefaultMutableTreeNode checkNodeMember(
            DefaultMutableTreeNode rootNode) {
        // A new node, so the tree that the other exports also read keeps its children; the LUN
        // setting node moves here and outputAsByteArray_XML puts it back.
        DefaultMutableTreeNode outputLunSettingNode = new DefaultMutableTreeNode(rootNode.getUserObject());
        // DefaultMutableTreeNode.add first removes the node from its current parent, which is why
        // rootNode loses it until the caller inserts it back.
        if (lunSettingNode != null)
            outputLunSettingNode.add(lunSettingNode);
        return outputLunSettingNode;
    }

    /**
     * Depth-first writer. type 0 writes text lines; any other type writes XML, where a node with
     * children becomes an open and a close tag around them and a leaf becomes one element holding
     * its value.
     */
    private void outputAsByteArray(DefaultMutableTreeNode node, int type,
                                   int depth, PrintWriter out) {
        if (node == null)
            return;
        if (node.getChildCount() > 0) {
            DefaultMutableTreeNode child = null;
            // Every node's user object is cast to CfgInfoObject, so a node carrying anything else
            // throws ClassCastException.
            CfgInfoObject info = (CfgInfoObject) node.getUserObject();
            // Output info
            if (type == 0) {
                for (int i = 0; i < depth; i++)
                    out.write("\t");
                // Windows gets CRLF line ends and other systems LF; the XML branch writes LF
                // everywhere.
                if (System.getProperty("os.name").toUpperCase().startsWith("WIN"))
                    out.write(info.toString() + "\r\n");
                else
                    out.write(info.toString() + "\n");
            } else {
                String attrib = "";
                // A parent's value goes in an attrib attribute with &, < and double quotes
                // escaped; an empty value adds no attribute. lunSettingParser and
                // channelSettingParser read their numbers from this attribute.
                if (!info.getValueString().equals(""))
                    attrib = " attrib=\"" + info.getValueString().replaceAll("&", "&amp;")
                            .replaceAll("<", "&lt;").replaceAll("\"", "&quot;") + "\"";
                // Element names come from getSets with the node's tag key, so the settings file
                // decides the XML names.
                out.write("<" + mainFrame.getSets(info.XmlTagKey) + attrib
                        + ">\n");
            }
            // Travel children nodes
            for (int i = 0; i < node.getChildCount(); i++) {
                child = (DefaultMutableTreeNode) node.getChildAt(i);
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
                // We will handle "&,<=,>=,<,>" if found in XML file; "&" goes first, before
                // the entities below bring in their own.
                String strTemp = info.getValueString();
                strTemp = strTemp.replaceAll("&", "&amp;");
                // "<=" and ">=" become "&lt;=" and "&gt;=": XML predefines no "&le;" or "&ge;",
                // and the parser reads these back as "<=" and ">=".
                strTemp = strTemp.replaceAll("<=", "&lt;=");
                strTemp = strTemp.replaceAll(">=", "&gt;=");
                // The remaining < and > are escaped here; the two passes above already turned <=
                // and >= into entities, so no character is escaped twice.
                strTemp = strTemp.replaceAll("<", "&lt;");
                strTemp = strTemp.replaceAll(">", "&gt;");
                // Replace zero bytes of exported Unicode text with spaces.
                byte[] bb = strTemp.getBytes();
                // getBytes uses the platform charset; the string is rebuilt from the bytes only if
                // some zero byte was turned into 32, a space.
                boolean bSrcASCII = true;
                for (int i = 0; i < bb.length; i++)
                    if (bb[i] == 0) {
                        bb[i] = 32;
                        bSrcASCII = false;
                    }
                // Write to file...
                if (!bSrcASCII)
                    strTemp = new String(bb);
                // Trimming drops leading and trailing spaces, including ones made from zero bytes.
                strTemp = strTemp.trim();
                out.write("<" + mainFrame.getSets(info.XmlTagKey) + ">"
                        + strTemp + "</"
                        + mainFrame.getSets(info.XmlTagKey) + ">\n");
            }
        }
    }

    /**
     * Parses the file and, outside dummy mode, applies each settings section and then reports the
     * result in a dialog. A parse failure hides the loading dialog and is reported in an error
     * dialog.
     */
    public void readXmlAndSetting(String xmlFileName) {
        File xmlFile = new File(xmlFileName);

        Document doc = null;
        try {
            // setFeature throws ParserConfigurationException when the factory lacks a feature;
            // that lands in the catch below and is reported as a problem parsing the file.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(xmlFile);
        } catch (Exception e) {
            Tool.printDebugMsg("Problem parsing the file: "
                    + xmlFile.toString() + "\n" + e.toString());
            mainFrame.m_loadingDlg.setVisible(false);
            msg.showMessageDialog("Problem parsing the file: " + xmlFile.toString() + "\n" + e.toString(), mainFrame.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // In dummy mode the file is only parsed; nothing is written or refreshed and no result
        // dialog appears.
        if (!mainFrame.dummyMode) {
            // Writes the sections to the device; a non-empty result is the message of the first
            // section that failed.
            String errMsg = XMLparserTree(doc.getDocumentElement());
            // The refresh runs whether or not a section failed, so the view shows what was
            // applied.
            mainFrame.bRefreshWithLoading = true;
            mainFrame.refresh();
            mainFrame.m_loadingDlg.setVisible(false);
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
     * Applies sections in a fixed order and stops at the first parser that returns non-zero,
     * returning its message, so later sections are not applied. An empty string means every parser
     * returned 0.
     */
    private String XMLparserTree(Element root) {
        String strRet = "";
        // getElementsByTagName searches the whole document, so a section element is found at any
        // depth under the root.
        if (hostSideParamParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_HostSide_Setting"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg2");
            return strRet;
        }
        // A drive-side write failure returns -1 here and stops the restore before the disk array
        // and later sections.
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
        // Network settings are matched by the per-LAN element tag, so each LAN entry is one item
        // of the list.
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
        // RS-232 ports are matched per port element, and their order in the file gives the port
        // number.
        if (comportSettingParser(root.getElementsByTagName(mainFrame
                .getSets("XML_TAG_Communication_Rs232"))) != 0) {
            strRet = mainFrame.getProperty("InfoPaneRestoreFromXml_msg10");
            return strRet;
        }
        return strRet;
    }

    /* Host LUN mapping settings */
    private int lunSettingParser(NodeList nodes) {
        // A SCSI ID element whose LUNs lunParser could not map makes this return -1; the
        // elements after it are still applied.
        int retCode = 0;
        // logChNo and scsiid carry over between elements: a channel element whose first attribute
        // has no value keeps the previous channel number.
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
                    // The channel number is the first attribute, the attrib the export writes for
                    // rows with children; a channel element without attributes is skipped.
                    if (child.getAttributes().getLength() > 0) {
                        Node fChild = child.getAttributes().item(0);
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
                                // An ID exported without mapped LUNs is a leaf with text and no
                                // attribute, so this test skips it.
                                if (iChild.getAttributes().getLength() > 0) {
                                    fChild = iChild.getAttributes().item(0);
                                    scsiid = Integer.parseInt(fChild
                                            .getNodeValue());
                                    if (lunParser(iChild, logChNo, scsiid) != 0)
                                        retCode = -1;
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
     * setting element. Returns -1 when the device fails to add one of them, else 0.
     */
    private int WWNSettingParser(NodeList nodes) {
        // name and id persist across children, and across alias elements, until both are
        // non-empty; then the pair is sent and both are reset. A name and host ID in either order
        // under one alias form one pair.
        int retCode = 0;
        String name = "";
        String id = "";
        int nameId = 0;
        int idId = 0;
        Device device = mainFrame.getCurrentDevice().realDevice;
        // Only the first WWN setting element is read.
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
                                if (lChild.getNodeType() == Node.TEXT_NODE) {
                                    // Each text child overwrites the previous one, so the last
                                    // text node wins.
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
                            if ((id.compareToIgnoreCase("") != 0) && (name.compareToIgnoreCase("") != 0)) {
                                // A failed add is logged and sets -1, but name and id are not
                                // reset then, so the same pair is sent again after each following
                                // child.
                                device.addWwn(id, name);
                                id = "";
                                name = "";
                            }
                        } catch (Exception ex) {
                            Tool.printDebugMsg(ex);
                            ex.printStackTrace();
                            retCode = -1;
                        }

                    }
                }
            }
        }
        return retCode;
    }

    /**
     * Maps every LUN element under one SCSI ID element, on channel logChNo, either as a plain LUN
     * or through filter entries. Returns -1 when the channel or the SCSI ID on it is not found, or
     * a filter entry cannot be added. Otherwise returns 0.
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

        // Each LUN number element holds its LUN in the first attribute and either a Filter Entry
        // child or plain LD/LV ID and partition children.
        NodeList nodes = lunRoot.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE
                    && child.getNodeName().equalsIgnoreCase(
                    mainFrame
                            .getSets("XML_TAG_Host_Lun_Number"))) {
                // Needs the LUN number as the element's first attribute, as the export writes it.
                Node fChild = child.getAttributes().item(0);
                scsilun = Integer.parseInt(fChild.getNodeValue());
                NodeList nChild = child.getChildNodes();
                for (int j = 0; j < nChild.getLength(); j++) {
                    // fChild is left on the Filter Entry element when one is found; the filter
                    // branch reads its children from there.
                    fChild = nChild.item(j);
                    if (fChild.getNodeType() == Node.ELEMENT_NODE
                            && fChild.getNodeName().equalsIgnoreCase(
                            mainFrame
                                    .getSets("XML_TAG_Host_Lun_Filter_Entry"))) {
                        isFilter = true;
                        break;
                    }
                }

                // Looks up the host channel by logical number; a missing channel stops the whole
                // SCSI ID element with -1, leaving its later LUNs unread.
                ArrayList hostChls = new ArrayList(mainFrame.getCurrentDevice().HCs.values());
                DummyChannel chl = null;
                for (int j = 0; j < hostChls.size(); j++) {
                    chl = (DummyChannel) hostChls.get(j);
                    if (chl.getChannelLogicalNum() == logChNo)
                        break;
                    chl = null;
                }
                if (chl == null)
                    return -1;
                DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()];
                DummySCSIID[] sids = new DummySCSIID[chl.sscsiid.size()];
                chl.pscsiid.values().toArray(pids);
                chl.sscsiid.values().toArray(sids);
                DummySCSIID scsi = null;
                // The same primary-then-secondary index as in the channel fill: with 2 primary
                // IDs, j = 2 reads sids[0].
                for (int j = 0; j < (chl.pscsiid.size() + chl.sscsiid.size()); j++) {
                    if (j < chl.pscsiid.size())
                        scsi = pids[j];
                    else
                        scsi = sids[j - chl.pscsiid.size()];
                    if (scsi.scsiid == scsiid)
                        break;
                    scsi = null;
                }
                if (scsi == null)
                    return -1;
                // Reset for each LUN, so a missing ID or partition element does not reuse the
                // previous LUN's values.
                LdLvId = -1;
                partitionNo = -1;
                if (isFilter) {
                    nChild = fChild.getChildNodes();
                    for (int k = 0; k < nChild.getLength(); k++) {
                        fChild = nChild.item(k);

                        if (fChild.getNodeType() == Node.ELEMENT_NODE
                                && fChild
                                .getNodeName()
                                .equalsIgnoreCase(
                                        mainFrame
                                                .getSets("XML_TAG_Host_Lun_Filter"))) {
                            // These are cleared for each filter, so a filter that omits a field
                            // takes nothing from the previous filter of the same LUN.
                            LdLvId = -1;
                            partitionNo = -1;
                            filterType = -1;
                            accessMode = -1;
                            strId = "";
                            strMask = "";
                            strName = "";
                            NodeList nnChild = fChild.getChildNodes();

                            for (int l = 0; l < nnChild.getLength(); l++) {
                                fChild = nnChild.item(l);

                                if (fChild.getNodeType() == Node.ELEMENT_NODE
                                        && fChild
                                        .getNodeName()
                                        .equalsIgnoreCase(
                                                mainFrame
                                                        .getSets("XML_TAG_Host_Lun_LdLvID"))) {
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
                                if (ld != null) {
                                    // A logical drive that belongs to a logical volume
                                    // (logicalVolumeId not 0) is skipped, and continue moves to
                                    // the next filter element.
                                    if (ld.logicalVolumeId != 0)
                                        continue;
                                    if (strId.equals("") && strMask.equals("")) {
                                        // No host ID and mask given: use a default entry.
                                        strId = "0000000000000000";
                                        strMask = "0000000000000000";
                                        filterType = 0;
                                        accessMode = 1;
                                    }
                                    // The LD ID goes in the first slot and 0 in the second; the LV
                                    // branch swaps them. The size comes from the partition list at
                                    // partitionNo.
                                    filter = new DummyFilter(
                                            LdLvId,
                                            0,
                                            partitionNo,
                                            0L,
                                            ld.getPartition().get(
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
                                            lv.getPartition().get(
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
                                // A filter without a partition index or with an unknown LD/LV ID
                                // fails the section; one that the device already holds does not.
                                if (ex instanceof RuntimeException)
                                    retCode = -1;
                            }
                        }
                    }
                    // Cleared so the next LUN element searches for its own Filter Entry.
                    isFilter = false;
                } else {
                    // Plain LUN: LD/LV ID in hex and partition index, both optional; missing ones
                    // stay -1.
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
                        // A logical drive inside a logical volume is skipped, as in the filter
                        // branch; continue moves to the next LUN element.
                        if (ld.logicalVolumeId != 0)
                            continue;
                        // Plain mappings pass logChNo where filters pass the found channel's
                        // logical number; the two are equal, since the channel was found by that
                        // number.
                        scsi.addlun(scsilun, ld, logChNo, partitionNo, false);
                    } else {
                        DummyLV lv = mainFrame.getCurrentDevice().getLv(LdLvId);
                        // addlun has no catch here or in the callers in this class, so any
                        // exception from it leaves readXmlAndSetting.
                        scsi.addlun(scsilun, lv, logChNo, partitionNo, false);
                    }
                }
            }

        }
        return retCode;
    }

    /**
     * Reads the controller settings (name and password) from the given nodes and writes them to the device.<br>
     *
     * @param  nodelist controller setting nodes
     * @return int ret code
     */
    private int ctrlSettingParser(NodeList nodelist) {
        int retCode = 0;
        NodeList nList = null;
        Node node = null;
        Node fNode = null;
        boolean isChanged = false;

        // 通信オブジェクトを保有する対象デバイス、およびページデータを取得します。
        Device device = mainFrame.getCurrentDevice().realDevice;
        // page data shared through ctlrParameter; it is cleared before the name block is added.
        SetPageData pageData = mainFrame.getCurrentDevice().ctlrParameter.setPageData;

        for (int m = 0; m < nodelist.getLength(); m++) {
            nList = nodelist.item(m).getChildNodes();
            for (int n = 0; n < nList.getLength(); n++) {
                node = nList.item(n);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // コントローラ名
                    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Controller_Name"))) {
                        device.getPage18();
                        pageData.clearPageData();
                        // The name is block 1 of page 1, 8, with a mask of 0.
                        pageData.setPageNumber(0x01, 0x08);
                        isChanged = false;
                        // Get value.
                        if (node.getFirstChild() == null) {
                            // An empty element writes an empty name.
                            pageData.addDataBlock(1L, 0L, "");
                            isChanged = true;
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fNode = node.getFirstChild();
                            String ctlname = fNode.getNodeValue();
                            // The N/A label the display writes for an empty name is turned back
                            // into an empty name.
                            if (mainFrame.getProperty("N/A").equalsIgnoreCase(ctlname)) {
                                ctlname = "";
                            }
                            pageData.addDataBlock(1L, 0L, ctlname);
                            isChanged = true;
                        }

                        try {
                            // A failed write is logged; retCode is never changed, so this section
                            // cannot stop the restore.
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
                        String passwd = "";
                        // An empty element clears password 0 and a text value sets it; any error
                        // is swallowed.
                        if (node.getFirstChild() == null) {
                            passwd = "";
                            try {
                                device.setPassword(0, passwd);
                            } catch (Exception e1) {
                            }
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fNode = node.getFirstChild();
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
        // Each recognised element becomes one separate write of page 6, 1: the shared SetPageData
        // is cleared, the page set, one block added, and the write sent only if a value matched.
        // Write errors are logged and retCode stays 0.
        int retCode = 0;
        NodeList nList = null;
        Node node = null;
        Node fNode = null;
        boolean isChanged = false;

        // 通信オブジェクトを保有する対象デバイス、およびページデータを取得します。
        Device device = mainFrame.getCurrentDevice().realDevice;
        // This SetPageData is shared through ctlrParameter, so each element clears it first;
        // blocks left from another element would otherwise be sent with it.
        SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;

        for (int m = 0; m < nodelist.getLength(); m++) {
            nList = nodelist.item(m).getChildNodes();
            for (int n = 0; n < nList.getLength(); n++) {
                node = nList.item(n);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // HOSTSIDE/MAXIOCOUNT
		    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_MaxIoCount"))) {
                        isChanged = false;
                        page.clearPageData();
                        page.setPageNumber(0x06, 0x01);

                        if (node.getFirstChild() == null) {
                            // Queue count is block 2; an empty element writes the page's default
                            // index.
                            page.addDataBlock(2L, 0L, device.getPage61().getDefaultHostQueCount());
                            isChanged = true;
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            int selMaxQueue = 0;
                            int minIndex = device.getPage61().getMinHostQueCount();
                            int maxIndex = device.getPage61().getMaxHostQueCount();
                            fNode = node.getFirstChild();

                            String queueIO = fNode.getNodeValue() == null ? mainFrame.getProperty("HostSideMaxQueueIoAuto") : fNode.getNodeValue();
                            // Tries every index in the page's range: 0 matches the Auto label and
                            // n matches 2 to the power n - 1, so 256 matches n = 9. No match means
                            // no write.
                            for (int j = minIndex; j <= maxIndex; j++) {
                                if (j == 0) {
                                    if (mainFrame.getProperty("HostSideMaxQueueIoAuto").equalsIgnoreCase(queueIO)) {
                                        page.addDataBlock(2L, 0L, 0L);
                                        isChanged = true;
                                        break;
                                    }
                                } else {
                                    if (Integer.toString((int) Math.pow(2, j - 1)).equalsIgnoreCase(queueIO)) {
                                        page.addDataBlock(2L, 0L, j);
                                        isChanged = true;
                                        break;
                                    }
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

                    // HOSTSIDE/LUNSPERID
                    if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_LunsPerID"))) {
                        isChanged = false;
                        page.clearPageData();
                        page.setPageNumber(0x06, 0x01);

                        if (node.getFirstChild() == null) {
                            // LUNs per ID is block 3; an empty element writes the page's default.
                            page.addDataBlock(3L, 0L, device.getPage61().getDefaultLuns());
                            isChanged = true;
                        } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            int minIndex = device.getPage61().getMinLuns();
                            int maxIndex = device.getPage61().getMaxLuns();
                            fNode = node.getFirstChild();
                            // Check LUN Per ID.
                            String lunsPerID = fNode.getNodeValue() == null ? "0" : fNode.getNodeValue();
                            for (int j = minIndex; j <= maxIndex; j++) {
                                // At most the first two characters are parsed, so "8 LUNs" gives "8
                                // ", trimmed to 8, which matches j = 4 because 2^(4-1) = 8. For j
                                // = 0 the power is 0.5, which the cast turns into 0, so "0" can
                                // match index 0 if the range includes it.
                                if (Integer.parseInt(lunsPerID.substring(0, Math.min(2, lunsPerID.length())).trim()) == (int) Math.pow(2, j - 1)) {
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

                    // These elements are read only with support347FW, the flag under which the
                    // display writes them.
                    if (mainFrame.support347FW) {
                        // MaxConcurrentHostLUNConnection
                        if (node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_MaxConcurrentHostLUNConnection"))) {
                            page.clearPageData();
                            page.setPageNumber(0x06, 0x01);
                            isChanged = false;
                            HostSideValidValueList valueList = null;
                            try {
                                // Valid values for block 4; a failed lookup skips the element with
                                // continue, moving on to the next sibling.
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x04);
                            } catch (Exception e) {
                                Tool.printDebugMsg(e);
                                continue;
                            }
                            if (node.getFirstChild() == null) {
                                page.addDataBlock(4L, 0L, valueList.getDefaultIndex());
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                // The list is fetched again; if this second call throws, the first
                                // result stays.
                                try {
                                    valueList = device.getHostSideValidValueList(0x06, 0x01, 0x04);
                                } catch (Exception e) {
                                }
                                fNode = node.getFirstChild();
                                String lunConnection = "";
                                if (fNode.getNodeValue() != null) {
                                    if (fNode.getNodeValue().startsWith("(" + mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue") + ")")) {
                                        // The "(Default)" prefix the export writes is dropped, so
                                        // "(Default)16" becomes "16" before it is compared with
                                        // the device's values.
                                        lunConnection = fNode.getNodeValue().substring(mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue").length() + 2);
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
                                // Block 5 uses its own valid value list; a failed lookup skips the
                                // element.
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x05);
                            } catch (Exception e) {
                                Tool.printDebugMsg(e);
                                continue;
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
                                    if (fNode.getNodeValue().startsWith("(" + mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue") + ")")) {
                                        tagReserv = fNode.getNodeValue().substring(mainFrame.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue").length() + 2);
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
                                // Qualifier is block 6 with mask 1: 0 for the connect label, 1 for
                                // the no-connect label.
                                page.addDataBlock(6L, 1L, 0L);
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fNode = node.getFirstChild();
                                String periDevQualif = "";
                                if (fNode.getNodeValue() != null) {
                                    periDevQualif = fNode.getNodeValue();
                                } else {
                                    periDevQualif = mainFrame.getProperty("HostSidePeripheralQualifierConnect");
                                }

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
                                // Removable media is block 6 with mask 2: 0 for the disabled
                                // label, 2 for the enabled label.
                                page.addDataBlock(6L, 2L, 0L);
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fNode = node.getFirstChild();
                                String devRemoveMedia = "";
                                if (fNode.getNodeValue() != null) {
                                    devRemoveMedia = fNode.getNodeValue();
                                } else {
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
                                // LUN applicability is block 6 with mask 0x10: 0 for all LUNs,
                                // 0x10 for LUN 0 only.
                                page.addDataBlock(6L, 0x10L, 0L);
                                isChanged = true;
                            } else if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                                fNode = node.getFirstChild();
                                String lunAppli = "";
                                if (fNode.getNodeValue() != null) {
                                    lunAppli = fNode.getNodeValue();
                                } else {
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
                                // Device type is block 7; its valid value list also provides the
                                // type code list matched below.
                                valueList = device.getHostSideValidValueList(0x06, 0x01, 0x07);
                            } catch (Exception e) {
                                Tool.printDebugMsg(e);
                                continue;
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
                                    // The type code is taken from the node's value, from the
                                    // eleventh character up to the first ")".
                                    periDevType = fNode.getNodeValue().substring(10, fNode.getNodeValue().indexOf(")"));
                                } else {
                                    // With no text, the default entry of the type code list is
                                    // used.
                                    periDevType = periTypeList[valueList.getDefaultIndex()];
                                }
                                // A one-character code is padded, so 0 becomes 00 before it is
                                // matched against the type list.
                                periDevType = periDevType.length() == 1 ? "0" + periDevType : periDevType;

                                // 7F writes index 0; any other code writes its position in the
                                // type list plus 1, so position 0 gives 1. An unknown code writes
                                // nothing.
                                if (!periDevType.equalsIgnoreCase("7F")) {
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
                                Tool.printDebugMsg(e);
                                continue;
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
                                    // The default label stands for all three components 0.
                                    if (fNode.getNodeValue().equals(mainFrame.getProperty("HostSideCylinderHeadSectorDefault"))) {
                                        parseNode = new String[3];
                                        for (int j = 0; j < parseNode.length; j++) {
                                            parseNode[j] = "0";
                                        }
                                    } else {
                                        // Otherwise the text from character 8 on is split at
                                        // commas. A part naming Variable counts as 0, and other
                                        // parts keep the text two characters after a < or a -.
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

                                // Compares the three strings with each map entry for indices below
                                // the value count; the first full match is written as block 8.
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

                    // Runs only for the fibre connection option element, when the current device
                    // has a fibre host channel. Values use the bits 0x30 under first argument 1:
                    // loop 0, point to point 0x10, auto 0x20.
                    if (mainFrame.getCurrentDevice().hasFibreHostChl() && node.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_HostSide_FibreConnectOption"))) {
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
                                fibreOpt = mainFrame.getProperty("HostSideFibreOptLoop");
                            }

                            if (fibreOpt.equals(mainFrame.getProperty("HostSideFibreOptLoop"))) {
                                page.addDataBlock(1L, 0x30L, 0L); 				    // LOOP
                                isChanged = true;
                            } else if (fibreOpt.equals(mainFrame.getProperty("HostSideFibreOptPoint"))
                                    && !mainFrame.getCurrentDevice().isHostFC4G()) {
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

	/**
	 * Applies each recognised element under the nodes in nList as one separate write of page (4,
	 * 1) to the current device. Tag names and values are matched ignoring case. Returns -1 when a
	 * write fails, else 0.
	 */
	private int dskArrayParamParser(NodeList nList) {
		
		int retCode =0 ;
		
		boolean isChanged = false;
		Device device = mainFrame.getCurrentDevice().realDevice;
		SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;
		
		for(int i = 0; i < nList.getLength(); i++){
		    Node root = nList.item(i);
		    for(Node child = root.getFirstChild(); child != null; child = child.getNextSibling()){
		    	// Clears and sets page 4, 1 for every child, text nodes included; the blocks below
		    	// clear it again before their own write.
		    	page.clearPageData();
	    		page.setPageNumber(4, 1);
		    	
		    	if(child.getNodeType() == Node.ELEMENT_NODE){
			    	
			    	/* The priority of a rebuild and a verify : DiskArrayPriority Begin */
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_Priority"))){
			    		isChanged = false;
			    		if(child.getFirstChild() == null){
			    			// An empty priority writes the page's default rebuild index; text maps
			    			// the default, low, normal, improved and high labels to that index and
			    			// to 0 to 3.
			    			page.addDataBlock(2L,0L,device.getPage41().getDefaultRebuildPriIndex());	
			    			isChanged = true;
			    		}
			    		else{
			    			if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
			    				Node fChild = child.getFirstChild();
						    	int[] priorityBlock = {2,0,0};
						    	String priority = null;
						    	if(fChild.getNodeValue() != null)
						    		priority = fChild.getNodeValue();
						    	else
						    		priority = mainFrame.getProperty("PriorityDefault");
						    	if(mainFrame.getProperty("PriorityDefault").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,device.getPage41().getDefaultRebuildPriIndex());
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityLow").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,0L);
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityNormal").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,1L);
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityImproved").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,2L);
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityHigh").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,3L);
						    		isChanged = true;
						    	} 
			    			}
			    		}
			    		// A write failure is logged and sets the return code to -1. The loop goes
			    		// on with the next child.
			    		try{
			    			if (isChanged)
			    				device.setPageData(page);
			    		}catch(EIException eiEx){
			    			Tool.printDebugMsg(eiEx);
			    			eiEx.printStackTrace();
			    			retCode = -1;
			    		}catch(AgentException agEx){
			    			Tool.printDebugMsg(agEx);
			    			agEx.printStackTrace();
			    			retCode = -1;
			    		}
			    	} // <DiskArrayPriority> tag
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_InitialWrite"))){
			    		page.clearPageData();
			    		page.setPageNumber(4, 1);
			    		
			    		isChanged = false;
			    		// An empty element sends 0, the same as Disabled; Enabled sets the bit of the
			    		// mask. The RebuildWrite and NormalWrite blocks below follow the same rule.
			    		if(child.getFirstChild() == null){
				    		page.addDataBlock(3L, 2L, 0L);
				    		isChanged = true;
			    		}
			    		else{
			    			if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
			    				Node fChild  = child.getFirstChild();
				    			
				    			/* InitialWrite Begin */
				    			String init = null;
				    			if(fChild.getNodeValue() != null)
				    				init = fChild.getNodeValue();
				    			else
				    				init = mainFrame.getProperty("Disabled");
				    			if(mainFrame.getProperty("Disabled").equalsIgnoreCase(init)){
				    				page.addDataBlock(3L, 2L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("Enabled").equalsIgnoreCase(init)){
				    				// Enabled sets the 0x2 bit of the write verify block, the same
				    				// bit the display tests for initialization writes.
				    				page.addDataBlock(3L, 2L, 2L);
				    				isChanged = true;
				    			}
			    			}
			    		}
			    		try{
			    			if (isChanged)
			    				device.setPageData(page);
			    		}catch(EIException eiEx){
			    			Tool.printDebugMsg(eiEx);
			    			eiEx.printStackTrace();
			    			retCode = -1;
			    		}catch(AgentException agEx){
			    			Tool.printDebugMsg(agEx);
			    			agEx.printStackTrace();
			    			retCode = -1;
			    		}
			    		/* InitialWrite End */
			    	}
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_RebuildWrite"))){
			    		page.clearPageData();
						/* Rebuild write Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		page.addDataBlock(3L, 4L, 0L);
				    		isChanged = true;
			    		}
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				                Node fChild  = child.getFirstChild();
				    
				                String rebuild = null;
				                if(fChild.getNodeValue() != null)
				                	rebuild = fChild.getNodeValue();
				                else
				                	rebuild = mainFrame.getProperty("Disabled");
				    			if(mainFrame.getProperty("Disabled").equalsIgnoreCase(rebuild)){
				    				page.addDataBlock(3L, 4L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("Enabled").equalsIgnoreCase(rebuild)){
				    				// Enabled sets the 0x4 bit, the bit the display tests for
				    				// rebuild writes.
				    				page.addDataBlock(3L, 4L, 4L);
				    				isChanged = true;
				    			}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    		retCode = -1;
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    		retCode = -1;
				    	}
				    	/* Rebuild write End */
			    	}
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_NormalWrite"))){
			    		page.clearPageData();
				    	/* Normal Write Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		page.addDataBlock(3L, 1L, 0L);
				    		isChanged = true;
					    }
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				    			Node fChild  = child.getFirstChild();
				    			
				    			String normal = "2";
				    			if(fChild.getNodeValue() != null)
				    				normal = fChild.getNodeValue();
				    			if(mainFrame.getProperty("Disabled").equalsIgnoreCase(normal)){
				    				page.addDataBlock(3L, 1L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("Enabled").equalsIgnoreCase(normal)){
				    				// Enabled sets the 0x1 bit, the bit the display tests for
				    				// normal writes.
				    				page.addDataBlock(3L, 1L, 1L);
				    				isChanged = true;
				    			}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    		retCode = -1;
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    		retCode = -1;
				    	}
				    	/* Normal Write End */
			    	}
			    				    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_ResponseTimeout"))){
			    		page.clearPageData();
				    	/* ResponseTimeout Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		// An empty element sends 65535, which no text value produces; text
				    		// maps the exported Disable, 160 and 320 texts and the literal 640 to
				    		// 0, 1, 2 and 3.
				    		page.addDataBlock(4L, 0L, 65535L);
				    		isChanged = true;
			    		}
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				                Node fChild  = child.getFirstChild();
				                
				                String strTime = null;
				                if(fChild.getNodeValue() != null)
				                	strTime = fChild.getNodeValue();
				                else
				                	strTime = mainFrame.getProperty("ResponseTimeoutDisable");
				    			if(mainFrame.getProperty("ResponseTimeoutDisable").equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("ResponseTimeout160").equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 1L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("ResponseTimeout320").equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 2L);
				    				isChanged = true;
				    			}
				    			else if("640".equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 3L);
				    				isChanged = true;
				    			}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    		retCode = -1;
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    		retCode = -1;
				    	}
				    	/* ResponseTimeout End */
			    	}
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_AVOptimization"))){
			    		page.clearPageData();
			    		
				    	/* AV OPtimization Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		// AV optimization is block 5 with mask 1: 0 for Disabled, 1 for Fewer
				    		// Streaming, 2 for Multiple Streaming.
				    		page.addDataBlock(5L, 1L, 0L);
				    		isChanged = true;
				    	}
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				                Node fChild  = child.getFirstChild();
				                
				                String avOptimization = null;
				                if(fChild.getNodeValue() != null)
				                	avOptimization = fChild.getNodeValue();
				                else
				                	avOptimization = mainFrame.getProperty("Disabled");
				                if(avOptimization.equalsIgnoreCase(mainFrame.getProperty("Disabled"))){
					    			page.addDataBlock(5L, 1L, 0L);
					    			isChanged = true;
					    		}
					    		else if(avOptimization.equalsIgnoreCase("Fewer Streaming")){
					    			page.addDataBlock(5L, 1L, 1L);
					    			isChanged = true;
					    		}
					    		else if(avOptimization.equalsIgnoreCase("Multiple Streaming")){
					    			page.addDataBlock(5L, 1L, 2L);
					    			isChanged = true;
					    		}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    		retCode = -1;
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    		retCode = -1;
				    	}
			    	}
			    	/* AV Optimization End */
			    }
		    }
		}

		return retCode;
	}

	/** parse drvSideParam data */
	private int drvSideParamParser(NodeList nodes)
    {
        // Same pattern on page 6, 2, one write per element. A -1 from here makes XMLparserTree
        // stop before the disk array, cache, network, channel and later sections.
        int retCode = 0;
        boolean isChanged = false;
        Device device = mainFrame.getCurrentDevice().realDevice;
        SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            for (Node child = n.getFirstChild(); child != null; child = child
                    .getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    //get drvSideSpinUp parameters
                    if (child.getNodeName().equalsIgnoreCase(
                            mainFrame.getSets("XML_TAG_DriveSide_DriveSpinUp")))
                    {
                        page.clearPageData();
                        page.setPageNumber(6, 2);
                        isChanged = false;
                        // get none value first
                        if(child.getFirstChild() == null)
                        {
                            // Spin-up is block 1 with mask 1: 0 disabled, 1 enabled.
                            page.addDataBlock(1L, 1L, 0L);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String spin = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            if (mainFrame.getProperty("Disabled").equalsIgnoreCase(spin))
                            {
                                page.addDataBlock(1L, 1L, 0L);isChanged = true;
                            } else if (mainFrame.getProperty("Enabled")
                                    .equalsIgnoreCase(spin))
                            {
                                page.addDataBlock(1L, 1L, 1L);isChanged = true;
                            }
                        }
                    try {if (isChanged) {device.setPageData(page);}
                    } catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                    catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                            // Power-up reset is block 1 with mask 2: 0 disabled, 2 enabled.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                            // SMART is block 1 with mask 720896 (0xB0000), covering bits 16, 17
                            // and 19; 0x10000, 0x20000, 0x30000 and 0x80000 select the four modes
                            // the display decodes.
                            page.addDataBlock(1L, 720896L, 0L);isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            // A null value becomes "0", which matches no label, so nothing is
                            // written.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                            // Global spare auto-assignment is mask 262144 (0x40000), the bit the
                            // display tests.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                                // Inverted like the display: Disabled sets the 0x4 bit and Enabled
                                // clears it.
                                page.addDataBlock(1L, 4L, 4L);isChanged = true;
                            } else if (mainFrame.getProperty("Enabled").equalsIgnoreCase(cacheDelayWrite))
                            {
                                page.addDataBlock(1L, 4L, 0L);isChanged = true;
                            }
                        }
                        try {if (isChanged) {device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                            page.addDataBlock(3L, 0L, device.getPage62().getDefaultGlobalSCSITags());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            int maxIndex = device.getPage62().getMaxGlobalSCSITags();
                            int minIndex = device.getPage62().getMinGlobalSCSITags();
                            Node fChild = child.getFirstChild();
                            
                            String tagCount = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // Index 0 matches Disabled and n matches 1 << (n - 1), so 32 matches n
                            // = 6.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                            page.addDataBlock(2L, 0L,device.getPage62().getDefaultDelayToAccess());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            int maxIndex = device.getPage62().getMaxTimeDelayToAccess();
                            int minIndex = device.getPage62().getMinTimeDelayToAccess();
                            Node fChild = child.getFirstChild();
                            
                            String latency = (fChild.getNodeValue() == null) ? mainFrame
                            .getProperty("DriveSideDiskAccNoDelay")
                                    : fChild.getNodeValue();
                            // Index 0 matches the no-delay label and n matches n * 5, so 25
                            // matches n = 5.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                        // their default and their base index. An exception thrown by the lookup
                        // is logged and the element skipped.
                        try {valueList = device.getPageDataValueList(6, 2, 4);} 
                        catch (Exception e){Tool.printDebugMsg(e);continue;}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(4L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            try {valueList = device.getPageDataValueList(6, 2, 4);} 
                            catch (Exception e){}
                            Node fChild = child.getFirstChild();
                            
                            // Values compare as Float.toString of hundredths, so the file must
                            // hold the exact form the display wrote: 7.0 matches, 7 does not.
                            String ioTimeout = (fChild.getNodeValue() == null) ? Float.toString(valueList.getDefaultValue() / 100f): fChild.getNodeValue();
                            if (!Float.toString(valueList.getDefaultValue() / 100f).equalsIgnoreCase(ioTimeout))
                            {
                                int[] value = valueList.getValueList();
                                for (int index = 0; index < value.length; index++)
                                {
                                    if (Float.toString(value[index] / 100f).equalsIgnoreCase(ioTimeout))
                                    {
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                        try {valueList = device.getPageDataValueList(6, 2, 5);} 
                        catch (Exception e){Tool.printDebugMsg(e);continue;}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(5L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String checkPeriod = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // The Disabled label writes the default index here, not 0.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                        try {valueList = device.getPageDataValueList(6, 2, 6);} 
                        catch (Exception e){Tool.printDebugMsg(e);continue;}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(6L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String pollPeriod = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // Same matching as the drive check period, on list 6, 2, 6, written as
                            // block 6.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                        try {valueList = device.getPageDataValueList(6, 2, 7);} 
                        catch (Exception e){Tool.printDebugMsg(e);continue;}
                        if(child.getFirstChild() == null)
                        {
                            page.addDataBlock(7L, 0L, valueList.getDefaultIndex());
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        {
                            Node fChild = child.getFirstChild();
                            
                            String autoDetect = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();
                            // Same matching on list 6, 2, 7, written as block 7.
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
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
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
                        try {valueList = device.getPageDataValueList(6, 2, 8);} 
                        catch (Exception e){Tool.printDebugMsg(e);continue;}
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
                                    // Spin-down values are quarter seconds, so a list value of 8
                                    // compares as 2.0.
                                    if (Float.toString(value[index] * 0.25f).equalsIgnoreCase(drvSpinDown))
                                    {
                                        page.addDataBlock(8L, 0L, index + valueList.getBaseIndex());
                                        isChanged = true;break;
                                    }
                                }
                            } else
                            {
                                // Disabled writes 0 here, while the check period elements write
                                // the default index.
                                page.addDataBlock(8L, 0L,0L);
                                isChanged = true;
                            }
                        }
                        try {if(isChanged){device.setPageData(page);}
                        }
                        catch (EIException eiEx) {Tool.printDebugMsg(eiEx);eiEx.printStackTrace();retCode = -1;} 
                        catch (AgentException agEx) {Tool.printDebugMsg(agEx);agEx.printStackTrace();retCode = -1;}
                    } 
                } //end if._ELEMENT
            } //end for
        } //end for
        // retCode is -1 when any write failed.
        return retCode;
    }

    /**
     * Page 3, 1, block 1 in three masks: write-back 1, optimization 0x100, and flush period
     * 0x70000 holding an index shifted left 16. Write errors are logged and retCode stays 0.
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
                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_CacheParam_WritePolicy")))
                    {
                        page.clearPageData();
                        page.setPageNumber(3, 1);
                        isChanged = false;

                        if (child.getFirstChild() == null)
                        { // for <Tag/>
                            // An empty write-back element writes 0, the disabled state.
                            page.addDataBlock(0x1, 0x1, 0);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        { // for <Tag> value </Tag>
                            Node fChild = child.getFirstChild();
                            String wBack = (fChild.getNodeValue() == null) ? mainFrame.getProperty("Disabled") : fChild.getNodeValue();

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
                            // An empty optimization element writes 0, which the display shows as
                            // random I/O.
                            page.addDataBlock(0x1, 0x100, 0);
                            isChanged = true;
                        }
                        else if (child.getFirstChild().getNodeType() == Node.TEXT_NODE)
                        { // for <Tag> value </Tag>
                            Node fChild = child.getFirstChild();
                            String optimizeOption = (fChild.getNodeValue() == null) ? mainFrame.getProperty("CtlrParaPaneRandomIo") : fChild.getNodeValue();

                            if (mainFrame.getProperty("CtlrParaPaneRandomIo").equalsIgnoreCase(optimizeOption))
                            {
                                page.addDataBlock(0x1, 0x100, 0);
                                isChanged = true;
                            }
                            else if (mainFrame.getProperty("CtlrParaPaneSeqIo").equalsIgnoreCase(optimizeOption))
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
                            // Valid flush values come from list 3, 1, 0x10000001; a failed lookup
                            // skips the element.
                            valueList = device.getPageDataValueList(3, 1, 0x10000001);
                        }
                        catch (Exception e)
                        {
                            Tool.printDebugMsg(e);
                            continue;
                        }

                        if (child.getFirstChild() == null)
                        { // for <Tag/>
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

                            // Continuous matches the list value 0, and other text a list value by
                            // its decimal text; the position plus base index is shifted into bits
                            // 16-18, so index 3 gives 0x30000. Disabled writes the default index.
                            if (!mainFrame.getProperty("Disabled").equalsIgnoreCase(sync))
                            {
                                if (mainFrame.getProperty("CtlrParaPaneContinuous").equalsIgnoreCase(sync))
                                {
                                    for (int index = 0; index < value.length; index++)
                                    {
                                        if (value[index] == 0)
                                        {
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
                                page.addDataBlock(0x1, 0x70000, valueList.getDefaultIndex() << 16);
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
     * One setNetworkChannel call per LAN element after collecting its fields; the port is found by
     * MAC address among the current network entries.
     */
    private int netSettingParser(NodeList nodeList)
    {
        int retCode = 0;
        Device device = mainFrame.getCurrentDevice().realDevice;
        // vec holds the same String arrays as in setCommunicationNodeData: position 1 is the MAC
        // and 2 the physical number.
        Vector vec = mainFrame.getCurrentDevice().ctlrParameter.getNetworkParameter();

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node root = nodeList.item(i);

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
            int phyNo = -1;
            int type = -1, V6type = -1;
            boolean toV6Disable = false;

            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_MacAddr")))
                    {
                        // An empty MAC element stops reading this LAN's children with break;
                        // fields read so far are kept, and phyNo stays -1 so nothing is sent.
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
                                String[] lan = (String[]) vec.elementAt(k);

                                // MAC compared ignoring case; the first match gives phyNo.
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

                            // None maps to type 4, where the display itself uses -1 for it.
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
                                // Disabled sends IPv6 mode 0 and sets toV6Disable, so the IPv6
                                // fields go as null.
                                V6type = 0;
                                toV6Disable = true;
                            }
                        }
                    }
                    else if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Lan_IpAddr")))
                    {
                        if (child.getFirstChild() == null || child.getFirstChild().getNodeType() != Node.TEXT_NODE)
                        {
                            // An IP element without text forces type 1, the same code the DHCP
                            // label maps to.
                            type = 1;
                        }
                        else
                        {
                            Node fChild = child.getFirstChild();
                            if (fChild.getNodeValue() != null)
                            {
                                ip = fChild.getNodeValue();
                                // N/A, which the display writes for v4Zero, goes back as v4Zero.
                                if (ip.equals(mainFrame.getProperty("N/A"))) // for none
                                    ip = v4Zero;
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
                                    mask = v4Zero;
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
                                    gateway = v4Zero;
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
                                    ip_R = v4Zero;
                            }
                        }
                        else
                        {
                            // An empty slot B address also forces type 1.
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
                                    mask_R = v4Zero;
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
                                    gateway_R = v4Zero;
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

            // Nothing is sent unless the MAC matched a port and a mode was read.
            if (phyNo != -1 && type != -1)
            {
                try
                {
                    if (device.supportNewIPStruc() == true)
                    {
                        // Empty strings go as null, and with toV6Disable all six IPv6 fields are
                        // null.
                        if (toV6Disable)
                            device.setNetworkChannel(ip.equals("") ? null: ip, mask.equals("") ? null: mask, gateway.equals("") ? null: gateway, null, null, null, ip_R.equals("") ? null: ip_R, mask_R.equals("") ? null: mask_R, gateway_R.equals("") ? null: gateway_R, null, null, null, phyNo, type, V6type);
                        else
                            device.setNetworkChannel(ip.equals("") ? null: ip, mask.equals("") ? null: mask, gateway.equals("") ? null: gateway, V6ip.equals("") ? null: V6ip, V6mask.equals("") ? null: V6mask, V6gateway.equals("") ? null: V6gateway, ip_R.equals("") ? null: ip_R, mask_R.equals("") ? null: mask_R, gateway_R.equals("") ? null: gateway_R, V6ip_R.equals("") ? null: V6ip_R, V6mask_R.equals("") ? null: V6mask_R, V6gateway_R.equals("") ? null: V6gateway_R, phyNo, type, V6type);
                    }
                    else
                    {
                        // The older structure sends the three IPv4 strings as read, empty or not,
                        // and null for everything else.
                        device.setNetworkChannel(ip, mask, gateway, null, null, null, null, null, null, null, null, null, phyNo, type, V6type);
                    }
                }
                catch (Exception Ex)
                {
                    // Failures are printed only; retCode stays 0.
                    Ex.printStackTrace();
                }
            }
        }

        return retCode;
    }

    /**
     * Applies RS-232 settings, using the node's position in the list as the port number. Returns -1
     * when the device rejects a setting, else 0.
     */
    private int comportSettingParser(NodeList nodeList)
    {
        int retCode = 0;
        Device device = mainFrame.getCurrentDevice().realDevice;
        Vector v = mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter();

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node root = nodeList.item(i);

            // baud and emu persist over the port's children; baudIdx and emuIdx are reset for each
            // child, so each element leads to at most one write.
            String baud = "";
            String emu = "";

            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
            {
                int baudIdx = -1;
                int emuIdx = -1;

                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Communication_Rs232_Baudrate")))
                    {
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
                                int[] com = (int[]) v.elementAt(k);

                                // The index is log2(baud / 300): 9600 / 300 = 32 gives 5. It is
                                // compared with every port's current index, not only port i, and
                                // set when any of them differs.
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

                                // myEmuIdx gives 1 for the Enabled label, else 0.
                                if (myEmuIdx(emu) != com[0])
                                {
                                    emuIdx = myEmuIdx(emu);
                                }
                            }
                        }
                    }
                }

                // A device error sets the return code to -1, and the next child is still processed.
                try
                {
                    // The second RS-232 element in the file sets port index 1, which the display
                    // labels 2, since its labels count from 1.
                    if (baudIdx != -1)
                        device.setRs232Baudrate(i, baudIdx);
                    if (emuIdx != -1)
                        device.setRs232Termination(i, emuIdx);
                }
                catch (Exception e)
                {
                    retCode = -1;
                }
            }
        }

        return retCode;
    }

    /**
     * Only the Enabled text, in any case, gives 1; every other text gives 0.
     */
    int myEmuIdx(String emu)
    {
        int emuIdx = -1;
        if (emu.equalsIgnoreCase(mainFrame.getProperty("Enabled")))
            emuIdx = 1;
        else
            emuIdx = 0;
        return emuIdx;
    }

    /**
     * Integer part of the logarithm of num to base base, through natural logs: myLog(2, 32) is 5.
     * The cast truncates, so a quotient a hair below a whole number drops by one.
     */
    public int myLog(double base, double num)
    {
        double down = Math.log(base);
        double up = Math.log(num);
        return (int) (up / down);
    }

    // restores channel settings (mode, ids, parity, termination) from the parsed xml nodes
    private int channelSettingParser(NodeList nodes) {
        // Each channel element gives a physical number, optional primary and secondary ID lists,
        // type, mode, termination, parity and clock. The channel is found by physical number
        // across all four channel maps, and each setting is applied separately, a failure being
        // logged and skipped; retCode stays 0.
        int retCode = 0;

        for (int i = 0; i < nodes.getLength(); i++) {
            Node root = nodes.item(i);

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
                	// idList[0] holds primary IDs and idList[1] secondary ones; either stays null
                	// when its element is absent or contains N/A.
                	int [][] idList = new int[2][];
                	pid_count = 0;
                	sid_count = 0; 
                    
                    if (child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_PhyNumber"))) {
                        Node fChild = child.getAttributes().item(0);
                        if (fChild.getNodeValue() == null) {
                            continue;
                        }
                        try {
                        	// A value such as 0(1) fails parseInt, so the part before ( is parsed,
                        	// giving 0.
                        	chPhyNo = Integer.parseInt(fChild.getNodeValue());
                        }
                        catch (Exception ex) {
                        	chPhyNo = Integer.parseInt(fChild.getNodeValue().substring(0, fChild.getNodeValue().indexOf("(")));
                        }

                        // find channel with phyNo
                        ch = null;

                        // Host channels are searched first, then drive, RCs and DRCs; the first
                        // physical number match wins.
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
                            try {
                            	// search first for channel id
                            	while (fChild != null && !(fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_ID")))) {
                            		fChild = fChild.getNextSibling();
                            	}
                            	if (fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_ID"))) {
                            		// search for channel PID
                                	fChild = fChild.getFirstChild();

                                	while (fChild != null && !(fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_PID")))) {
                                		fChild = fChild.getNextSibling();
                                	}

                                	if (fChild != null && fChild.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_PID")) &&
                                			fChild.getFirstChild() != null && fChild.getFirstChild().getNodeType() == Node.TEXT_NODE &&
                                			fChild.getFirstChild().getNodeValue() != null && fChild.getFirstChild().getNodeValue().indexOf("N/A") < 0) {

                                		// IDs split on commas and spaces: "0, 1" gives [0, 1].
                                		StringTokenizer token = new StringTokenizer(fChild.getFirstChild().getNodeValue(), ", ");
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

                        // Type, mode, termination, parity and clock are searched in that order,
                        // each search starting after the previous match, so the elements must
                        // appear in the order the display writes them.
                        while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Type"))) {
                            child = child.getNextSibling();
                        }
                        if (child != null && child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Type")) &&
                            child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fChild = child.getFirstChild();

                            if (fChild.getNodeValue() != null) {
                                // Type text to code: SCSI 0, FIBRE 2, LAN 17, PATA 3, SATA 4, SAS
                                // 5.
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
                        child = child == null ? null : child.getNextSibling();

                        while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Mode"))) {
                            child = child.getNextSibling();
                        }
                        if (child != null && child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Mode")) &&
                            child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {

                            fChild = child.getFirstChild();

                            if (fChild.getNodeValue() != null) {
                                // Mode labels to codes: host 1, drive 0, and 513 and 512 for the
                                // two RCC labels.
                                if (mainFrame.getProperty("ChannelModeHost").equalsIgnoreCase(fChild.getNodeValue())) {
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
                            // Termination and parity are read only when the type text was SCSI.
                            child = child == null ? null : child.getNextSibling();

                            while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Termination"))) {
                                child = child.getNextSibling();
                            }
                            if (child != null && child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Termination")) &&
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
                            child = child == null ? null : child.getNextSibling();

                            while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Parity"))) {
                                child = child.getNextSibling();
                            }
                            if (child != null && child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_Parity")) &&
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
                        child = child == null ? null : child.getNextSibling();

                        while (child != null && !child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_TxClock"))) {
                            child = child.getNextSibling();
                        }
                        if (child != null && child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_Channel_TxClock")) &&
                            child.getFirstChild() != null && child.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            fChild = child.getFirstChild();

                            if (ch != null && fChild.getNodeValue() != null) {
                                // The clock text is turned back into a period by the channel
                                // itself.
                                txPeriod = ch.getPeriodFromClockString(fChild.getNodeValue());
                            }
                        }
                    }

                    // set info
                    if (ch != null && chPhyNo != -1) {
                        // try to set channel mode
                    	if (canRestoreChMode(ch.getChannelMode(), ch.getChannelType()) &&
                        		ch.getChannelMode() != chMode) {

                        	try {
                        		// Runs only when canRestoreChMode allows it and the file's mode
                        		// differs from the channel's.
                        		ch.setChannelMode(chMode);
                        	}
                        	catch (Exception ex) {
                        		Tool.printDebugMsg(ex);
                        		ex.printStackTrace();
                        	}
                        }

                        // try to set scsi id
                        try {
                        	if (ch.canChangeId()) {
                        		// Both ID lists are passed at once, nulls included, and only for
                        		// channels that allow ID changes.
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
                            	// Termination is written only for type 0 channels whose current
                            	// value differs.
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
    	// Even modes count as non-host: a drive-mode SATA channel (mode 0, type 4) gives false,
    	// while host mode 1 on type 4 gives true, and type 32 gives false in any mode.
    	if ( ((chMode & 1) ==  0 &&
    		  (chType == 3 || chType == 4 || chType == 5) ) ||
    			chType == 32) {
    		return false;
    	}
    	return true;
    }

	/**
	 * Same full rebuild as setText.
	 */
	public void refresh() {
		initTreeData();
	}

	/**
	 * SetTextCall callback; rebuilding reads every label again through getProperty.
	 */
	public void setText() {
		initTreeData();
	}
}
