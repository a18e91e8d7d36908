package veltevan.job;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import tool.Tool;
import veltevan.DummyDevice;
import veltevan.DummySMP;

/**
 * The device's running jobs (pair syncs), one per key. A timer refreshes each job's pair from the
 * controller and tells the job's creator when the sync has completed (jobFinish) or the pair is
 * gone (jobAbort); a paused sync stays in the pool.
 */
public class JobPool
{
    public static class Job
    {
        public int type;
        public String description;
        public Date start;
        public Date predictEnd;
        public JobKeyObject key;
        public boolean abortable;
    }

    DummyDevice device;
    public ArrayList<Job> jobs = new ArrayList<Job>();
    Timer timer = new Timer(1000, e -> poll());

    public JobPool(DummyDevice device)
    {
        this.device = device;
    }

    /** Adds the job unless one with an equal key is already in the pool. */
    public synchronized void addJob(int type, String description, Date start, Date predictEnd, JobKeyObject key,
                                    boolean abortable)
    {
        for (Job j : jobs)
            if (j.key.equals(key))
                return;
        Job j = new Job();
        j.type = type;
        j.description = description;
        j.start = start;
        j.predictEnd = predictEnd;
        j.key = key;
        j.abortable = abortable;
        jobs.add(j);
        timer.start();
    }

    synchronized void poll()
    {
        for (Iterator<Job> i = jobs.iterator(); i.hasNext(); )
        {
            JobKeyObject key = i.next().key;
            DummySMP smp = null;
            for (DummySMP s : device.SMPs.values())
                if (s.realSMP.getSMPUid() == key.uid)
                    smp = s;
            try
            {
                if (smp != null)
                    device.realDevice.refreshEIObjectData(smp.realSMP);
                if (smp == null)
                {
                    i.remove();
                    key.creater.jobAbort(key);
                }
                else if (!smp.realSMP.syncIsInProgress() && !smp.realSMP.syncIsPaused())
                {
                    i.remove();
                    key.creater.jobFinish(key);
                    repaint(device.tabmodDestSMS);
                    repaint(device.tabmodCopySMS);
                }
            }
            catch (Exception e)
            {
                Tool.printDebugMsg(e);
            }
        }
        if (jobs.isEmpty())
            timer.stop();
    }

    /** Redraws the rows (their renderers read the pairs) and keeps the selection. */
    static void repaint(DefaultTableModel model)
    {
        if (model.getRowCount() > 0)
            model.fireTableRowsUpdated(0, model.getRowCount() - 1);
    }
}
