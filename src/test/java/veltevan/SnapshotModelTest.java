package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;

import autoraidclass.dataService.BAS;
import autoraidclass.dataService.SMP;
import veltevan.job.JobCreater;
import veltevan.job.JobKeyObject;

/**
 * The snapshot model rules that the split-mirror and volume-copy jobs rest on, on the default
 * stand-in controller: a synced mirror pair and a complete volume copy.
 */
class SnapshotModelTest
{
    MainFrame frame = new MainFrame("localhost");
    DummyDevice dev = frame.getCurrentDevice();

    DummySMP pair(boolean copy)
    {
        for (DummySMP smp : dev.SMPs.values())
            if (smp.realSMP.disableUpdateTracking() == copy)
                return smp;
        return null;
    }

    @Test
    void canDoOpCodes() throws Exception
    {
        DummySMP mirror = pair(false);
        DummySMS src = mirror.getSrcSMS(), dest = mirror.getDestSMS();
        assertEquals(DummySMS.STATUS_OK, src.canDoOp("createPairAndSync", 1));
        assertEquals(DummySMS.STATUS_DEST_NOT_SPLIT, dest.canDoOp("map", -1));
        mirror.splitOff();
        assertEquals(DummySMS.STATUS_OK, dest.canDoOp("map", -1));
        mirror.reSync();
        assertEquals(DummySMS.STATUS_IS_SYNCING, src.canDoOp("createPairAndSync", 1));
        assertEquals(DummySMS.STATUS_OK, src.canDoOp("createPairAndSync", 2));
        // pairs from this source up to 8, then pairs of the device up to 16
        for (int i = 0; i < 14; i++)
        {
            long srcUid = i < 7 ? src.realSMS.getSMSUid() : i;
            dev.SMPs.put("t" + i, new DummySMP(dev, new SMP(dev.realDevice, 100 + i, srcUid, 200 + i, false)));
            if (i == 6)
                assertEquals(DummySMS.STATUS_SRC_TO_DEST_LIMIT, src.canDoOp("createPairAndSync", 2));
        }
        assertEquals(DummySMS.STATUS_SMP_SYSTEM_LIMIT, pair(true).getSrcSMS().canDoOp("createPairAndSync", 2));
    }

    @Test
    void initModelsKeepsRowsInPlace() throws Exception
    {
        // a volume copy whose destination has a snapshot set leaves the copy table and stays out
        DummySMP copy = pair(true);
        DummySMS copyDest = copy.getDestSMS();
        DummySAS sas = dev.SASs.values().iterator().next();
        sas.belongBAS.add(new DummyBAS(dev, new BAS(dev.realDevice, 99, sas.realSAS.getSASUid(),
            copyDest.realSMS.getLdLvId(), copyDest.realSMS.getPartitionIndex())));
        for (int i = 0; i < 2; i++)
        {
            copyDest.initModels();
            assertEquals(0, dev.tabmodCopySMS.getRowCount());
        }

        // the copy's SMSs become plain rows below the mirror's source, and stay where they are
        copy.delMe();
        assertEquals(3, dev.tabmodSMS.getRowCount());
        DummySMS plain = (DummySMS) dev.tabmodSMS.getValueAt(1, 0);
        plain.initModels();
        assertSame(plain, dev.tabmodSMS.getValueAt(1, 0));
        assertEquals(String.class, dev.tabmodSMS.getValueAt(2, 4).getClass());
    }

    @Test
    void copyRowKeepsTheIdThatDeleteMatches() throws Exception
    {
        DummySMS dest = pair(true).getDestSMS();
        dest.update();
        assertEquals(1, dev.tabmodCopySMS.getRowCount());
        assertEquals(dest.realSMS.getSMSIdString(), dev.tabmodCopySMS.getValueAt(0, 4));
    }

    @Test
    void jobPoolAddsOnceAndFinishesWithTheSync() throws Exception
    {
        ArrayList<JobKeyObject> finished = new ArrayList<JobKeyObject>();
        JobCreater creater = new JobCreater()
        {
            public void createPreviousJob()
            {
            }

            public void jobFinish(JobKeyObject jobKey)
            {
                finished.add(jobKey);
            }

            public void jobAbort(JobKeyObject jobKey)
            {
            }
        };
        DummySMP mirror = pair(false);
        dev.realDevice.syncMillis = 1500;
        mirror.splitOff();
        mirror.reSync();
        long uid = mirror.realSMP.getSMPUid();
        for (int i = 0; i < 2; i++)
            dev.JobPool.addJob(4, "sync", new Date(), new Date(), new JobKeyObject(4, 32, 208, uid, creater), false);
        assertEquals(1, dev.JobPool.jobs.size());
        for (int i = 0; i < 50 && finished.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals(uid, finished.get(0).uid);
        assertFalse(mirror.realSMP.syncIsInProgress());
        assertTrue(dev.JobPool.jobs.isEmpty());
    }
}
