/*
 * Drives the split-mirror pane of a MainFrame through its popup action handlers. It selects rows
 * in the source and destination tables on the event thread, as clicks would, then checks the pair,
 * its SMS entries, the job pool and the table models of the frame's device model. Dialogs a job
 * opens are answered ahead of time by whenShown or answerName on a background thread. Confirm
 * questions come from msg, which says yes unless a test queues another answer. Jobs that run
 * behind a dialog that is not modal are awaited with waitFor before the checks.
 */
package veltevan.snapshot;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import autoraidclass.DeviceSnapshot;
import veltevan.DummyLdLv;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.hostlun.HostLunMapFrame;

/**
 * The split-mirror pane as the main window builds it, on the default stand-in controller (a synced,
 * unsplit mirror pair and a complete volume copy). The licence gate keeps the gated items off, so
 * their jobs start at the pane's action handlers.
 */
class SplitMirrorPaneTest extends PaneTestBase
{
    /**
     * The pane the frame built; the base constructor has set its msg to the shared answers.
     */
    SplitMirrorPane pane = frame.splitMirrorPane;
    /**
     * The pair whose update tracking is not disabled, which is the mirror rather than the volume
     * copy.
     */
    DummySMP mirror = pair(false);

    /** Selects the mirror's source row, as a click on it does. */
    void selectSource() throws Exception
    {
        onEdt(() -> {
            // Matches by identity: the first column holds the model's SMS objects themselves.
            for (int i = 0; i < pane.SMSTable.getRowCount(); i++)
                if (pane.SMSTable.getValueAt(i, 0) == mirror.getSrcSMS())
                    pane.SMSTable.changeSelection(i, 0, false, false);
        });
    }

    /** Selects the mirror's source row, then its destination row. */
    void selectMirror() throws Exception
    {
        selectSource();
        // Row 0 of the destination table, filled for the selected source, holds the mirror's
        // destination.
        onEdt(() -> pane.belongSMSTable.changeSelection(0, 0, false, false));
        assertSame(mirror.getDestSMS(), pane.selectedDestSMS);
    }

    void dest(String command) throws Exception
    {
        // Calls the handler directly with the command string, as the popup item would, so disabled
        // items do not matter.
        onEdt(() -> pane.jPopupMenuBelongSMS_actionPerformed(cmd(command)));
    }

    void src(String command) throws Exception
    {
        onEdt(() -> pane.jPopupMenuSMS_actionPerformed(cmd(command)));
    }

    @Test
    void createVolumeMirror() throws Exception
    {
        ((DeviceSnapshot) device).createMillis = 0;
        // The gated create item stays off; the job is started through the handler instead.
        assertFalse(pane.jMenuItem17.isEnabled());
        src("createVolMirror");
        // Source volume 0 partition 1, destination volume 1 partition 0, in the LDs-then-LVs order
        // of volume().
        create(pane.createSMSFrame, 0, 1, 1, 0);
        DummySMS src = sms(0, 1), dest = sms(1, 0);
        DummySMP smp = dest.getSMP();
        assertSame(src, smp.getSrcSMS());
        assertFalse(smp.realSMP.disableUpdateTracking());
        // The new mirror is syncing, and the pool holds one job.
        assertTrue(smp.realSMP.syncIsInProgress());
        assertEquals(1, dev.JobPool.jobs.size());
        // The last row is the new source; selecting it fills the destination model with its single
        // pair.
        onEdt(() -> pane.SMSTable.changeSelection(pane.SMSTable.getRowCount() - 1, 0, false, false));
        assertSame(src, pane.selectedSMS);
        assertEquals(smp.realSMP.getDstSMSIdString(), dev.tabmodDestSMS.getValueAt(0, 3));
        assertEquals(1, dev.tabmodDestSMS.getRowCount());
    }

    @Test
    void resyncAddsOneJobUntilTheSyncCompletes() throws Exception
    {
        selectMirror();
        dest("startSync");
        assertTrue(mirror.realSMP.syncIsInProgress());
        // After createPreviousJob the pool still holds a single job, created by this pane.
        pane.createPreviousJob();
        assertEquals(1, dev.JobPool.jobs.size());
        assertSame(pane, dev.JobPool.jobs.get(0).key.creater);
        ((DeviceSnapshot) device).syncMillis = 0;
        // Polls for up to 5 s until the finished sync clears the pool.
        for (int n = 0; n < 50 && !dev.JobPool.jobs.isEmpty(); n++)
            Thread.sleep(100);
        assertTrue(dev.JobPool.jobs.isEmpty());
        assertFalse(mirror.realSMP.syncIsInProgress());
    }

    @Test
    void splitOffThenPauseAndContinue() throws Exception
    {
        selectMirror();
        dest("splitOff");
        // The split runs behind a dialog that is not modal yet, so the check waits for it.
        waitFor(() -> mirror.realSMP.isVolSplit());
        assertTrue(mirror.realSMP.isVolSplit());
        // A resync first gives a running sync to pause.
        mirror.reSync();
        dest("pauseSync");
        assertTrue(mirror.realSMP.syncIsPaused());
        dest("contiSync");
        assertTrue(mirror.realSMP.syncIsInProgress());
    }

    @Test
    void nameAndPriority() throws Exception
    {
        selectMirror();
        // Queued before the command because the dialog is modal and would block the call on the
        // event thread; entry 2 is stored as priority 5.
        answerName("Backup", 2, true);
        dest("namingSMP");
        assertEquals("Backup", mirror.realSMP.getName());
        assertEquals(5, mirror.realSMP.getPriority());
    }

    @Test
    void deleteMirror() throws Exception
    {
        selectMirror();
        dest("deleteSMP");
        assertFalse(dev.SMPs.containsValue(mirror));
        // Gone both from the frame's model map and from the device's own pair list.
        assertTrue(((DeviceSnapshot) device).getSMPs().stream().noneMatch(s -> s == mirror.realSMP));
        assertEquals(0, dev.tabmodDestSMS.getRowCount());
    }

    @Test
    void deleteSourceOfAnOrphanDeletesItsPairToo() throws Exception
    {
        DummySMS src = mirror.getSrcSMS();
        selectMirror();
        // Removing the destination leaves the mirror without one before its source is deleted.
        mirror.getDestSMS().delMe();
        src("deleteSMS");
        // The second message is the question about also shutting the pair down; it is answered
        // yes, so both the source and the pair go.
        assertEquals(text("SplitMirror_Msg_askDelVSwithShutdownVP") + " ?", msg.shown.get(1));
        assertNull(dev.getSMS(src.realSMS.getSMSUid()));
        assertFalse(dev.SMPs.containsValue(mirror));
    }

    @Test
    void shutDownSourceVolume() throws Exception
    {
        selectMirror();
        DummyLdLv lv = (DummyLdLv) mirror.getSrcSMS().getLdLv();
        src("shutdownSrcLd");
        // The third message, the success text, marks the end of the shutdown.
        waitFor(() -> msg.shown.size() == 3);
        assertTrue(lv.isShutdown());
        assertEquals(text("maintainLdPanel_LvMsg_ShutdownCmdOk"), msg.shown.get(msg.shown.size() - 1));
    }

    /** The selected source row: the invalid-data renderer's white text on the same colours as its other cells. */
    @Test
    void selectedRowReadsAlike() throws Exception
    {
        selectSource();
        int row = pane.SMSTable.getSelectedRow();
        // prepareRenderer gives the components as the table would paint them in the selected row.
        java.awt.Component id = pane.SMSTable.prepareRenderer(pane.SMSTable.getCellRenderer(row, 0), row, 0);
        java.awt.Component state = pane.SMSTable.prepareRenderer(pane.SMSTable.getCellRenderer(row, 2), row, 2);
        assertEquals(java.awt.Color.WHITE, state.getForeground());
        assertEquals(state.getForeground(), id.getForeground());
        assertEquals(state.getBackground(), id.getBackground());
    }

    /** The host LUN map view lists the map and unmap done in this pane. */
    @Test
    void mapAndUnmapSourceVolume() throws Exception
    {
        // Shown first so its table exists and is the view on screen when mapping changes it.
        onEdt(() -> frame.showView(frame.hostLunNode));
        // The LUN table is the view of the scroll pane that is the panel's first component.
        javax.swing.JTable lun = (javax.swing.JTable) ((javax.swing.JScrollPane) frame.hostlunpanel.getComponent(0)).getViewport().getView();
        assertSame(frame.hostlunpanel, frame.actionViewPane.getViewport().getView());
        int rows = lun.getRowCount();
        selectMirror();
        DummySMS src = mirror.getSrcSMS();
        // Answers the map frame before the handler opens it.
        whenShown(HostLunMapFrame.class, f -> f.jButton5.doClick());
        src("hostLunMapA");
        assertEquals(1, src.getLunMap().size());
        assertEquals(rows + 1, lun.getRowCount());
        java.util.List<Object> volumes = new java.util.ArrayList<>();
        for (int i = 0; i < lun.getRowCount(); i++)
            volumes.add(lun.getValueAt(i, 3) + " / " + lun.getValueAt(i, 4));
        // Columns 3 and 4 hold the volume as "LV id" and its partition.
        assertTrue(volumes.contains("LV " + src.realSMS.getLdLvIdString() + " / " + src.realSMS.getPartitionIndex()), volumes.toString());
        selectSource();
        // The first item of the map submenu unmaps the single entry.
        src(pane.jmenuLunMap.getItem(0).getActionCommand());
        assertEquals(0, src.getLunMap().size());
        assertEquals(rows, lun.getRowCount());
    }

    /** Map and unmap leave both popups once no row is selected. */
    @Test
    void mapItemsFollowTheSelection() throws Exception
    {
        selectMirror();
        assertSame(pane.jPopupMenuSMS, pane.jmenuLunMap.getParent());
        assertSame(pane.jPopupMenuBelongSMS, pane.jmenuLunMap1.getParent());
        onEdt(() -> pane.belongSMSTable.clearSelection());
        // A popup item that was taken out of its menu has no parent.
        assertNull(pane.jMenuItem38.getParent());
        assertNull(pane.jmenuLunMap1.getParent());
        onEdt(() -> pane.SMSTable.clearSelection());
        assertNull(pane.selectedSMS);
        assertNull(pane.jMenuItem15.getParent());
        assertNull(pane.jmenuLunMap.getParent());
    }

    @Test
    void refusals() throws Exception
    {
        selectMirror();
        // a name over 16 characters
        answerName("ABCDEFGHIJKLMNOPQ", 0, true);
        dest("namingSMP");
        assertEquals("Mirror1", mirror.realSMP.getName());
        // remove(0) takes each message as it is checked, so later checks start from an empty list.
        assertEquals(text("SplitMirror_Msg_VMNaming2Long") + " !", msg.shown.remove(0));
        // cancelled with a long name: no warning
        answerName("ABCDEFGHIJKLMNOPQ", 0, false);
        dest("namingSMP");
        assertTrue(msg.shown.isEmpty());
        // the destination of an unsplit mirror: its shutdown is refused, its map items are off
        dest("shutdownDestLd");
        assertEquals(text("maintainLdPanel_LdMsg_ShutdownNotSplit") + " .", msg.shown.remove(0));
        // The destination's map items are disabled as well.
        assertFalse(pane.jMenuItem38.isEnabled());
        // resync of a pair that is syncing
        mirror.reSync();
        dest("startSync");
        assertEquals(text("SplitMirror_Msg_SyncingCannotSync") + " !", msg.shown.remove(0));
        // a second mirror from a source that is syncing
        src("createVolMirror");
        // From volume 3 partition 1 onto volume 1 partition 0; the refusal comes from a job, hence
        // the wait.
        create(pane.createSMSFrame, 3, 1, 1, 0);
        waitFor(() -> !msg.shown.isEmpty());
        assertEquals(text("CreateSplitMirror_Msg_CannotCreate1") + " !", msg.shown.remove(0));
        // Refused, so no SMS was made on volume 1 partition 0.
        assertNull(sms(1, 0));
        // no to the delete question
        msg.answers.add(JOptionPane.NO_OPTION);
        dest("deleteSMP");
        assertTrue(dev.SMPs.containsValue(mirror));
    }
}
