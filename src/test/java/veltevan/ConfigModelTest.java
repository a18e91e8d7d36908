package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import autoraidclass.EIException;
import veltevan.message.JOptionPanel;

/**
 * The rules of the host LUN map and of shutdown that the info tree and the snapshot panes rest on,
 * through the GUI's configuration model on the stand-in controller.
 */
class ConfigModelTest
{
    MainFrame frame = new MainFrame("localhost");
    ArrayList<String> shown = new ArrayList<String>();
    DummyDevice dev;

    ConfigModelTest()
    {
        frame.msg = new JOptionPanel(frame)
        {
            public void showMessageDialog(String message, String title, int type)
            {
                shown.add(message);
            }
        };
        dev = frame.getCurrentDevice();
    }

    @Test
    void lunMapAddAndRemove()
    {
        DummyChannel chl = dev.HCs.get(0);
        DummySCSIID sid = chl.sscsiid.get(113);
        DummyLD ld = dev.getLd(0x5B90C7D4);
        assertTrue(sid.addlun(2, ld, chl.logicalNum, 1, false));
        assertEquals(ld.getId(), sid.dummylun[2].logicalDriveID);
        assertEquals(40000, sid.dummylun[2].size);
        // a mapped LUN, a logical drive inside a volume and a missing partition are refused
        assertFalse(sid.addlun(2, ld, chl.logicalNum, 0, false));
        assertFalse(sid.addlun(3, dev.getLd(0x1C04B5E2), chl.logicalNum, 0, false));
        assertFalse(sid.addlun(3, ld, chl.logicalNum, 2, false));
        assertEquals(1, ld.getMapCount());

        sid.removelun(2, chl.logicalNum, 0, frame);
        assertEquals(1, shown.size());
        sid.removelun(2, chl.logicalNum, 1, frame);
        assertFalse(sid.dummylun[2].mapped);
        assertEquals(0, ld.getMapCount());
    }

    @Test
    void lunFilterAddAndRemove() throws Exception
    {
        DummyChannel chl = dev.HCs.get(0);
        DummySCSIID pid = chl.pscsiid.get(112);
        DummyLV lv = dev.getLv(0x3E71A9C4);
        DummyLun lun = pid.dummylun[1];
        assertTrue(lun.extended);
        pid.addFilter(1, lv, chl.logicalNum, 1, new DummyFilter(0, lv.getId(), 1, 0L, 50000L, "B",
            "210000E08B0A1B2D", "FFFFFFFFFFFFFFFF", 1, 1, false));
        assertEquals(2, lun.Filters.size());
        assertEquals(50000, lun.Filters.get(1).offset);
        // a plain-mapped LUN, and a host that already has a filter on the LUN, are refused
        assertThrows(EIException.class, () -> pid.addFilter(0, lv, chl.logicalNum, 0, lun.Filters.get(0)));
        assertThrows(EIException.class, () -> pid.addFilter(1, lv, chl.logicalNum, 0, lun.Filters.get(0)));

        assertTrue(lun.removefilter(chl.logicalNum, 112, 0, lun.Filters.get(0)));
        assertEquals("B", lun.Filters.get(0).groupname);
        assertTrue(lun.removefilter(chl.logicalNum, 112, 0, lun.Filters.get(0)));
        assertFalse(lun.mapped);
    }

    @Test
    void shutdownRefusals() throws Exception
    {
        DummyLD inVolume = dev.getLd(0x1C04B5E2);
        assertFalse(inVolume.canDoOp("shutdown"));
        assertThrows(EIException.class, inVolume::setShutdown);

        DummyLV lv = dev.getLv(0x3E71A9C4);
        assertEquals(1, lv.setShutdown());
        assertEquals(0, lv.setShutdown());
        assertTrue(lv.realLV.isShutdown());
        assertEquals(1, lv.getCodeOfCanDoOp("lv_shutdown"));
        assertEquals(0, lv.setShutdown());
    }
}
