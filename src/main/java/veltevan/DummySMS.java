/*
 * Wraps a device-side SMS object and keeps the owning DummyDevice's lookup map, list model and two
 * table models (tabmodSMS and tabmodCopySMS) in step with it. Construction blocks while polling
 * the device until creation finishes, showing the percentage in the freeze dialog. It then
 * optionally fills the tables through initModels and registers itself in dummyDevice.SMSs under
 * the hex SMS uid. Relationship queries (SMP, BAS, BAT, LD/LV, LUN mappings) scan the device's
 * maps on every call and keep no copies. canDoOp checks pair counts against fixed limits before an
 * operation; delMe deletes the device object first and removes the local entries only after that
 * succeeds.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.EIException;
import autoraidclass.dataService.SMS;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import tool.Tool;

public class DummySMS {
	DummyDevice dummyDevice;
	/**
	 * When true, update returns this without refreshing from the device or touching the tables.
	 */
	boolean dummyMode;

	public SMS realSMS;
	/**
	 * Set for the duration of delMe's device call and reset to false if that call throws; it stays
	 * true after a successful delete.
	 */
	public boolean deleting = false;
	/**
	 * While true, canDoOp counts one extra syncing pair for this source.
	 */
	public boolean srcCreatingSMP = false;

	ArrayList colors = new ArrayList(MyColorTool.getColorList(32).
									 values());

	/*可能的狀態*/
	public static final int STATUS_OK = 0;
	/**
	 * Result codes of canDoOp; STATUS_OK means the operation may proceed.
	 */
	public static final int STATUS_IS_SYNCING = 1;
	public static final int STATUS_SMP_SYSTEM_LIMIT = 2;
	public static final int STATUS_SRC_TO_DEST_LIMIT = 3;
	public static final int STATUS_DEST_NOT_SPLIT = 4;

	/**
	 * Has the real device create the SMS for an LD/LV id and partition, then wraps it with
	 * initModel true, so this call returns only after creation has finished and the table rows
	 * exist.
	 */
	public static DummySMS create(long SASUid, int ldID, int partIdx,
									int dataBlkIndex, int numOfVBUT,
								  int maxOfVlt, DummyDevice dummyDevice) throws
		AgentException, EIException, Exception {
		return new DummySMS(dummyDevice,
			(SMS) dummyDevice.realDevice.createAndGetSMS(SASUid, ldID,
			partIdx, dataBlkIndex, numOfVBUT, maxOfVlt), true);
	}

	/**
	 * Same as the other create, but the device places the SMS by media id instead of LD/LV id and
	 * partition.
	 */
	public static DummySMS create(long SASUid, long mediaID,
									int dataBlkIndex, int numOfVBUT,
								  int maxOfVlt, DummyDevice dummyDevice) throws
		AgentException, EIException, Exception {
		return new DummySMS(dummyDevice,
			(SMS) dummyDevice.realDevice.createAndGetSMS(SASUid, mediaID,
			dataBlkIndex, numOfVBUT, maxOfVlt), true);
	}

	/**
	 * Blocks the calling thread until the device reports the SMS's create/delete state as nonzero,
	 * then builds table rows if initModel is set and registers the wrapper.
	 */
	public DummySMS(DummyDevice dummyDevice, SMS realSMS, boolean initModel) throws
		AgentException, EIException, Exception {
		int p = 0;
		this.dummyDevice = dummyDevice;
		this.realSMS = realSMS;

		// Each pass waits 500 ms and then refreshes realSMS from the device; without that refresh
		// the state read here would not change. An interrupt is only printed and polling
		// continues.
		while (this.realSMS.getCreateDeletState() == 0) {
			p = this.realSMS.getCompletePercentage();
			dummyDevice.mainFrame.m_freezeDlg.setMsg(dummyDevice.mainFrame.
				getProperty(
					"operateSnapShot_creatingSMS") + " (" + p + "%)");

			System.out.println("polling sms creation ..." + p);
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("SMS id:" + realSMS.getSASIdString() +
							   " sms id:" + realSMS.getSMSIdString());
			// now update the smss' data structure
			this.realSMS.device.refreshEIObjectData(realSMS);
		}
		// p holds the last percentage seen, so the 100% message appears only if polling ran and
		// its last read was nonzero; an SMS already finished on entry leaves p at 0 and shows
		// nothing.
		if (p != 0)
			dummyDevice.mainFrame.m_freezeDlg.setMsg(dummyDevice.mainFrame.
				getProperty(
					"operateSnapShot_creatingSMS") + " (100%)");
		if (initModel)
			initModels();

		// Registration comes after initModels; the key is the lowercase hex uid, e.g. uid 255
		// gives "ff".
		dummyDevice.SMSs.put(Long.toHexString(this.realSMS.getSMSUid()), this);
	}

	/**
	 * True only when this SMS belongs to a pair (the first one getSMP finds) and the device
	 * returns a non-null volume copy schedule for that pair's uid.
	 */
	public boolean isSMPScheduled() {
		DummySMP smp = null;
		if ( (smp = getSMP()) != null) {
			if (dummyDevice.isSMPVolumeCopySchedule(smp.realSMP.
				getSMPUid()) !=
				null)
				return true;
		}
		return false;
	}
	
	/**
	 * An unknown LD/LV id counts as not shut down; LDs are asked directly, LVs through their
	 * realLV.
	 */
	public boolean isLDLVShutdown(){
		Object smsVol=getLdLv(realSMS.getLdLvId());
		if(smsVol!=null){
			if(smsVol instanceof DummyLD){
				DummyLD ld=(DummyLD)smsVol;
				if(ld.isShutdown())
					return true;
			}
			else if(smsVol instanceof DummyLV){	
				DummyLV lv=(DummyLV)smsVol;
				if(lv.realLV.isShutdown())
					return true;
			}			
		}
		return false;		
	}
	
	/**
	 * LDs are searched before LVs, so when an LD and an LV share the id, the LD is returned; null
	 * when neither matches.
	 */
	public Object getLdLv(int LdLvId){
		Object rc=null;
		for(Iterator i=dummyDevice.LDs.values().iterator();i.hasNext();){
			DummyLD LD=(DummyLD)i.next();
			if(LD.getId()==LdLvId){
				rc=LD;
				break;
			}
		}
		if(rc==null){
			for(Iterator i=dummyDevice.LVs.values().iterator();i.hasNext();){
				DummyLV LV=(DummyLV)i.next();
				if(LV.getId()==LdLvId){
					rc=LV;
					break;
				}
			}
		}
		return rc;
	}

	/**
	 * Rebuilds this SMS's rows: first in tabmodSMS, then in tabmodCopySMS, then a plain-SMS
	 * fallback row, and finally notifies both tables.
	 */
	public void initModels() {
		int i;
		// for preventing the cases which show same snapshot 2x, 3x.
		boolean foundTable = false;
		// The contains check keeps repeated calls through update from adding this SMS to the list
		// model twice.
		if (!dummyDevice.lstmodSMSAll.contains(this))
			dummyDevice.lstmodSMSAll.addElement(this);

		Tool.printDebugMsg("initModels realSMS:" +
						   Long.toHexString(realSMS.getSMSUid()) + ",Sched:" +
						   isSMPScheduled() +
						   ",Aff:" + Long.toHexString(realSMS.getAffLogicalMediaId()) +
						   ",isSrc:" + dummyDevice.isSrcSMSOfSMP(this.realSMS.getSMSUid()) +
						   ",isDest:" + dummyDevice.isDestSMSOfSMP(this.realSMS.getSMSUid()) +
						   ",isDummyDest:" + (getSMP() != null &&
						   dummyDevice.isDestSMSOfSMP(this.realSMS.getSMSUid()) &&
						   dummyDevice.getSMS(getSMP().realSMP.getSrcSMSUid()) == null) +
						   ",srcBAT:" + getSrcBAT() + ",destBAS:" +
						   getBAS());
		// Column 2 holds the SMS id string. A matching row is kept only for a source SMS of an
		// SMP, a destination whose source SMS is not on this device, or an SMS without SMP, and
		// only with no source BAT; otherwise it is removed.
		for (i = 0; i < dummyDevice.tabmodSMS.getRowCount(); i++) {
			String rowSMSId = (String) dummyDevice.tabmodSMS.getValueAt(i, 2);
			if (rowSMSId.equals(realSMS.getSMSIdString())) {
				// Example: a destination whose source SMS is on this device fails both
				// alternatives, so with an SMP present the row is removed. Note that the SMP test
				// here reads realSMS.getSMP, not getSMP.
				if (! (dummyDevice.isSrcSMSOfSMP(this.realSMS.getSMSUid())
					   ||
					   (getSMP() != null && dummyDevice.isDestSMSOfSMP(this.realSMS.getSMSUid()) &&
						dummyDevice.getSMS(getSMP().realSMP.getSrcSMSUid()) ==
						null)) && this.realSMS.getSMP() != null
					||
					getSrcBAT() != null) {
					dummyDevice.tabmodSMS.removeRow(i);
				}
				else {
					// if we have successfully updated a existed data block table,
					// has found the snapshot
					dummyDevice.tabmodSMS.setValueAt(this.realSMS.getLdLvIdString(),
						i,
						3);
					// A partition index of -1 is shown as "N/A".
					dummyDevice.tabmodSMS.setValueAt( ( (this.realSMS.getPartitionIndex() != -1) ?
						String.valueOf(this.realSMS.getPartitionIndex()) :
						"N/A"), i, 4);
					dummyDevice.tabmodSMS.setValueAt(this.realSMS.getSASIdString(), i, 5);
					foundTable = true;
				}
				// Only the first row with this id is handled. If that was the last row and it was
				// removed, i equals the new row count, but the insert test below still fails
				// because it needs the opposite of the removal test.
				break;

			}
		}
		// if a data block table not existed yet(eql to i equals the table row count means ), add it into the table
		if (i == dummyDevice.tabmodSMS.getRowCount() &&
			(dummyDevice.isSrcSMSOfSMP(this.realSMS.getSMSUid()) ||
			 (getSMP() != null && dummyDevice.isDestSMSOfSMP(this.realSMS.getSMSUid()) &&
			  dummyDevice.getSMS(getSMP().realSMP.getSrcSMSUid()) == null)) &&
			getSrcBAT() == null) {
			Vector rowData = new Vector();
			rowData.addElement(this);
			rowData.addElement(" ");
			rowData.addElement(this.realSMS.getSMSIdString());
			rowData.addElement(this.realSMS.getLdLvIdString());
			rowData.addElement( ( (this.realSMS.getPartitionIndex() != -1) ?
								 String.valueOf(
				this.realSMS.getPartitionIndex()) : "N/A"));
			rowData.addElement(this.realSMS.getSASIdString());
			// i equals the row count here, so the row is appended.
			dummyDevice.tabmodSMS.insertRow(i, rowData);
			foundTable = true;
		}
		// on tabmodCopySMS
		int j2;
		// Column 5 of the copy table holds the SMS id; the insert below writes the id into both
		// columns 4 and 5.
		for (j2 = 0; j2 < dummyDevice.tabmodCopySMS.getRowCount(); j2++) {
			// An exception on one row is printed and scanning continues with the next row.
			try {
				String rowSMSId = (String) dummyDevice.tabmodCopySMS.getValueAt(
					j2, 5);
				if (rowSMSId.equals(this.realSMS.getSMSIdString())) {
					// A copy row is kept only for the destination of a pair whose source SMS
					// exists on this device, with update tracking disabled or a copy scheduled,
					// and with neither a BAS nor a source BAT.
					if (! (dummyDevice.isDestSMSOfSMP(this.realSMS.getSMSUid()) &&
						   getSMP() != null && getSMP().getSrcSMS() != null &&
						   (getSMP().realSMP.disableUpdateTracking() || isSMPScheduled()) &&
						   getBAS() == null && getSrcBAT() == null)) {
						dummyDevice.tabmodCopySMS.removeRow(j2);
					}
					else {
						dummyDevice.tabmodCopySMS.setValueAt(getSMP().
							realSMP.
							getName(),
							j2, 2);
						dummyDevice.tabmodCopySMS.setValueAt(Long.toHexString(
							getSMP().
							getSrcSMS().realSMS.getSMSUid()).toUpperCase(),
							j2, 3);
						dummyDevice.tabmodCopySMS.setValueAt(this.realSMS.getSMSIdString(), j2, 4);
						dummyDevice.tabmodCopySMS.setValueAt( (this.realSMS.
							getLdLvIdString()), j2,
							6);
						dummyDevice.tabmodCopySMS.setValueAt( ( (this.realSMS.getPartitionIndex() != -1) ?
							String.valueOf(this.realSMS.getPartitionIndex()) :
							"N/A"), j2, 7);
						// Columns 8 to 10 are reset to blanks on every refresh of an existing row.
						dummyDevice.tabmodCopySMS.setValueAt(" ", j2, 8);
						dummyDevice.tabmodCopySMS.setValueAt(" ", j2, 9);
						dummyDevice.tabmodCopySMS.setValueAt(" ", j2, 10);
						foundTable = true;
					}
					break;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// if a copy row not existed yet(eql to j2 equals the table row count means ), add it into the table
		if (j2 == dummyDevice.tabmodCopySMS.getRowCount() &&
			dummyDevice.isDestSMSOfSMP(this.realSMS.getSMSUid()) &&
			getSMP() != null && getSMP().getSrcSMS() != null &&
			(getSMP().realSMP.disableUpdateTracking() || isSMPScheduled()) &&
			getBAS() == null && getSrcBAT() == null) {
			Vector rowData = new Vector();
			rowData.addElement(this);
			rowData.addElement(" ");
			rowData.addElement(getSMP().realSMP.getName());
			rowData.addElement(Long.toHexString(getSMP().getSrcSMS().realSMS.
				getSMSUid()).toUpperCase());
			rowData.addElement(this.realSMS.getSMSIdString());
			rowData.addElement(this.realSMS.getSMSIdString());
			rowData.addElement(this.realSMS.getLdLvIdString());
			rowData.addElement( ( (this.realSMS.getPartitionIndex() != -1) ?
								 String.valueOf(
				this.realSMS.getPartitionIndex()) : "N/A"));
			rowData.addElement(" "); // latest written sms no
			rowData.addElement(" ");
			rowData.addElement(" ");
			// j2 equals the row count, so the row is appended, mirroring the tabmodSMS insert
			// above.
			dummyDevice.tabmodCopySMS.insertRow(j2, rowData);
			foundTable = true;
		}
		// an SMS without SMP and BAT that is in no table yet goes into tabmodSMS
		if (!foundTable && this.realSMS.getSMP() == null && getSrcBAT() == null) {
			// Fallback for a plain SMS that is in no table yet; it is appended at the end.
			// Here the partition cell holds an Integer instead of a String.
			Vector rowData = new Vector();
			rowData.addElement(this);
			rowData.addElement(" ");
			rowData.addElement(this.realSMS.getSMSIdString());
			rowData.addElement(this.realSMS.getLdLvIdString());
			rowData.addElement( ( (this.realSMS.getPartitionIndex() != -1) ?
								 new Integer(this.realSMS.getPartitionIndex()) :
								 new String("N/A")));
			rowData.addElement(this.realSMS.getSASIdString());
			dummyDevice.tabmodSMS.insertRow(dummyDevice.tabmodSMS.getRowCount(),
											rowData);
			foundTable = true;
		}

		try {
			// Both tables are notified even when nothing changed; any exception from listeners is
			// printed, not thrown.
			dummyDevice.tabmodSMS.fireTableDataChanged();
			dummyDevice.tabmodCopySMS.fireTableDataChanged();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-reads realSMS from the device and then reapplies the table rules in initModels.
	 */
	public DummySMS update() throws AgentException, EIException, Exception {
		if (dummyMode)
			return this;

		this.realSMS.device.refreshEIObjectData(realSMS);
		initModels();
		return this;
	}

	/**
	 * Local entries are removed only after realSMS.delMe returns; an AgentException or EIException
	 * resets deleting and is rethrown with nothing else changed.
	 */
	public void delMe() throws AgentException, EIException {
		deleting = true;
		try {
			realSMS.delMe() ;
		} catch (AgentException e) {
			deleting = false;
			throw e;
		} catch (EIException e) {
			deleting = false;
			throw e;
		}

		dummyDevice.lstmodSMSAll.removeElement(this);
		dummyDevice.SMSs.remove(Long.toHexString(this.realSMS.getSMSUid()));

		// Only tabmodSMS is scanned. Column 0 holds the DummySMS itself, so rows are matched by
		// object equality, and only the first match is removed.
		for (int i = 0; i < dummyDevice.tabmodSMS.getRowCount(); i++) {
			DummySMS dSMS = (DummySMS)dummyDevice.tabmodSMS.getValueAt(i, 0);
			if (dSMS.equals(this)) {
				dummyDevice.tabmodSMS.removeRow(i);
				break;
			}
		}
	}

	/**
	 * Linear scan of all device SMPs for one whose destination uid equals this SMS's uid.
	 */
	public boolean isDestSMS() {
		for (Iterator i = dummyDevice.SMPs.values().iterator(); i.hasNext(); ) {
			DummySMP smp = (DummySMP)i.next();
			if (smp.realSMP.getDstSMSUid() == realSMS.getSMSUid())
				return true;
		}
		return false;
	}

	/**
	 * Linear scan of all device SMPs for one whose source uid equals this SMS's uid.
	 */
	public boolean isSrcSMS() {
		for (Iterator i = dummyDevice.SMPs.values().iterator(); i.hasNext(); ) {
			DummySMP smp = (DummySMP)i.next();
			if (smp.realSMP.getSrcSMSUid() == realSMS.getSMSUid())
				return true;
		}
		return false;
	}

	/**
	 * A destination returns its own BAS. Otherwise the BAS of the pair's destination is returned
	 * only if that BAS lists the BAT found under this SMS's affiliated media id. Since getSMP
	 * returns the first matching pair, a source with several pairs checks only one.
	 */
	public DummyBAS getBAS() {
		DummyBAS ret = null;
		DummySMS dest = null;
		DummySMP smp = null;
		DummyBAT bat = null;
		if (isDestSMS()) {
			ret = getDestBAS();
		}
		else {
			DummyBAS bas = null;
			if ( (smp = getSMP()) != null &&
				(dest = smp.getDestSMS()) != null &&
				(bas = dest.getDestBAS()) != null &&
				(bat = dummyDevice.getBAT(realSMS.getAffLogicalMediaId())) != null) {
				if (bas.getBelongBAT().contains(bat))
					ret = dest.getDestBAS();
			}
		}
		return ret;
	}

	/**
	 * Looks up the BAS by this SMS's LD/LV id and partition index; always null for an SMS that is
	 * no pair's destination.
	 */
	public DummyBAS getDestBAS() {
		DummyBAS ret = null;
		DummyBAS tmp = null;
		if (isDestSMS()) {
			if ( (tmp = dummyDevice.getBASByLdLvIdPartIndex(realSMS.getLdLvId(),
				realSMS.getPartitionIndex())) != null) {
				ret = tmp;
			}
		}
		return ret;
	}

	/**
	 * Finds the BAT whose uid equals this SMS's affiliated logical media id, the same test
	 * getLunMap uses to skip filter matches; null if none.
	 */
	public DummyBAT getSrcBAT() {
		DummyBAT ret = null;
		for (Iterator i = dummyDevice.BATs.values().iterator(); i.hasNext(); ) {
			DummyBAT bat = (DummyBAT)i.next();
			if (bat.realBAT.getBATUid() == realSMS.getAffLogicalMediaId()) {
				ret = bat;
				break;
			}
		}
		return ret;
	}

	/**
	 * op is compared ignoring case. Limit checks run in order, so the per-source limit of 8 wins
	 * over the device limit of 16, which wins over syncing. Example: 3 pairs from this source, one
	 * syncing and not split, 10 on the device, mirror_copy 1 gives STATUS_IS_SYNCING; mirror_copy
	 * 0 gives STATUS_OK.
	 */
	public int canDoOp(String op, int mirror_copy) {
		// check if op is available
		// 1. check mirror count
		// 2. check device mirror limitation
		if (op.equalsIgnoreCase("createPairAndSync")) {
			ArrayList al = srcGetSMPs();
			int syncing = 0, splitted = 0;

			for (Iterator it = al.iterator(); it.hasNext(); ) {
				DummySMP smp = (DummySMP)it.next();
				// A pair counts as syncing when sync is in progress or paused and the volume is
				// not split.
				if ( (smp.realSMP.syncIsInProgress() ||
					  smp.realSMP.syncIsPaused()) &&
					!smp.realSMP.isVolSplit()) {
					syncing++;
				}
			}
			if (srcCreatingSMP)
				syncing++;

			for (Iterator it = al.iterator(); it.hasNext(); ) {
				DummySMP smp = (DummySMP)it.next();
				if (smp.realSMP.isVolSplit()) {
					splitted++;
				}
			}

			if (al.size() >= 8)
				return STATUS_SRC_TO_DEST_LIMIT;
			else if (dummyDevice.SMPs.size() >= 16)
				return STATUS_SMP_SYSTEM_LIMIT;
			else if (syncing != 0 && mirror_copy == 1)
				return STATUS_IS_SYNCING;
			else
				return STATUS_OK;
		}
		else if (op.equalsIgnoreCase("map")) {
			DummySMP smp = null;
			if ( (smp = getSMP()) != null) {
				if (isDestSMS() && !smp.realSMP.isVolSplit())
					return STATUS_DEST_NOT_SPLIT;
			}
		}
		return STATUS_OK;
	}

	public Object getLdLv() {
		Object ret = null;

		ret = dummyDevice.getLd(realSMS.getLdLvId());
		if (ret == null)
			ret = dummyDevice.getLv(realSMS.getLdLvId());
		return ret;
	}

	/**
	 * Returns a new list of every pair with this SMS as source, or an empty list when it is no
	 * source.
	 */
	public ArrayList srcGetSMPs() {
		ArrayList ret = new ArrayList();
		if (isSrcSMS()) {
			for (Iterator i = dummyDevice.SMPs.values().iterator(); i.hasNext(); ) {
				DummySMP dSMP = (DummySMP)i.next();
				if (dSMP.realSMP.getSrcSMSUid() == realSMS.getSMSUid())
					ret.add(dSMP);
			}
			return ret;
		}
		return ret;
	}

	/**
	 * Returns the first pair, in the SMPs map's iteration order, that has this SMS as source or
	 * destination.
	 */
	public DummySMP getSMP() {
		DummySMP ret = null;
		for (Iterator i = dummyDevice.SMPs.values().iterator(); i.hasNext(); ) {
			DummySMP dSMP = (DummySMP)i.next();
			if (dSMP.realSMP.getSrcSMSUid() == realSMS.getSMSUid() ||
				dSMP.realSMP.getDstSMSUid() == realSMS.getSMSUid()) {
				ret = dSMP;
				break;
			}
		}
		return ret;
	}

	public ArrayList getSrcSMSs() {
		return dummyDevice.getSrcSMSList(realSMS.getSMSUid());
	}

	public ArrayList getDestSMSs() {
		return dummyDevice.getDestSMSList(realSMS.getSMSUid());
	}

	public DummySAS getSAS() {
		return dummyDevice.getSAS(realSMS.getSASUid());
	}

	/**
	 * Each part ends with ", ". The online or offline part is always present, so the result is
	 * never empty. Example: online with mount state 1 gives the online text, ", ", the succeeded
	 * text and ", ". Mount states outside 0 to 3 add nothing.
	 */
	public String getStatusString() {
		String ret = "";
		if (realSMS.isOnline())
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusOnline") + ", ";
		else
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusOffline") + ", ";
		if (realSMS.getMountState() == 0) // mountState - 0 creating 1 succeeded 2 failed 3 data maybe suspect
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusCreating") + ", ";
		else if (realSMS.getMountState() == 1)
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusSucceded") + ", ";
		else if (realSMS.getMountState() == 2)
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusFailed") + ", ";
		else if (realSMS.getMountState() == 3)
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusDataMaybeSuspect") + ", ";
		if (realSMS.isInconsistencies())
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusInconsistencies") + ", ";
		if (realSMS.isRecoveredButDataSuspected()) {
			ret +=
				dummyDevice.mainFrame.getProperty(
					"configSnapshot_smsStatusInconsistenciesRecovered") + ", ";
		}
		return ret;
	}

	/**
	 * Each entry is an int[4] of physical channel number, SCSI id, LUN number, and filter index
	 * (-1 for a normal LUN). Primary ids are visited before secondary ids on each channel.
	 */
	public Vector getLunMap() {
		int i, j;
		Vector mapTo = new Vector();
		for (Iterator chls = dummyDevice.HCs.entrySet().iterator();
			 chls.hasNext(); ) {
			Map.Entry e = (Map.Entry)chls.next();
			DummyChannel chl = (DummyChannel)e.getValue();
			// Channels with no primary and no secondary SCSI ids are skipped.
			if (chl.pscsiid.isEmpty() && chl.sscsiid.isEmpty())
				;
			else {
				DummySCSIID[] pids = new DummySCSIID[chl.pscsiid.size()],
					sids = new DummySCSIID[chl.sscsiid.size()];
				chl.pscsiid.values().toArray(pids);
				chl.sscsiid.values().toArray(sids);

				DummySCSIID scsi;
				// j runs across both arrays: indexes below the primary count read pids, the rest
				// read sids.
				for (j = 0; j < chl.pscsiid.size() + chl.sscsiid.size(); j++) {
					scsi = null;
					if (j < chl.pscsiid.size())
						scsi = pids[j];
					else
						scsi = sids[j - chl.pscsiid.size()];

					// lowlun and maxlun are both inclusive bounds.
					for (i = DummySCSIID.lowlun;
						 i <= DummySCSIID.maxlun; i++) {
						DummyLun lun = scsi.dummylun[i];
						if (lun.mapped) {
							if (lun.extended) {
								int fIdx = 0;
								Iterator filters = lun.Filters.iterator();
								while (filters.hasNext()) {
									DummyFilter filter = (DummyFilter)
										filters.next();
									// A filter matches when either its drive id or its volume id
									// equals this SMS's LD/LV id and its partition also matches.
									if ( (filter.logicalDriveId ==
										  realSMS.getLdLvId() ||
										  filter.
														 logicalVolumeId ==
														 realSMS.
														 getLdLvId()) &&
										filter.partitionNo ==
										realSMS.getPartitionIndex()) {
										boolean found = false;
										Iterator it = dummyDevice.BATs.values().
											iterator();
										while (it.hasNext()) {
											DummyBAT bat = (DummyBAT)it.next();
											if (bat.realBAT.getBATUid() ==
												realSMS.getAffLogicalMediaId()) {
												found = true;
												break;
											}
										}
										// Filter matches are dropped when a source BAT exists for
										// this SMS; normal LUN matches below get no such check.
										if (!found) {
											int[] data = new int[4];
											data[0] =
												chl.getChannelPhysicalNum();
											data[1] = scsi.scsiid;
											data[2] = lun.lunno;
											data[3] = fIdx;
											mapTo.add(data);
										}
									}
									// fIdx advances for every filter, matched or not, so it
									// records the filter's position in lun.Filters.
									fIdx++;
								}
							}
							else { // Normal LUN
								if ( (lun.logicalDriveID == realSMS.getLdLvId() ||
									  lun.
											   logicalVolumeID == realSMS.getLdLvId()) &&
									lun.partitionno == realSMS.getPartitionIndex()) {
									int[] data = new int[4];
									data[0] = chl.getChannelPhysicalNum();
									data[1] = scsi.scsiid;
									data[2] = lun.lunno;
									data[3] = -1;
									mapTo.add(data);
								}
							}
						}
					}
				}
			}
		}
		return mapTo;
	}

}
