package veltevan.message;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.DummyChannel;
import veltevan.MainFrame;
import veltevan.SetTextCall;

    /**
     * Builds the configuration info tree under rootNode. Each category is one child of the root,
     * and every node holds a CfgInfoObject with a display label and an XML tag name. The
     * categories are filled from the current device, or from fixed demo data in dummy mode.
     */
    public class InfoTreeNodeList implements SetTextCall{ 
	
	JOptionPanel msg;
	DefaultMutableTreeNode rootNode; 
    CfgInfoObject cfgObj;
    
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
    DefaultMutableTreeNode iqnNode;   
    DefaultMutableTreeNode stripeListNode;
    DefaultMutableTreeNode swVersionNode;
    DefaultMutableTreeNode dataServiceParamNode;
    DefaultMutableTreeNode volumeCopyParamNode;
    DefaultMutableTreeNode lunSettingNode;
    DefaultMutableTreeNode redundantSettingNode;
    DefaultMutableTreeNode wwnAliasSettingNode;
    
    public void initTreeData() {
        // In dummy mode the category nodes made by the constructor are reused and filled directly,
        // so calling this again in that mode appends a second set of demo children. The real path
        // rebuilds the categories first, because setNodeData clears the root.
        if ((mainFrame.dummyMode)) {
           setDummyTreeData();
        } else {
            setNodeData();
            setRealTreeData();
        }
    }
	   /**
	    * Fills the categories made by setNodeData, which is expected to have run just before.
	    */
	   private void setRealTreeData() { 
           // Needs at least one host channel. get(0) throws IndexOutOfBoundsException when HCs is
           // empty, whereas setNodeData checks the size first.
           ArrayList chls = new ArrayList<>(mainFrame.getCurrentDevice().HCs.values());
           DummyChannel chl = (DummyChannel)chls.get(0);
           
           setSysInfoTreeNodeData(); 
           setControllerTreeNodeData();
           setPhysicalDriveTreeNodeData();
           setLogicalDriveTreeNodeData();
           setLogicalVolumeTreeNodeData();
           setChannelTreeNodeDataWithHostLunMap();
           // This condition and the iSCSI, SANWatch and volume copy conditions below match those
           // in setNodeData. That is the only place the optional category nodes are assigned, so
           // change both sets together.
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
           setSwVeriosnNodeData();
           if (mainFrame.getCurrentDevice().realDevice.isISCSI())
               setIqnNodeData();
           
           if ((mainFrame.getSets("enableSANWatch").equals("true")) && mainFrame.getCurrentDevice().supportSnapshot)
               setDataServiceNodeData();
           
           if (mainFrame.getCurrentDevice().realDevice.isVolCopySupported_EI())
               setVolumeVopyNodeData();
	    }
    
	/**
	 * mainFrame must be set before setNodeData runs, because building the categories reads the
	 * current device and the localized labels through it.
	 */
	public InfoTreeNodeList(MainFrame mainFrame, DefaultMutableTreeNode rootNode) {
		this.mainFrame = mainFrame;
		this.rootNode = rootNode;
		msg = this.mainFrame.msg;
        setNodeData();
	} 
    
    /**
     * Rebuilds the top-level categories in the order they show in the tree. removeAllChildren
     * comes first so that a repeated call does not add a second set of categories. A conditional
     * node's field is assigned only when its condition holds.
     */
    private void setNodeData() {
           ArrayList chls = new ArrayList<>(mainFrame.getCurrentDevice().HCs.values());
           DummyChannel chl = null;
           if(chls.size() > 0)
             chl = (DummyChannel)chls.get(0);
           
           rootNode.removeAllChildren();
           // cfgObj is reused as scratch. Each node still gets its own new CfgInfoObject, made
           // from the localized label and the XML tag name.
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
            
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("hostLunMapLunList"), "XML_TAG_Host_Lun_Setting");
            lunSettingNode = new DefaultMutableTreeNode(cfgObj); 
            rootNode.add(lunSettingNode);      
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
	    
            if (mainFrame.getCurrentDevice().realDevice.isISCSI()) {
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("ISCSIIQNList"), "XML_TAG_IQN_Setting");
                iqnNode = new DefaultMutableTreeNode(cfgObj);          
                rootNode.add(iqnNode);
            }
    
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("StripeList"), "XML_TAG_Stripe_List_Setting");
            stripeListNode = new DefaultMutableTreeNode(cfgObj);
            rootNode.add(stripeListNode);
            
            if ((mainFrame.getSets("enableSANWatch").equals("true")) && mainFrame.getCurrentDevice().supportSnapshot)
            {
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DataServiceList"), "XML_TAG_DataService");
                dataServiceParamNode = new DefaultMutableTreeNode(cfgObj);
                rootNode.add(dataServiceParamNode); 
            }
            
            if (mainFrame.getCurrentDevice().realDevice.isVolCopySupported_EI())
            {
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("VolumeCopyList"), "XML_TAG_VolumeCopy");
                volumeCopyParamNode = new DefaultMutableTreeNode(cfgObj);
                rootNode.add(volumeCopyParamNode); 
            }
    }     
	/**
	 * Fills the category nodes made by the constructor with fixed demo values. Like
	 * setRealTreeData, it needs at least one host channel.
	 */
	private void setDummyTreeData() {
        ArrayList chls = new ArrayList<>(mainFrame.getCurrentDevice().HCs.values());
        DummyChannel chl = (DummyChannel)chls.get(0);
        
	    DefaultMutableTreeNode node, child, child_child;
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

        // Demo logical drive 0 has 8000MB, and its partitions below must add up to that size.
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
        // The partition entry has an empty value; its children come in index, offset, size
        // triples, one triple per partition.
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
        
        // The second partition starts where the first ends: offset 0 plus size 5000 gives 5000.
        // Then 5000 + 3000 = 8000 MB, which matches the drive size shown above.
        cfgObj = new CfgInfoObject(null, "Index:", 1+"","XML_TAG_Partition_Index"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);
        cfgObj = new CfgInfoObject(null, "Offset(MB):", 5000+"","XML_TAG_Partition_Offset"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);
        cfgObj = new CfgInfoObject(null, "Size(MB):", 3000+"","XML_TAG_Partition_Size"); 
        child_child = new DefaultMutableTreeNode(cfgObj);
        child.add(child_child);


        cfgObj = new CfgInfoObject(null, "Max Queue I/O Count:", "256","XML_TAG_HostSide_MaxIoCount");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "LUNs per Host SCSI ID:", "8","XML_TAG_HostSide_LunsPerID");
        node = new DefaultMutableTreeNode(cfgObj);
        hostSideParamNode.add(node);
        // The CHAP and jumbo frame entries are listed only for devices with an iSCSI channel.
        if (mainFrame.getCurrentDevice().hasIscsiChl()) {
            cfgObj = new CfgInfoObject(null, "Login Authentication with CHAP:", "Disable","XML_TAG_HostSide_LoginAuth");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);
            cfgObj = new CfgInfoObject(null, "Jumbo Frames:", "Disable","XML_TAG_HostSide_JumboFrames");
            node = new DefaultMutableTreeNode(cfgObj);
            hostSideParamNode.add(node);
        }
        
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
        
        cfgObj = new CfgInfoObject(null, "Write-Back cache:", "Enabled", "XML_TAG_CacheParam_WritePolicy");
        node = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(node);
        cfgObj = new CfgInfoObject(null, "Optimization for I/O:", "Sequantial", "XML_TAG_CacheParam_OptimizeOption");
        node = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(node);
        
        // Each element is an int array with at least two entries. Index 0 is the terminal
        // emulation flag, where 0 means disabled, and index 1 is the baud rate exponent. COM ports
        // are numbered from 1, so element 0 shows as COM 1. An empty vector adds no COM entries.
        Vector v = mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter();
        for (int i = 0; i < v.size(); i++) {
            int[] rs232 = (int[]) v.elementAt(i);
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("COM"), Integer.toString(i+1), "XML_TAG_Communication_Rs232"); 
            node = new DefaultMutableTreeNode(cfgObj);
            communicationSettingNode.add(node);
            // The baud rate is 300 doubled rs232[1] times, so 5 gives 9600 and 7 gives 38400. The
            // cast drops the fraction of the double that Math.pow returns.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneBaudRate")+":", Integer.toString((int)(300*Math.pow(2, rs232[1]))), "XML_TAG_Communication_Rs232_Baudrate"); 
            child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneTermEmu")+":", rs232[0]==0? mainFrame.getProperty("Disabled"):mainFrame.getProperty("Enabled"), "XML_TAG_Communication_Rs232_Emulation"); 
            child = new DefaultMutableTreeNode(cfgObj);
            node.add(child);
        } 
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
        // WWN aliases are added before the channel and host LUN map data, the same order used in
        // setRealTreeData.
        if(mainFrame.getCurrentDevice().showFilterPanel())
        	setWWNnameTreeNodeData();
        setChannelTreeNodeDataWithHostLunMap();
	}
	static final String v4Zero = "0.0.0.0";
	static final String v6Zero = "0:0:0:0:0:0:0:0";
    MainFrame mainFrame;
    boolean supportSAFTEckPeriod = true;
    boolean supportSpinDown = true;
}
