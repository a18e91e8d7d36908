package veltevan.message;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import veltevan.DummyBAS;
import veltevan.DummyBAT;
import veltevan.DummySAS;
import veltevan.DummySASMediaExtent;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Fills the data service parameter branch of an info tree. Every row is a DefaultMutableTreeNode
 * that wraps a CfgInfoObject holding a localized label, a value string and a tag name.
 */
public class InfoTreeNodeList implements SetTextCall {

	/**
	 * Reference to main frame objects.
	 */
	MainFrame mainFrame;
	
	/**
	 * Reused for every container node (SAS, media extent, BAS, BAT) in turn. After a rebuild it
	 * holds the last one created.
	 */
	CfgInfoObject cfgObj;
	
	/*
	 * Data service parameter node
	 */
	DefaultMutableTreeNode dataServiceParamNode;
	
	// To display data service parameters
	@SuppressWarnings("unchecked")
	public void setDataServiceNodeData(){

		// Rebuilds the whole data service subtree from the current device. Clearing first makes a
		// repeat call replace the children instead of adding duplicate SAS nodes. It needs
		// dataServiceParamNode to be set and the main frame to have a current device. Nothing here
		// tells a tree model the structure changed.
		dataServiceParamNode.removeAllChildren();
		DummySAS dummySAS;
		DummySASMediaExtent dummySasMediaExtent;
		DummyBAS dummysnapBAS;
		DummyBAT dummysnapBAT;
		
		// The raw Iterator is why the method suppresses unchecked warnings. Each element is cast
		// to DummySAS, and SAS order follows the order of the map's values.
		Iterator sasIter=mainFrame.getCurrentDevice().SASs.values().iterator();
		
		while(sasIter.hasNext()){
			dummySAS=(DummySAS)sasIter.next();
			cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSSAS_node")+":", dummySAS.realSAS.getSASIdString(), "XML_TAG_Snapshot_Container");
			// Each SAS node gets its own detail rows first, then its media extents, then its BASs.
			// Anything reading the tree by child position depends on this order.
			DefaultMutableTreeNode SAS = new DefaultMutableTreeNode(cfgObj);
			dataServiceParamNode.add(SAS);
			
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_SASStatus")+":", dummySAS.getStatusString(), "XML_TAG_Snapshot_Container_SASStatus")));
			// The data area section size is given in K with no space, for example "64K". Media
			// extent offsets and sizes below use " MB", and the media extent section size has no
			// unit.
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_DataAreaSecSize")+":", dummySAS.realSAS.getDASsize()+"K", "XML_TAG_Snapshot_Container_DataAreaSecSize")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_SASMountStatus")+":", dummySAS.getMountStateString(), "XML_TAG_Snapshot_Container_SASMountStatus")));
			// Shown as "actual / max", for example "2 / 4".
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_CurrentOverMaxMediaExtentNo")+":", dummySAS.realSAS.getActualMECount() + " / "+ dummySAS.realSAS.getMaxMECount() , "XML_TAG_Snapshot_Container_CurrentOverMaxMediaExtentNo")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_InodeSectionSize")+":", dummySAS.realSAS.getInodeTableSize() + "bytes", "XML_TAG_Snapshot_Container_InodeSectionSize")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NumberOfInodes")+":", dummySAS.realSAS.getInodesCountMECombined()+"", "XML_TAG_Snapshot_Container_NumberOfInodes")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NoOfInodeAlloc")+":", dummySAS.realSAS.getInodesCountAllocated()+"", "XML_TAG_Snapshot_Container_NoOfInodeAlloc")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NumberOfDataAreaSection")+":", dummySAS.realSAS.getDataAreaSectionsCountMECombined()+"", "XML_TAG_Snapshot_Container_NumberOfDataAreaSection")));
			SAS.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSSAS_TableHeader_NoOfDataSecAlloc")+":", dummySAS.realSAS.getDataAreaSectionsAllocatedCount()+"", "XML_TAG_Snapshot_Container_NoOfDataSecAlloc")));
			
			// For the media extent
			Iterator meIter = dummySAS.getBelongMediaExtent().iterator();
			
			while(meIter.hasNext()){
				dummySasMediaExtent=(DummySASMediaExtent)meIter.next();
				cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSME_node")+":", dummySasMediaExtent.realSASMediaExtent.getMediaExtendIdString(), "XML_TAG_Snapshot_ME");
				DefaultMutableTreeNode ME = new DefaultMutableTreeNode(cfgObj);
				SAS.add(ME);
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_Index")+":", dummySasMediaExtent.realSASMediaExtent.getMediaExtentIndexInSAS()+"", "XML_TAG_Snapshot_ME_Index")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_Status")+":", dummySasMediaExtent.getStatusString(), "XML_TAG_Snapshot_ME_Status")));
				// The LD/LV id is shown as uppercase hex without a prefix, so 255 becomes "FF". A
				// negative id shows as its 32-bit two's-complement form, such as "FFFFFFFF".
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_LdLvID")+":", Integer.toHexString(dummySasMediaExtent.realSASMediaExtent.getLdLvId()).toUpperCase(), "XML_TAG_Snapshot_ME_LdLvID")));
				ME.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDSMediaExtent_TableHeader_PartTag")+":", Integer.toString(dummySasMediaExtent.realSASMediaExtent.getPartitionTag()), "XML_TAG_Snapshot_ME_PartTag")));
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
				
				// Unlike the other labels, the BAS node label gets no ":" appended.
				cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSSS_node"), dummysnapBAS.realBAS.getBASIdString() + "","XML_TAG_Snapshot_BAS");
				DefaultMutableTreeNode Set = new DefaultMutableTreeNode(cfgObj);
				
				SAS.add(Set);
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Status")+":", dummysnapBAS.getStatusString(), "XML_TAG_Snapshot_BAS_Status")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID")+":", dummysnapBAS.realBAS.getLdLvIdString(), "XML_TAG_Snapshot_BAS_LdLvID")));
				// A partition index of -1 is shown as "N/A" instead of the number.
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_PartTag")+":", dummysnapBAS.realBAS.getPartitionIndex() != -1 ?  new Integer(dummysnapBAS.realBAS.getPartitionIndex()).toString() : new String("N/A"), "XML_TAG_Snapshot_BAS_PartTag")));
				// Current activated and valid BAT count / global max BAT count
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_BATCount")+":", ""+dummysnapBAS.realBAS.getCurrentActivatedAndValidBATCnt() + " / " + dummysnapBAS.getGlobalMaxActBATCount(), "XML_TAG_Snapshot_BAS_BATCount")));
				// Yes and No are literal text and are not looked up in the frame's properties like
				// the other values.
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_Active")+":", dummysnapBAS.realBAS.isActive()?"Yes":"No", "XML_TAG_Snapshot_BAS_Active")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_MountStatus")+":", dummysnapBAS.getMountStateString(), "XML_TAG_Snapshot_BAS_MountStatus")));

				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_UnrecoveredInconsistency")+":", dummysnapBAS.realBAS.isInconsistencies()?mainFrame.getProperty("configSnapshot_viewBATHasUncorrectedInconsistency"):mainFrame.getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_UnrecoveredInconsistency")));
				// The false case reuses the same "no uncorrected inconsistency" text as the BAS
				// row above. Only the true case has a SAS-specific message.
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_SASUnrecoveredInconsistency")+":", dummysnapBAS.realBAS.isInconsistenciesOwnedSAS()?mainFrame.getProperty("configSnapshot_viewBATSASHasUncorrectedInconsistency"):mainFrame.getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_SASUnrecoveredInconsistency")));
				// Data block size is stored as a power of two in 512-byte units
				int i = (int) dummysnapBAS.realBAS.getDataBlockSize();
				// Shift count n becomes 512 * 2^n bytes shown in K, which is 2^(n-1). For example
				// n=0 gives "512bytes", n=1 gives "1K" and n=3 gives 8 >> 1 = "4K". This holds
				// only for n from 0 to 30: Java masks the shift count to five bits, so n=32 also
				// yields 1 and 31 yields a negative value.
				i = 1 << i;
				String temp = "K";
				if (i == 1){
					i = 512;
					temp = "bytes";
				}
				else{
					i = i >> 1;
				}
				
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_DataBlockSize")+":", i+temp, "XML_TAG_Snapshot_BAS_DataBlockSize")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_NumOfDataBlockAllocated")+":", dummysnapBAS.realBAS.getTotalNumOfDataBlocksAllocated()+"", "XML_TAG_Snapshot_BAS_NumOfDataBlockAllocated")));
				Set.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAS_NumOfBATAllocated")+":", dummysnapBAS.realBAS.getTotalBATEntriesAllocatedCount()+"", "XML_TAG_Snapshot_BAS_NumOfBATAllocated")));
				
				// For the BAT's of a BAS
				
				Iterator batIter = dummysnapBAS.getBelongBAT().iterator();
				
				while(batIter.hasNext()){
					dummysnapBAT=(DummyBAT)batIter.next();
					// A BAT is listed only if it is active or has an actual activation time above
					// zero. One that is inactive and was never activated gets no node at all, so
					// the shown BAT count can be lower than the BAS allocation figures.
					if(!dummysnapBAT.realBAT.isActive() && dummysnapBAT.realBAT.getActActualTime() <= 0) continue;
					cfgObj = new CfgInfoObject(null, mainFrame.getProperty("configDSBAT_node")+":", dummysnapBAT.realBAT.getBATIdString(), "XML_TAG_Snapshot_BAT");
					
					DefaultMutableTreeNode BATNode = new DefaultMutableTreeNode(cfgObj);
					Set.add(BATNode);
					
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BASIndex")+":", dummysnapBAT.realBAT.getIndexOfBAT()+"", "XML_TAG_Snapshot_BAT_BASIndex")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_Time_LastModify")+":", dummysnapBAT.realBAT.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_Time_LastModify")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_ActSeqNum")+":", dummysnapBAT.realBAT.getActSeqNum()+"", "XML_TAG_Snapshot_BAT_ActSeqNum")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_CreateTime")+":", dummysnapBAT.realBAT.getCreateTimeString(), "XML_TAG_Snapshot_BAT_CreateTime")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_LastModifyTime")+":", dummysnapBAT.realBAT.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_LastModifyTime")));
					// A trailing "+" marks a BAT whose schedule time is nonzero. With schedule
					// time 0 the actual activation time is shown bare.
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_ActualActTime")+":", dummysnapBAT.realBAT.getActScheduleTime()==0 ? dummysnapBAT.realBAT.getActActualTimeString()+"": dummysnapBAT.realBAT.getActActualTimeString() + "+" , "XML_TAG_Snapshot_BAT_ActualActTime")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_ActScheduleTime")+":", dummysnapBAT.realBAT.getActScheduleTimeString(), "XML_TAG_Snapshot_BAT_ActScheduleTime")));
					
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_NumOfDataBlock")+":", dummysnapBAT.realBAT.getTotalDataBlockEntrySize()+"", "XML_TAG_Snapshot_BAT_NumOfDataBlock")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_DataBlockAlreadyFilled")+":", dummysnapBAT.realBAT.getNumOfDataBlockFilled()+"", "XML_TAG_Snapshot_BAT_DataBlockAlreadyFilled")));
					BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,mainFrame.getProperty("configDS_SnapShot_TableHeader_BAT_AlreadyFilled")+":", dummysnapBAT.realBAT.getNumOfBATFilled()+"", "XML_TAG_Snapshot_BAT_AlreadyFilled")));
				}	
			}
		}

	}
}
