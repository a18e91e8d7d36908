package veltevan.snapshot;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import autoraidclass.DeviceSnapshot;
import veltevan.DummyLdLv;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.hostlun.HostLunMapFrame;

/**
 * The volume-copy pane as the main window builds it, on the default stand-in controller (a complete
 * volume copy). The licence gate keeps create and pause/continue off, so those jobs start at the
 * pane's action handler.
 */
class VolumeCopyPaneTest extends PaneTestBase
{
    VolumeCopyPane pane = frame.volumeCopyPane;
    DummySMP copy = pair(true);

    void select() throws Exception
    {
        onEdt(() -> {
            pane.copySMSTable.changeSelection(0, 0, false, false);
            pane.copySMSTable_mouseClicked(null);
        });
        assertSame(copy.getDestSMS(), pane.selectedCopySMS);
    }

    void run(String command) throws Exception
    {
        onEdt(() -> pane.jPopupMenuCopySMS_actionPerformed(cmd(command)));
    }

    @Test
    void createVolumeCopy() throws Exception
    {
        ((DeviceSnapshot) device).createMillis = 0;
        select();
        assertFalse(pane.jMenuItem43.isEnabled());
        run("createCopy");
        create(pane.createSMSFrame, 0, 1, 1, 0);
        DummySMP smp = sms(1, 0).getSMP();
        assertSame(sms(0, 1), smp.getSrcSMS());
        assertTrue(smp.realSMP.disableUpdateTracking());
        assertSame(sms(1, 0), dev.tabmodCopySMS.getValueAt(1, 0));
    }

    @Test
    void deleteCopy() throws Exception
    {
        DummySMS src = copy.getSrcSMS();
        // a row that the model's update path has rewritten
        copy.getDestSMS().update();
        select();
        run("deleteCopy");
        assertFalse(dev.SMPs.containsValue(copy));
        assertEquals(0, dev.tabmodCopySMS.getRowCount());
        // a source that is no snapshot image stays
        assertSame(src, dev.getSMS(src.realSMS.getSMSUid()));
    }

    @Test
    void pauseAndContinue() throws Exception
    {
        copy.startCopy();
        select();
        run("pauseSync");
        assertTrue(copy.realSMP.syncIsPaused());
        run("contiSync");
        assertTrue(copy.realSMP.syncIsInProgress());
    }

    @Test
    void nameAndPriority() throws Exception
    {
        select();
        answerName("Nightly", 3, true);
        run("namingSMP");
        assertEquals("Nightly", copy.realSMP.getName());
        assertEquals(7, copy.realSMP.getPriority());
    }

    @Test
    void shutDownCompleteCopy() throws Exception
    {
        select();
        assertTrue(pane.jMenuItem42.isEnabled());
        DummyLdLv lv = (DummyLdLv) copy.getDestSMS().getLdLv();
        run("shutdownDestLd");
        // the volume is mapped: a second question
        assertEquals(text("maintainLdPanel_LdMsg_AskShutdownMappedLV"), msg.shown.get(1));
        assertTrue(lv.isShutdown());
    }

    @Test
    void mapAndUnmapCopy() throws Exception
    {
        DummySMS dest = copy.getDestSMS();
        int before = dest.getLunMap().size();
        select();
        whenShown(HostLunMapFrame.class, f -> f.jButton5.doClick());
        run("hostLunMapB");
        assertEquals(before + 1, dest.getLunMap().size());
        select();
        run(pane.jmenuLunMap.getItem(before).getActionCommand());
        assertEquals(before, dest.getLunMap().size());
    }

    /** Map and unmap leave the popup for a scheduled copy and with no selection. */
    @Test
    void mapItemsFollowTheSelection() throws Exception
    {
        select();
        assertSame(pane.jPopupMenuCopySMS, pane.jMenuItem45.getParent());
        ((DeviceSnapshot) device).volCopySchedules.put(copy.realSMP.getSMPUid(), new ndmp.data.Schedule());
        select();
        assertNull(pane.jMenuItem45.getParent());
        assertNull(pane.jmenuLunMap.getParent());
        ((DeviceSnapshot) device).volCopySchedules.clear();
        select();
        onEdt(() -> pane.copySMSTable.clearSelection());
        assertNull(pane.selectedCopySMS);
        assertNull(pane.jMenuItem45.getParent());
        assertNull(pane.jmenuLunMap.getParent());
    }

    @Test
    void refusals() throws Exception
    {
        select();
        answerName("ABCDEFGHIJKLMNOPQ", 0, true);
        run("namingSMP");
        assertEquals("Copy1", copy.realSMP.getName());
        assertEquals(text("SplitMirror_Msg_VCNaming2Long") + " !", msg.shown.remove(0));
        // a copy that is not complete cannot be shut down
        copy.startCopy();
        select();
        assertFalse(pane.jMenuItem42.isEnabled());
        // a paused copy whose source is gone cannot resume: no pause/continue
        copy.realSMP.pauseSync();
        copy.getSrcSMS().delMe();
        select();
        assertFalse(pane.jMenuItem44.isEnabled());
    }
}
