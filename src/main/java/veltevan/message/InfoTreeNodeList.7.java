package veltevan.message;
import autoraidclass.Device;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import veltevan.DummyDevice;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Builds the information tree for the device view, including the volume copy
 * parameter branch and the communication settings branch, from the current
 * device's state.
 */
public class InfoTreeNodeList implements SetTextCall
{
	MainFrame mainFrame;
	CfgInfoObject cfgObj;
	DefaultMutableTreeNode communicationSettingNode;
	DefaultMutableTreeNode volumeCopyParamNode;

	/**
	 * Rebuilds the volume copy branch from scratch for the current device. Every source volume
	 * gets a node with its own properties and one child per destination volume.
	 */
	public void setVolumeVopyNodeData()
	{
		DummyDevice dev = mainFrame.getCurrentDevice();
		DefaultMutableTreeNode targetVol = null;
		// Children are cleared first so that repeated calls replace the branch instead of
		// appending duplicates.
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
				// Besides a disabled update tracking or a schedule, this also needs the pair's
				// source volume to be present and no source BAT.
				if ((dev.isDestSMSOfSMP(sms.realSMS.getSMSUid())) && (sms.getSMP() != null) && (sms.getSMP().getSrcSMS() != null) && ((sms.getSMP().realSMP.disableUpdateTracking()) || (sms.isSMPScheduled())) && (sms.getSrcBAT() == null)) volCopyList.add(sms);
				else srcVolList.add(sms);
			}
			else srcVolList.add(sms);
		}

		for (final Iterator i = srcVolList.iterator(); i.hasNext();)
		{
			final DummySMS srcSMS = (DummySMS) i.next();
			// The cfgObj field is reassigned for every node built. Each tree node keeps its own
			// object, and the field ends up holding the last one created.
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
				// The target label key depends on whether update tracking is disabled on the pair.
				// Both branches require that the pair has no volume copy schedule and is not being
				// deleted.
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

				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_LDLV_Id") + ":", destSMS.realSMS.getLdLvIdString(), "XML_TAG_VolumeSet_LdLv_ID")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_PartitionIdx") + ":", Integer.toString(destSMS.realSMS.getPartitionIndex()), "XML_TAG_VolumeSet_LdLv_Part")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMSTable_SAS_Id") + ":", destSMS.realSMS.getSASIdString(), "XML_TAG_VolumeSet_Container")));
				targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SMPId") + ":", destSMS.getSMP().realSMP.getSMPIdString(), "XML_TAG_VolumeSet_VP_ID")));
				if (destSMS.getSMP() != null)
				{
					// Locale.ENGLISH keeps day and month names in English whatever the default
					// locale is.
					final SimpleDateFormat DATE_FMT = new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
					long time = destSMS.getSMP().realSMP.getCreateTime();
					String strTime = "";
					// A creation time of 0 is shown as an empty string.
					if (time != 0L)
					{
						// Device times are seconds counted from Device.BASETIME. Adding the base
						// and multiplying by 1000 gives the epoch milliseconds that Date expects.
						strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					}
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_CreationTime") + ":", strTime, "XML_TAG_VolumeSet_Create_Time")));

					time = destSMS.getSMP().realSMP.getSplitTime();
					// Split time is judged by the split flag, not by a zero time.
					if (!destSMS.getSMP().realSMP.isVolSplit()) strTime = mainFrame.getProperty("SplitMirror_SMPTable_NotSplit");
					else strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SplitTime") + ":", strTime, "XML_TAG_VolumeSet_Split_Time")));

					time = destSMS.getSMP().realSMP.getSyncCommenceTime();
					// A sync start time of 0 means no sync has been initialised.
					if (time == 0L) strTime = mainFrame.getProperty("SplitMirror_SMPTable_HasNotBeenInit");
					else strTime = DATE_FMT.format(new Date((time + Device.BASETIME) * 1000L));
					targetVol.add(new DefaultMutableTreeNode(new CfgInfoObject(null, mainFrame.getProperty("SplitMirror_SMPTable_SyncCommenceTime") + ":", strTime, "XML_TAG_VolumeSet_Start_Time")));

					time = destSMS.getSMP().realSMP.getSyncCompleteTime();
					// A completion time of 0 means either a sync is running or none has been
					// started. A nonzero time on a paused pair is shown as the pause time.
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
	 * Rebuilds the communication branch: one node per RS-232 port, then one per network entry. The
	 * field layout of each entry is fixed by index.
	 */
	public void setCommunicationNodeData()
	{
		communicationSettingNode.removeAllChildren();
		Vector v = mainFrame.getCurrentDevice().ctlrParameter.getRs232Parameter();
		for (int i = 0; i < v.size(); i++)
		{
			// Index 0 is the terminal emulation flag, where 0 means disabled, and index 1 is the
			// baud rate code.
			int[] rs232 = (int[]) v.elementAt(i);
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("COM"), Integer.toString(i + 1), "XML_TAG_Communication_Rs232");
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(this.cfgObj);
			communicationSettingNode.add(node);
			// Baud rate is stored as a power-of-two code over 300 baud: code 5 gives 300 * 2^5 =
			// 9600, code 7 gives 38400. The double result is truncated to int.
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneBaudRate") + ":", Integer.toString((int) (300.0D * Math.pow(2.0D, rs232[1]))), "XML_TAG_Communication_Rs232_Baudrate");
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneTermEmu") + ":", rs232[0] == 0 ? mainFrame.getProperty("Disabled") : mainFrame.getProperty("Enabled"), "XML_TAG_Communication_Rs232_Emulation");
			child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
		}

		v = mainFrame.getCurrentDevice().ctlrParameter.getNetworkParameter();
		int j = 0;
		int k = 0;
		for (int i = 0; i < v.size(); i++)
		{
			String[] value = (String[]) v.elementAt(i);
			// A non-empty value[3] marks a LAN entry, an empty one a CH entry. Each kind has its
			// own counter starting at 0, so entries LAN, CH, LAN are labelled LAN 0, CH 0, LAN 1.
			// COM ports, by contrast, are numbered from 1.
			this.cfgObj = new CfgInfoObject(null, (!value[3].equals("") ? mainFrame.getProperty("LAN") : mainFrame.getProperty("CH")) + ":", !value[3].equals("") ? Integer.toString(j++) : Integer.toString(k++), "XML_TAG_Communication_Lan");
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(this.cfgObj);
			communicationSettingNode.add(node);
			this.cfgObj = new CfgInfoObject(null, mainFrame.getProperty("cfgParaPaneMacAddr") + ":", value[1], "XML_TAG_Communication_Lan_MacAddr");
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(this.cfgObj);
			node.add(child);
			// Both mode fields must parse as integers, otherwise parseInt throws and the rest of
			// the branch is not built.
			int mode = Integer.parseInt(value[0]);
			int v6mode = Integer.parseInt(value[5]);
			String modeString = "";
			String V6modeString = "";
			if (value[11].equals("0.0.0.0"))
			{
				mode = -1;
				modeString = mainFrame.getProperty("None");
			}
			else if (mode == 0) modeString = mainFrame.getProperty("Static");
			else if (mode == 1) modeString = mainFrame.getProperty("DHCP");
			else if (mode == 2) modeString = mainFrame.getProperty("BOOTP");
			else if (mode == 3) modeString = mainFrame.getProperty("RARP");
			// IPv6 mode 0 counts as disabled only when the IPv6 address, prefix length and gateway
			// are all empty. Any value set shows it as Static. A mode other than 0 or 1 leaves the
			// text empty.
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
				if (mainFrame.getCurrentDevice().realDevice.supportNewIPStruc())
				{
					// The "SlotA " prefix appears only when the device supports redundant IP and
					// the entry is a CH entry (empty value[3]). LAN entries keep the bare label.
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpAddr") + ":", value[11].equals("0.0.0.0") ? mainFrame.getProperty("N/A") : value[11], "XML_TAG_Communication_Lan_IpAddr");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpSubMask") + ":", value[12].equals("0.0.0.0") ? mainFrame.getProperty("N/A") : value[12], "XML_TAG_Communication_Lan_SubMask");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					this.cfgObj = new CfgInfoObject(null, (mainFrame.getCurrentDevice().realDevice.supportRedundantIP() ? (value[3].equals("")) ? "SlotA " : "" : "") + mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[13].equals("0.0.0.0") ? mainFrame.getProperty("N/A") : value[13], "XML_TAG_Communication_Lan_Gateway");
					child = new DefaultMutableTreeNode(this.cfgObj);
					node.add(child);
					// Slot B rows are read from value[17] to value[19] here and value[20] to
					// value[22] below. This path therefore needs at least 23 fields for CH entries
					// on redundant-IP devices.
					if ((mainFrame.getCurrentDevice().realDevice.supportRedundantIP()) && (value[3].equals("")))
					{
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpv6Addr") + ":", value[17].equals("0.0.0.0") ? mainFrame.getProperty("N/A") : value[17], "XML_TAG_Communication_Lan_RedundantIpAddr");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPanePrefixLen") + ":", value[18].equals("0.0.0.0") ? mainFrame.getProperty("N/A") : value[18], "XML_TAG_Communication_Lan_RedundantSubMask");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
						this.cfgObj = new CfgInfoObject(null, "SlotB " + mainFrame.getProperty("cfgParaPaneIpGeteway") + ":", value[19].equals("0.0.0.0") ? mainFrame.getProperty("N/A") : value[19], "XML_TAG_Communication_Lan_RedundantGateway");
						child = new DefaultMutableTreeNode(this.cfgObj);
						node.add(child);
					}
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
}
