package veltevan.message;
import autoraidclass.Device;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.DummyDrive;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Fills five parent tree nodes with label/value rows taken from the current device. The parent
 * node fields start as null, so each must be assigned before its setter runs. Otherwise the first
 * removeAllChildren call throws NullPointerException.
 */
public class InfoTreeNodeList implements SetTextCall {

  MainFrame mainFrame =null;
  CfgInfoObject cfgObj = null;

  DefaultMutableTreeNode SysInfoNode = null;
	DefaultMutableTreeNode phyDrvInforNode = null;
	DefaultMutableTreeNode ctlrSettingNode = null;
	DefaultMutableTreeNode ldSettingNode   = null;
	DefaultMutableTreeNode lvSettingNode   = null;


	/**
	 * Rebuilds the system info rows in a fixed order: CPU type, cache size, firmware version, BR
	 * version, serial number.
	 */
	public void setSysInfoTreeNodeData(){
		 SysInfoNode.removeAllChildren();
		 // cfgObj is a shared field that is reassigned for every row. Each tree node keeps the
		 // object it was built with, so later reassignments do not change rows already added.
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
	 * Rebuilds the controller rows: name, logo, vendor, model, time zone, date/time, access mode.
	 */
	public void setControllerTreeNodeData() {

		// Clearing first lets repeated calls replace the rows instead of appending duplicates.
		ctlrSettingNode.removeAllChildren();

		Device device = mainFrame.getCurrentDevice().realDevice;

		// An empty controller name is shown as the "N/A" text. getControllerName must not return
		// null, because equals is called on its result.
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


	// The raw time is passed to new Date, so it is read as milliseconds since the epoch.
	long timeMiliSeconds = mainFrame.getCurrentDevice().
	    ctlrParameter.controllerParam.getDateTime();
	String tzStr = mainFrame.getCurrentDevice().
	    ctlrParameter.controllerParam.getTimeZoneString(
	    		mainFrame.getCurrentDevice().
	        ctlrParameter.controllerParam.getTimeZone());

	// The formatter uses the JVM default time zone, not tzStr. The zone string is shown as a
	// separate row. With a UTC default, a value of 0 prints "1970-01-01 00:00". Locale.ENGLISH
	// keeps the digits the same whatever the host locale.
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


	// Both branches use the same tag; only the displayed value differs with the agent's inband
	// flag.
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
	 * Builds one node per drive, ordered by slot, with a detail row for each property under it.
	 */
	public void setPhysicalDriveTreeNodeData() {
		phyDrvInforNode.removeAllChildren();

		ArrayList drvs = new ArrayList();

		// Drives are copied into a new list, so sorting never reorders the device's own
		// collection.
		drvs.addAll(mainFrame.getCurrentDevice().drives.values());

		// Sorts by ascending slot, so drive nodes appear in slot order.
		Collections.sort(drvs, new Comparator() {
			public int compare(Object o1, Object o2) {
				return((DummyDrive)o1).slot - ((DummyDrive)o2).slot;
			}
		});

		Iterator iter = drvs.iterator();
		while (iter.hasNext()) {
			DummyDrive drv = (DummyDrive)iter.next();

			// Drives with a negative channel number or SCSI ID get no node at all.
			if ((drv.physicakChlNum < 0) || (drv.scsiID < 0)) {
				continue;
			}

			// Only the top-level drive row carries the drive object; its detail rows pass null.
			cfgObj = new CfgInfoObject(
	                drv,
	                "",
	                mainFrame.getProperty("DriveInfor_Slot") + " " + Integer.toString(drv.slot),
	                "XML_TAG_PhysicalDrive");
	    DefaultMutableTreeNode node = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    phyDrvInforNode.add(node);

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


	     // A drive whose status is 0x3f shows "0 MB" instead of its speed field.
	     cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("DriveInfor_Speed") + " ",
	        ((drv.realDrive.getDriveStatus() == 0x3f) ?
	         "0 MB" :
	         drv.speed),
	        "XML_TAG_DriveSpeed");
	    child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	    node.add(child);

	    // The LD row is added only when the logical drive ID is nonzero.
	    if (drv.realDrive.getLogicalDriveID() != 0) {
	      cfgObj = new CfgInfoObject(
	          null,
	          mainFrame.getProperty("DriveInfor_LD") + " ",
	          drv.getLdIdString(),
	          "XML_TAG_DriveLD");
	      child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
	      node.add(child);
	    }
	    // For status 0x3f, the vendor/product, revision, serial number and capacity rows are all
	    // left out.
	    if (drv.realDrive.getDriveStatus() != 0x3f) {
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
	 * Builds one node per logical drive in the order values() yields; these are not sorted, unlike
	 * drives.
	 */
	public void setLogicalDriveTreeNodeData() {

		ldSettingNode.removeAllChildren();

		Iterator iter = mainFrame.getCurrentDevice().LDs.values().iterator();
		while (iter.hasNext()) {

			DummyLD ld = (DummyLD)iter.next();

			// Only the logical drive row carries the object; child rows pass null.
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

            cfgObj = new CfgInfoObject(
                null,
                mainFrame.getProperty("SizeWithUnitLabel_MB") + ":",
                Long.toString(ld.getSize()),
                "XML_TAG_LogicalDrive_Size");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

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


			cfgObj = new CfgInfoObject(
	                null,
	                mainFrame.getProperty(
	                  "Label_Member") + ":",
	                ld.getLDMemberString(),
	                "XML_TAG_LogicalDrive_Member");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);


			// offset is reset for each logical drive, so partition offsets are relative to that
			// drive.
			long offset = 0;
			long size = 0;

			ArrayList partList = ld.getPartition();

			// The partition header row has an empty value; the partition entries hang beneath it.
			cfgObj = new CfgInfoObject(
	        null,
	        mainFrame.getProperty("partitionPanelLabel"),
	        "",
	        "XML_TAG_Partition_Setting");
			child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
			node.add(child);

			// Each partition's offset is the sum of all earlier sizes. For sizes 100, 200, 50, the
			// offsets are 0, 100, 300. An empty list leaves the header with no children.
			for (int j = 0; j < partList.size(); j++) {

				// Each entry's toString must parse as a long, otherwise Long.parseLong throws
				// NumberFormatException and the rebuild stops partway.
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

				// Must run after the offset row is built, so the current partition's offset
				// excludes its own size.
				offset += size;
			}
		}

	}

	  /**
	   * Builds one node per logical volume, with the same partition layout as logical drives.
	   */
	  public void setLogicalVolumeTreeNodeData() {

			lvSettingNode.removeAllChildren();

			int i =0;
			Iterator iter = mainFrame.getCurrentDevice().LVs.values().iterator();
			while (iter.hasNext()) {

				DummyLV lv = (DummyLV)iter.next();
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
		          // The assignment row is added only when the device has redundancy enabled.
		          child = new DefaultMutableTreeNode(InfoTreeNodeList.this.cfgObj);
		          if(mainFrame.getCurrentDevice().isRedundantEnabled())
		          node.add(child);

				// Offsets restart at 0 for each volume.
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

					// Each entry's toString must parse as a long, as in the logical drive loop.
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

					// Adding after the offset row keeps each offset equal to the sum of the
					// preceding sizes.
					offset += size;
				}
			}

		}
}
