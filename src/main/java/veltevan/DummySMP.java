package veltevan;

import autoraidclass.AgentException;
import autoraidclass.EIException;
import autoraidclass.dataService.SMP;

/**
 * The GUI's model of a mirror pair (SMP): a source SMS mirrored (or copied, when update tracking
 * is disabled) to a destination SMS.
 */
public class DummySMP
{
    DummyDevice dummyDevice;
    public SMP realSMP;
    /** Set while the pair is being deleted, and after it is gone. */
    public boolean deleting = false;

    public DummySMP(DummyDevice dummyDevice, SMP realSMP)
    {
        this.dummyDevice = dummyDevice;
        this.realSMP = realSMP;
    }

    /**
     * Creates a pair from src to dest on the device, a mirror or (copy) a volume copy, and starts
     * its sync. Both SMS rows are brought up to date.
     */
    public static DummySMP create(DummySMS src, DummySMS dest, boolean copy, DummyDevice dummyDevice) throws
        AgentException, EIException
    {
        DummySMP smp = new DummySMP(dummyDevice, dummyDevice.realDevice.createAndGetSMP(src.realSMS.getSMSUid(),
            dest.realSMS.getSMSUid(), copy));
        dummyDevice.SMPs.put(Long.toHexString(smp.realSMP.getSMPUid()), smp);
        src.initModels();
        dest.initModels();
        return smp;
    }

    /**
     * Deletes the pair on the device and in the model; its SMSs stay. The panes remove the pair's
     * rows themselves, and still read their selection afterwards, so no table is changed here.
     */
    public void delMe() throws AgentException, EIException
    {
        deleting = true;
        try
        {
            realSMP.delMe();
        }
        catch (AgentException | EIException e)
        {
            deleting = false;
            throw e;
        }
        dummyDevice.SMPs.remove(Long.toHexString(realSMP.getSMPUid()));
    }

    public void reSync() throws AgentException, EIException
    {
        realSMP.reSync();
    }

    public void startCopy() throws AgentException, EIException
    {
        realSMP.startCopy();
    }

    public void splitOff() throws AgentException, EIException
    {
        realSMP.splitOff();
    }

    public DummySMS getSrcSMS()
    {
        return dummyDevice.getSMS(realSMP.getSrcSMSUid());
    }

    public DummySMS getDestSMS()
    {
        return dummyDevice.getSMS(realSMP.getDstSMSUid());
    }

    public boolean isScheduledVolMirror()
    {
        return isScheduledVolCopy();
    }

    public boolean isScheduledVolCopy()
    {
        return dummyDevice.isSMPVolumeCopySchedule(realSMP.getSMPUid()) != null;
    }

    /** Syncing (with its progress), paused, split, synced or not yet synced. */
    public String getStatusString()
    {
        MainFrame f = dummyDevice.mainFrame;
        if (realSMP.syncIsInProgress())
            return f.getProperty("SplitMirror_SMPTable_SyncInProgress") + " (" + (realSMP.getTotalNumberBlksToSync() == 0 ? 0
                : realSMP.getNumberBlksAlreadySync() * 100 / realSMP.getTotalNumberBlksToSync()) + "%)";
        if (realSMP.syncIsPaused())
            return f.getProperty("SplitMirror_SMPStatus_Paused");
        if (realSMP.isVolSplit())
            return f.getProperty("SplitMirror_SMPStatus_Split");
        return f.getProperty(realSMP.getSyncCompleteTime() != 0 ? "SplitMirror_SMPStatus_Synced"
            : "SplitMirror_SMPStatus_NotSynced");
    }
}
