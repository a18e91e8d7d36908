/*
 * Lets the user pick a source (and in mode 2 a target) logical drive or volume plus a partition,
 * then creates an SMS or a pair on a background worker while a modal freeze dialog blocks the
 * window. show fills both lists and sets mode and mirrorCopy before the dialog appears, and OK
 * reads them. create reuses an SMS already on the chosen volume and partition or makes one. In
 * mode 2 it asks the source SMS whether the pair may be made and removes a source SMS it just
 * created if not. A successful pair refreshes the pane's target table and registers running jobs.
 */
package veltevan.snapshot;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.borland.jbcl.control.GroupBox;

import tool.SwingWorker;
import tool.Tool;
import veltevan.DummyDevice;
import veltevan.DummyLdLv;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.MainFrame;
import veltevan.hostlun.LdLabelPanel;
import veltevan.hostlun.PartitionPanel;

/**
 * Creates snapshot/mirror volumes (SMS) and pairs (SMP) on chosen logical drives or volumes.
 * show(1, 1, 0) creates one SMS on the source volume. show(2, 1, n) creates a pair from the source
 * volume to the target volume, each side's SMS taken from the volume if it has one, else created:
 * n = 1 a volume mirror, n = 2 a volume copy (no update tracking), n = 0 a plain pair. The pair
 * starts syncing at once; DummySMS.canDoOp("createPairAndSync", n) is asked first.
 */
public class CreateSplitMirrorFrame extends JDialog
{
    MainFrame parent;
    SplitMirrorPane pane;
    /**
     * 1 creates only the source SMS, 2 creates a pair; read by okButton_actionPerformed and
     * create.
     */
    int mode;
    /**
     * Passed to canDoOp and the title choice; 2 makes DummySMP.create's copy flag true.
     */
    int mirrorCopy;

    /**
     * Two models with the same items, so each side keeps its own selection.
     */
    DefaultListModel srcListModel = new DefaultListModel();
    DefaultListModel destListModel = new DefaultListModel();
    LdLabelPanel srcPanel;
    LdLabelPanel destPanel;
    PartitionPanel srcPartition;
    PartitionPanel destPartition;
    GroupBox groupBoxSrc = new GroupBox();
    GroupBox groupBoxDest = new GroupBox();
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public CreateSplitMirrorFrame(MainFrame parent, SplitMirrorPane pane)
    {
        super(parent);
        this.parent = parent;
        this.pane = pane;
        srcPanel = new LdLabelPanel(parent, srcListModel);
        destPanel = new LdLabelPanel(parent, destListModel);
        srcPartition = new PartitionPanel(parent);
        destPartition = new PartitionPanel(parent);
        groupBoxSrc.setLabel(parent.getProperty("CreateSplitMirror_Source"));
        groupBoxSrc.setLayout(new BorderLayout());
        groupBoxSrc.add(srcPanel, BorderLayout.CENTER);
        groupBoxSrc.add(srcPartition, BorderLayout.SOUTH);
        groupBoxDest.setLabel(parent.getProperty("CreateSplitMirror_Target"));
        groupBoxDest.setLayout(new BorderLayout());
        groupBoxDest.add(destPanel, BorderLayout.CENTER);
        groupBoxDest.add(destPartition, BorderLayout.SOUTH);
        JPanel center = new JPanel(new GridLayout(1, 2, 6, 6));
        center.add(groupBoxSrc);
        center.add(groupBoxDest);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(okCancel(this, okButton, cancelButton, e -> okButton_actionPerformed()),
            BorderLayout.SOUTH);
        // Choosing a volume in either list refills that side's partition box; without this the
        // boxes stay empty.
        srcPartition.follow(srcPanel.listLd);
        destPartition.follow(destPanel.listLd);
    }

    /** The OK and cancel buttons of a dialog: OK runs ok, cancel hides the dialog. */
    static JPanel okCancel(final JDialog dialog, JButton okButton, JButton cancelButton, ActionListener ok)
    {
        // Listeners are added on every call, so each dialog calls okCancel once, from its
        // constructor.
        okButton.addActionListener(ok);
        cancelButton.addActionListener(e -> dialog.setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        return buttons;
    }

    /** Lists the device's logical drives and volumes on both sides and shows the frame. */
    public void show(int mode, int step, int mirrorCopy)
    {
        this.mode = mode;
        this.mirrorCopy = mirrorCopy;
        // Mode 1 always gets the SMS title whatever mirrorCopy is; for example show(2, 1, 2) picks
        // CreateSplitMirror_Title_Copy and show(2, 1, 0) CreateSplitMirror_Title_SMP.
        setTitle(parent.getProperty(mode == 1 ? "CreateSplitMirror_Title_SMS" : mirrorCopy == 1
            ? "CreateSplitMirror_Title_Mirror" : mirrorCopy == 2 ? "CreateSplitMirror_Title_Copy"
            : "CreateSplitMirror_Title_SMP"));
        // Rebuilt on each show so the lists match the current device; logical drives come first,
        // then volumes, in map iteration order.
        srcListModel.removeAllElements();
        destListModel.removeAllElements();
        DummyDevice device = parent.getCurrentDevice();
        for (Iterator i = device.LDs.values().iterator(); i.hasNext(); )
        {
            Object ld = i.next();
            srcListModel.addElement(ld);
            destListModel.addElement(ld);
        }
        for (Iterator i = device.LVs.values().iterator(); i.hasNext(); )
        {
            Object lv = i.next();
            srcListModel.addElement(lv);
            destListModel.addElement(lv);
        }
        // The target side is hidden in mode 1; pack runs after this so the size fits only the
        // visible groups.
        groupBoxDest.setVisible(mode == 2);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    void okButton_actionPerformed()
    {
        final Object srcVol = srcPanel.listLd.getSelectedValue();
        final Object destVol = destPanel.listLd.getSelectedValue();
        // -1 for a volume without partitions; findSMS then matches an SMS whose partition index is
        // -1.
        final int srcPart = srcPartition.getSelectedIndex();
        final int destPart = destPartition.getSelectedIndex();
        if (srcVol == null || (mode == 2 && destVol == null))
        {
            warn("CreateSplitMirror_Msg_ChooseVolume");
            return;
        }
        // Two partitions of one volume are allowed: volume A partition 0 to A partition 1 passes,
        // while 0 to 0, or two partitionless sides (-1 and -1), is refused.
        if (mode == 2 && srcVol == destVol && srcPart == destPart)
        {
            warn("CreateSplitMirror_Msg_SameVolume");
            return;
        }
        setVisible(false);
        // The worker is started before this modal dialog's setVisible(true) below, because that
        // call blocks until the worker hides it.
        parent.m_freezeDlg.setModal(true);
        parent.m_freezeDlg.setMsg(parent.getProperty("operateSnapShot_creatingSMS"));
        new SwingWorker()
        {
            public Object construct()
            {
                try
                {
                    create(srcVol, srcPart, destVol, destPart);
                }
                catch (Exception ex)
                {
                    Tool.printDebugMsg(ex);
                    // Hidden before the error dialog appears; the second hide after the catch has
                    // no further effect.
                    parent.m_freezeDlg.setVisible(false);
                    parent.msg.showMessageDialog(parent.getProperty("CreateSplitMirror_Msg_CreateFailed") + " !",
                        parent.getProperty("notificationDialogTitle_Error"), JOptionPane.ERROR_MESSAGE);
                }
                parent.m_freezeDlg.setVisible(false);
                return this;
            }
        }.start();
        parent.m_freezeDlg.setVisible(true);
    }

    /** Creates the SMS (mode 1) or the pair (mode 2) and brings the panes' tables up to date. */
    void create(Object srcVol, int srcPart, Object destVol, int destPart) throws Exception
    {
        // newSrc records that the SMS was made here, so only such an SMS is deleted when the pair
        // is refused.
        DummySMS src = findSMS(srcVol, srcPart);
        boolean newSrc = src == null;
        if (newSrc)
        {
            src = createSMS(srcVol, srcPart);
        }
        // In mode 1 the work ends once the source SMS exists.
        if (mode == 2)
        {
            int code = src.canDoOp("createPairAndSync", mirrorCopy);
            if (code != DummySMS.STATUS_OK)
            {
                if (newSrc)
                {
                    src.delMe();
                }
                parent.m_freezeDlg.setVisible(false);
                // The status code is appended to the key: code 3 reads
                // CreateSplitMirror_Msg_CannotCreate3.
                warn("CreateSplitMirror_Msg_CannotCreate" + code);
                return;
            }
            // Set while the target SMS and the pair are made; finally clears it even when either
            // step throws, and the exception then reaches the worker's handler.
            src.srcCreatingSMP = true;
            try
            {
                DummySMS dest = findSMS(destVol, destPart);
                if (dest == null)
                {
                    dest = createSMS(destVol, destPart);
                }
                DummySMP.create(src, dest, mirrorCopy == 2, parent.getCurrentDevice());
            }
            finally
            {
                src.srcCreatingSMP = false;
            }
            // Reached only after the pair exists; createPreviousJob adds a job for the new pair's
            // running sync.
            pane.initTargetSMSTableModel();
            pane.createPreviousJob();
        }
    }

    /** The SMS on a volume and partition, or null. */
    DummySMS findSMS(Object vol, int part)
    {
        for (Iterator i = parent.getCurrentDevice().SMSs.values().iterator(); i.hasNext(); )
        {
            DummySMS sms = (DummySMS) i.next();
            // Compares by identity with the list's model object and returns the first match in map
            // order.
            if (sms.getLdLv() == vol && sms.realSMS.getPartitionIndex() == part)
            {
                return sms;
            }
        }
        return null;
    }

    /** A new SMS on a volume partition, kept in the device's first snapshot area set. */
    DummySMS createSMS(Object vol, int part) throws Exception
    {
        DummyDevice device = parent.getCurrentDevice();
        // Uses the first snapshot area set in map iteration order, or uid 0 when the device has
        // none.
        long sasUid = device.SASs.isEmpty() ? 0 : device.SASs.values().iterator().next().realSAS.getSASUid();
        return DummySMS.create(sasUid, ((DummyLdLv) vol).getId(), part, 0, 0, 0, device);
    }

    void warn(String key)
    {
        // The text gets " !" appended, as the error messages in this class do.
        parent.msg.showMessageDialog(parent.getProperty(key) + " !",
            parent.getProperty("notificationDialogTitle_Warning"), JOptionPane.WARNING_MESSAGE);
    }
}
