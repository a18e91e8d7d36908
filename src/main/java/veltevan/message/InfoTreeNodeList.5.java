package veltevan.message;
import autoraidclass.Device;
import autoraidclass.data.AvOptimizationDescriptor;
import autoraidclass.data.ValidValueList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * This class is used to maintain the tree node list for displaying
 */
public class InfoTreeNodeList implements SetTextCall {
    MainFrame mainFrame;//frame supplying the current device and the property texts
    
    /** this variable is used to store the data of the tree node being built */
    CfgInfoObject cfgObj;
    
    /** tree node of drive-side info */
    DefaultMutableTreeNode drvSideParamNode;
    /** tree node of disk array info */
    DefaultMutableTreeNode diskArrayParamNode;
    
    /** tree node of cache param info */
    DefaultMutableTreeNode cacheParamNode;
    
    /* Query SAF-TE Polling Period */
    boolean supportSAFTEckPeriod = true;
    boolean supportSpinDown = true;


    /**
     * display drive-side info
     */
    public void setDriveSideTreeNodeData()
    {
        // Cleared first so repeated calls rebuild the rows instead of adding duplicates.
        drvSideParamNode.removeAllChildren();
        
        Device tempDevice = mainFrame.getCurrentDevice().realDevice;
        
        //drive-side access delay
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideAccDelayTime") 
                + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentTimeDelayToAccess()==0)?
                        mainFrame.getProperty("DriveSideDiskAccNoDelay"): new StringBuilder().append(tempDevice.getPage62()
                                .getCurrentTimeDelayToAccess() * 5).toString(), "XML_TAG_DriveSide_DelayTime");
        // Each row gets a new CfgInfoObject, so reusing the cfgObj field does not change rows
        // already added.
        DefaultMutableTreeNode temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        //SCSI drive check period
        if (!tempDevice.support361FW)
        {	
            // The raw period is in hundredths of a second, e.g. 150 shows 1.5, and 0 shows
            // Disabled.
            float time = (float)(tempDevice.getPage62().getCurrentSCSICheckPeriod()/100.0f);
			
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideCheckPeriod")
                    +"("+mainFrame.getProperty("Sec")+"):", (tempDevice.getPage62().getCurrentSCSICheckPeriod()==0)?
                                mainFrame.getProperty("Disabled"): Float.toString(time), 
                                        "XML_TAG_DriveSide_DriveCheckPeriod");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
        }
        
        //SAFTE polling period and spin-down support
        try{
        	
        	// The flags start true and are only ever cleared here, so a cleared flag carries over
        	// to later calls. If either lookup throws, the flags keep their current values and the
        	// rows still show.
        	ValidValueList saftePollOption=tempDevice.getPageDataValueList(6, 2, 6);
        	if((mainFrame.support347FW==true)&&(saftePollOption.getNumberOfValue()==0))
        	    supportSAFTEckPeriod=false;
        	ValidValueList SpinDownOption=tempDevice.getPageDataValueList(6, 2, 8);
        	if((mainFrame.support347FW==true)&&(SpinDownOption.getNumberOfValue()==0))
        	    supportSpinDown=false;
        	
        }catch(Exception e){
        	
        	
        }
        
        if (supportSAFTEckPeriod)
        {
            float time = (float)(tempDevice.getPage62().getCurrentSAFTEPollingPeriod()/100.0f);
			
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSFDeviceCheckPeriod")
                    + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentSAFTEPollingPeriod()==0)?
                                mainFrame.getProperty("Disabled"): Float.toString(time), "XML_TAG_DriveSide_DeviceCheckPeriod");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
        }
        
        //Auto drive fail swap
        float time = (float)(tempDevice.getPage62().getCurrentAutoDetectFailedDrivePeriod()/100.0f);
        
        // This label uses the frame's 361 flag, while the drive check row above uses the device's
        // own flag.
        cfgObj = new CfgInfoObject(null, ((mainFrame.support361FW)?mainFrame.getProperty("DriveSideFailSwapCheckPeriod_361"): 
            mainFrame.getProperty("DriveSideFailSwapCheckPeriod")) + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62()
                .getCurrentAutoDetectFailedDrivePeriod()==0)?mainFrame.getProperty("Disabled"): Float.toString(time), "XML_TAG_DriveSide_SwapCheckPeriod");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
		
        //Disk I/O timeout
        time = (float)(tempDevice.getPage62().getCurrentSCSIIOTimeout()/100.0f);
        
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideDiskIoTimeout") + "("
                + mainFrame.getProperty("Sec") + "):", Float.toString(time), "XML_TAG_DriveSide_DriveIoTimeout");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        //Global spare
        long setPageMode = tempDevice.getPage62().getMode();
        // Bit 0x00040000 of the mode word is the global spare flag; bit 0 below is spin-up.
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideAutoAssignGlobalSpare") + ":",
            (setPageMode&0x00040000) == 0x00000000?mainFrame.getProperty("Disabled"): mainFrame.getProperty("Enabled"), "XML_TAG_DriveSide_AutoAssignGlobal");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        //Drive spin-up
        cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideDriveSpinUp") + ":", (setPageMode&0x00000001)
            ==0x00000000?mainFrame.getProperty("Disabled"): mainFrame.getProperty("Enabled"), "XML_TAG_DriveSide_DriveSpinUp");
        temp = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(temp);
        
        // The tag count, SMART, spin-down, bad block and cache delay rows appear only when the
        // device reports SMART support.
        if(mainFrame.getCurrentDevice().isSupportSMART())
        {
            //Max SCSI tag count
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideMaxTag") + ":", (tempDevice.getPage62()
                .getCurrentGlobalSCSITags()==0)?mainFrame.getProperty("Disabled"): new StringBuilder().append(1<<(tempDevice
                    .getPage62().getCurrentGlobalSCSITags()-1)).toString(), "XML_TAG_DriveSide_MaxTagCount");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
            
            //SMART mode
            long smartSettings=((setPageMode&0x00030000)>>16) + ((setPageMode&0x00080000)>>17);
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
            
            // The SMART text is matched case-insensitively against the looked-up property, and
            // only an exact match is swapped for the fixed token.
            cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSmart") + ":", 
                smartMode.equalsIgnoreCase("copy & replace")?"CopyAndReplace":smartMode, "XML_TAG_DriveSide_SmartMode");
            temp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(temp);
        
            //add Spin Down Idle Delay
            time = (float) (tempDevice.getPage62().getCurrentDriveSpindownIdlePeriod() * 0.25f);
            
            // The 348 flag takes precedence; the 347 path also needs a SATA drive channel.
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
            {
                    cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideSpindownIdleDelay") 
                            + "(" + mainFrame.getProperty("Sec") + "):", (tempDevice.getPage62().getCurrentDriveSpindownIdlePeriod()==0)?mainFrame
                            .getProperty("Disabled"): Float.toString(time), "XML_TAG_DriveSide_SpinDownIdleDelay");
                    
                    temp = new DefaultMutableTreeNode(cfgObj);
                    drvSideParamNode.add(temp);
                }
            }
            
            //add Bad Block Reassignment Threshold
            time = (float)tempDevice.getPage62().getBadBlockReassignWarningThresholdIndex();
            // The threshold row needs both the firmware check and the setting; an index of 0 shows
            // the any-media-error text.
            if(mainFrame.isFwSupport("Drv_Side_BadBlockReassignThreshold") == true
                    && mainFrame.getSets("supportBadBlockReassign").equals("ture")){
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
                // A clear bit means delay-write is on, so Enabled and Disabled are the reverse of
                // the other bit rows.
                cfgObj = new CfgInfoObject(null, mainFrame.getProperty("DriveSideCacheDelayWrite") + ":",
                    (setPageMode & 0x00000004) == 0x00000000?mainFrame.getProperty("Enabled"): 
                        mainFrame.getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                temp = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(temp);
            }else if(mainFrame.support347FW && mainFrame.getCurrentDevice().hasSATADrvChl())
            {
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
	
		// Cleared first so repeated calls rebuild the rows instead of adding duplicates.
		diskArrayParamNode.removeAllChildren();
		
		Device tempDevice=mainFrame.getCurrentDevice().realDevice;
		
		//Rebuild Priority
		int priTemp=tempDevice.getPage41().getCurrentRebuildPriIndex();
		//Write Verify
		int diskArrayTemp=tempDevice.getPage41().getWriteVeriMode();
		//Maximum drive response timeout
		int timeoutTemp=tempDevice.getPage41().getMaximumDriveResponseTimeout();
		//AV optimization
		int avOptimationIndex=tempDevice.getPage41().getAVOptimizationValidOptionDescList();
		AvOptimizationDescriptor avOptimationList = null;
		String avOptimationName ="";
		// The name stays empty if no key equals the device's index or if any step throws.
		try{
			avOptimationList=mainFrame.getCurrentDevice().realDevice.getAvOptDescriptor(0x04, 0x01, 0x05);
			
			HashMap tempMap=avOptimationList.getAvOpMap();
			Iterator tempIt=tempMap.keySet().iterator();
			Integer keytempInt;
			while(tempIt.hasNext())
            {
			    // Keys are cast to Integer, so the map must use Integer keys or the cast throws
			    // and the name stays empty.
			    keytempInt=(Integer)tempIt.next();
                if(keytempInt.intValue()==avOptimationIndex)
                {
			        avOptimationName=(String)tempMap.get(keytempInt);
			        break;
			    }	
			}
		}catch (Exception e)
		{
			
		}

		//get maximum drive response timeout name
		String actualPriority="",actualTimeOut="";
		ValidValueList timeOutList=null;
		// Starts as four zeros so index 3 below is valid even when the lookup fails. A list from
		// the device must also have at least four entries when the timeout index is 3.
		int[] timeOutIntList=new int[4];
		
		try
		{
		    timeOutList=mainFrame.getCurrentDevice().realDevice.getPageDataValueList(0x04, 0x01, 0x04);
		    timeOutIntList=timeOutList.getValueList();
		}catch (Exception e)
		{
			
		}
		
		//set the timeout
		if(timeoutTemp==-1)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeoutDefault");
		else if(timeoutTemp==0)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeoutDisable");
		else if(timeoutTemp==1)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeout160");
		else if(timeoutTemp==2)
		    actualTimeOut=mainFrame.getProperty("ResponseTimeout320");
		else if(timeoutTemp==3)
			actualTimeOut=String.valueOf(timeOutIntList[timeoutTemp]);
		
		//set the priority
		if(priTemp==-1)
		    actualPriority=mainFrame.getProperty("PriorityDefault");
		else if(priTemp==0)
		    actualPriority=mainFrame.getProperty("PriorityLow");
		else if(priTemp==1)
		    actualPriority=mainFrame.getProperty("PriorityNormal");
		else if(priTemp==2)
		    actualPriority=mainFrame.getProperty("PriorityImproved");
		else if(priTemp==3)
		    actualPriority=mainFrame.getProperty("PriorityHigh");
		
		//get priority
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneRebuildPri")
		        + ":",actualPriority,"XML_TAG_DiskArray_Priority");
		DefaultMutableTreeNode temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		//get initial write
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneWriteVerifyInit")
		        + ":",(diskArrayTemp&0x00000002)==0x00000000?mainFrame.getProperty("Disabled")
		                : mainFrame.getProperty("Enabled"),"XML_TAG_DiskArray_InitialWrite");
		temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		//get rebuild write
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneWriteVerifyRebuild")
		        + ":",(diskArrayTemp&0x00000004)==0x00000000?mainFrame.getProperty("Disabled")
		                : mainFrame.getProperty("Enabled"),"XML_TAG_DiskArray_RebuildWrite");
		temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		//get normal write
		cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneWriteVerifyNormal")
		        + ":",(diskArrayTemp&0x00000001)==0x00000000?mainFrame.getProperty("Disabled")
		                : mainFrame.getProperty("Enabled"),"XML_TAG_DiskArray_NormalWrite");
		temp=new DefaultMutableTreeNode(cfgObj);
		diskArrayParamNode.add(temp);
		
		// The timeout and AV rows are added only when the firmware check passes, though their
		// values are read above either way.
		if(mainFrame.isFwSupport("Maximum_Drive_Response_Timeout") == true){
			//Get Maximum Drive Response Timeout
		    cfgObj=new CfgInfoObject(null,mainFrame.getProperty("DiskArrayPaneMaxResponseTimeout")
		            + ":",actualTimeOut,"XML_TAG_DiskArray_ResponseTimeout");
		    temp=new DefaultMutableTreeNode(cfgObj);
		    diskArrayParamNode.add(temp);
		}
	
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
        // Cleared first so repeated calls rebuild the rows instead of adding duplicates.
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
			        cfgObj=new CfgInfoObject(null,mainFrame.getProperty("CtlrParaPaneOptimize")+":",
			            (tolFlushMode&0x00000100)==0x00000000?mainFrame.getProperty("CtlrParaPaneRandomIo")
			        					:mainFrame.getProperty("CtlrParaPaneSeqIo"),"XML_TAG_CacheParam_OptimizeOption");
			        temp=new DefaultMutableTreeNode(cfgObj);
			        cacheParamNode.add(temp);
        }
        //get cache flush option
        tolFlushMode=(tolFlushMode&0x00070000)>>16;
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
        cfgObj=new CfgInfoObject(null,mainFrame.getProperty("CtlrParaPanePeriodCacheFlushTime")
                +":",writePolicy,"XML_TAG_CacheParam_CacheSyncPeriod");
        temp=new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(temp);
    }
}
