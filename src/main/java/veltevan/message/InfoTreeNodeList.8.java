package veltevan.message;
import autoraidclass.Device;
import autoraidclass.SAFTE.SAFTEDevice;
import autoraidclass.SAFTE.SAFTEUnit;
import autoraidclass.concurrent.CopyOnWriteArrayList;
import autoraidclass.data.IscsiIQN;
import autoraidclass.data.MediaScanScheduleDescriptor;
import autoraidclass.data.ScheduleDescriptor;
import autoraidclass.data.ValidValueList;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.DummyWWName;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import tool.UnicodeProperties;

/**
 * Rebuilds the children of the configuration tree nodes from the current device. Each set method
 * clears its node first, so calling one again replaces its rows instead of appending. The cfgObj
 * field is reused as scratch for every row.
 */
public class InfoTreeNodeList implements SetTextCall
{
 MainFrame mainFrame;
 CfgInfoObject cfgObj;
 DefaultMutableTreeNode triggerNode;
 DefaultMutableTreeNode shutdownNode;
 DefaultMutableTreeNode scheduleNode;
 DefaultMutableTreeNode iqnNode;
 DefaultMutableTreeNode stripeListNode;
 DefaultMutableTreeNode swVersionNode;
 DefaultMutableTreeNode redundantSettingNode;
 DefaultMutableTreeNode wwnAliasSettingNode; 
 /**
  * Adds one alias row per WWN entry, with an empty value, and gives it two children: the WW name
  * and the host ID.
  */
 public void setWWNnameTreeNodeData()
 {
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
 public void setTriggerNodeData()
 {
  triggerNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  boolean bbuEnable=false;
  int powCount=0;
  Iterator units=device.SAFTEDevices.keySet().iterator();
  while(units.hasNext()){
   SAFTEUnit unit=(SAFTEUnit)units.next();
   // Only SAF-TE units of type 2, or of type 3 at I2C index 0, are scanned for BBU and
   // power-supply devices.
   if(unit.typeCode==2 
    || (unit.typeCode==3 && unit.I2CIndex==0)){
    CopyOnWriteArrayList list=new CopyOnWriteArrayList();
    list.addAll((CopyOnWriteArrayList)device.SAFTEDevices.get(unit));
    Iterator devs=list.iterator();
    while(devs.hasNext()){
     SAFTEDevice dev=(SAFTEDevice)devs.next();
     // A type-11 device enables the BBU row unless bit 0x40 of its status is set.
     if(dev.typeCode==11 && (dev.status&0x40)!=64){
      bbuEnable=true;
     }
     if(dev.typeCode==1){
      powCount++;
     }
    }
   }
  }
  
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
  // The UPS row is hidden only when there is exactly one RS-232 parameter entry.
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
  // The power row is hidden only when exactly one type-1 device was counted. Zero devices still
  // show it.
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
  // Fan and temperature rows are always added. Event trigger indexes 0–5 are controller, BBU, UPS,
  // power, fan and temperature.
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
 public void setRedundantNodeData()
 {
  redundantSettingNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  String redundantcfg=new String();

  // Redundancy counts as disabled when the config is 0 or its low three bits are all set, e.g.
  // 0x0F.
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
    // Any status other than 0, 1, 17, 18 or 63 leaves the value empty.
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
 public void setSwVeriosnNodeData()
 {
  swVersionNode.removeAllChildren();
  String swVersion=new String();
  
   try
   {
 	  // config.ini is optional. A missing file is ignored silently, and an empty file adds no row.
 	  // The file is read as UTF-16.
 	  FileInputStream fileInputStream =new FileInputStream(new File("config.ini"));
 	  if(fileInputStream.available()>0)
 	  {
 		   UnicodeProperties portal = new UnicodeProperties();
 		   try {
 			portal.load(fileInputStream, "UTF-16");
 			cfgObj=new CfgInfoObject
 	        (
 	            null,
	            portal.getProperty("productName")+":",
	            portal.getProperty("mainVer"),
 	            "XML_TAG_SanWatch_Version"
	        );	  	 
 		    DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
 		    swVersionNode.add(node);	
 		   } catch (IOException e) {
 			e.printStackTrace();
 		   }
 		  	    
 	  }
 	  fileInputStream.close();
   }  
   catch(FileNotFoundException e)
   {
   }
   catch(Exception e)
   {
   e.printStackTrace();
   }
  // This row is always added, whatever happened with config.ini. For example, mainVer "3" and
  // subVer "2" give "3.2".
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
 public void setShutdownNodeData()
 {
  shutdownNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  String shutdown=new String();
  try
  {
   // Status codes 0–3 are mapped to text. Any other code gives an empty value. An exception leaves
   // the node with no children.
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
 public void setScheduleNodeData()
 {
  scheduleNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  ArrayList [] valueList=(ArrayList [])null;
  Vector v=null;
  try
  {
   v=device.getScheduledTaskList();
   // Element 0 of the task list is never shown; both loops start at 1. A list of size 0 or 1 adds
   // nothing.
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
      cfgObj=new CfgInfoObject
      (
       null,
       mainFrame.getProperty("IdLabel")+": ",
       new String(String.valueOf(s.getIdentifier())),
       "XML_TAG_Schedule_ID"
      );	  
      // Every schedule gets an ID row, but only MediaScan schedules get job, period and start-time
      // children.
      DefaultMutableTreeNode node=new DefaultMutableTreeNode(cfgObj);
      scheduleNode.add(node);
      String job="";
      if(s.getIdentifierString().equalsIgnoreCase("MediaScan"))
      {
       job+="Media Scan";
       MediaScanScheduleDescriptor ms=(MediaScanScheduleDescriptor)s.getParameterObj();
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
       // Priority bands are ≤9 Low, 10–39 Normal, 40–69 Improved and 70–99 High. Values above 99
       // append no priority text.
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
       cfgObj=new CfgInfoObject
       (
        null,
        mainFrame.getProperty("Schedule_StartTime")+": ",
        new Date((long)s.getStartingTime()*1000+(long)getCtlrTimeOffset(device)).toString(),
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
   // Rows added before the exception stay in the tree, so the schedule list may be partial.
   e.printStackTrace();
   return;
  }
 }
 public void setIqnNodeData()
 {
  iqnNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  // A failed refresh is only logged, and the rows are then built from whatever the data manager
  // already holds.
  try{device.getAllISCSIHostAttribute();}catch(Exception e){e.printStackTrace();}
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
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSIUserPwd")+": ",
          iscsi.getUserPassword().equals("")?"":passwordDisplay(iscsi.getUserPassword()),
          "XML_TAG_IQN_User_Password"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);	  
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
          iscsi.getIp().equals("0.0.0.0")?"     ":(iscsi.getIp()),
          "XML_TAG_IQN_IPAddr"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);	 
    
    cfgObj=new CfgInfoObject
    (
          null,	
          mainFrame.getProperty("hostLunMapTableHeader_ISCSINetMask")+": ",
          iscsi.getNetMask().equals("0.0.0.0")?"     ":(iscsi.getNetMask()),
          "XML_TAG_IQN_Net_Mask"
    );	  
    child=new DefaultMutableTreeNode(cfgObj);
    node.add(child);		  
  }
 }
 public void setStripeListNodeData()
 {
  stripeListNode.removeAllChildren();
  Device device=mainFrame.getCurrentDevice().realDevice;
  ArrayList [] valueList=(ArrayList [])null;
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
      // Each list value is an exponent. Value 7 gives 1 << 6 = 64. Java masks the shift distance
      // to 5 bits, so a value of 0 gives 1 << 31 = -2147483648.
      val += (1 << (value[j] - 1));
      if ( value[j] == stripeList[i].getDefaultValue() )
        val += "(default)";
    }
    // List positions map to RAID levels: 0→RAID0, 1→RAID1, 2→RAID3, 4→RAID5 and 5→RAID6. Position
    // 3 and any position past 5 add no row.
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
  * Returns one asterisk per character: "abc" gives "***" and "" gives "".
  */
 private String passwordDisplay(String pwd)
 {
  String ret = "";
  int length = pwd.length();
  for( int i=0 ; i<length ; i++)
   ret = ret.concat("*");
  return ret;
 }
 
 public static int getCtlrTimeOffset(Device device)
 {
  try{
   String timeZone= "GMT"+ InfoTreeNodeList.getTimeZoneString(((Integer)device.getTime().get(1)).intValue());
   // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse, so a bad zone string gives
   // the GMT offset, not an exception.
   TimeZone tzRemote = TimeZone.getTimeZone(timeZone);
   TimeZone tzLocal = TimeZone.getDefault();
   // The remote offset is read at epoch 0 and the local one at getDSTSavings() milliseconds after
   // epoch. For example, a remote GMT+8 and a local GMT+1 give 28800000 - 3600000 = 25200000 ms,
   // which is 7 h. Any exception yields 0, so times are then shown unshifted.
   return tzRemote.getOffset(0L)-tzLocal.getOffset(tzLocal.getDSTSavings());
  }catch(Exception e){return 0;}
 }

}
