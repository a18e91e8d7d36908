package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import autoraidclass.dataService.BAS;
import autoraidclass.dataService.SMP;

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
        DummySMS copySrc = copy.getSrcSMS();
        copy.delMe();
        copySrc.initModels();
        copyDest.initModels();
        assertEquals(3, dev.tabmodSMS.getRowCount());
        DummySMS plain = (DummySMS) dev.tabmodSMS.getValueAt(1, 0);
        plain.initModels();
        assertSame(plain, dev.tabmodSMS.getValueAt(1, 0));
    }
}
