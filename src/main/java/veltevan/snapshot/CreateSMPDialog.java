/*
 * Creates one pair from two existing SMSs picked in side-by-side lists that show the same model.
 * Both lists stay empty until setListModel is called. OK reads both selections and does nothing
 * when either is missing or both are the same object. Otherwise it calls DummySMP.create and hides
 * the dialog on success. On an exception it logs, shows an error and stays open.
 */
package veltevan.snapshot;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import tool.Tool;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.MainFrame;

/**
 * Creates a pair from two existing SMSs: the source chosen in the left list, the target in the
 * right one. Both lists show the model handed to smsViewPane.setListModel.
 */
public class CreateSMPDialog extends JDialog
{
    MainFrame parent;
    /**
     * Source list; its setListModel also sets destList's model, so both sides list the same SMSs.
     */
    SMSViewPane smsViewPane = new SMSViewPane();
    JList destList = new JList();
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public CreateSMPDialog(MainFrame parent)
    {
        super(parent, parent.getProperty("CreateSplitMirror_Title_SMP"));
        this.parent = parent;
        destList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel center = new JPanel(new GridLayout(1, 2, 6, 6));
        center.add(smsViewPane);
        center.add(new JScrollPane(destList));
        getContentPane().add(center, BorderLayout.CENTER);
        // Cancel only hides the dialog, so both selections are still there when it is shown again.
        getContentPane().add(CreateSplitMirrorFrame.okCancel(this, okButton, cancelButton,
            e -> okButton_actionPerformed()), BorderLayout.SOUTH);
        setSize(420, 260);
        setLocationRelativeTo(parent);
    }

    void okButton_actionPerformed()
    {
        DummySMS src = (DummySMS) smsViewPane.list.getSelectedValue();
        DummySMS dest = (DummySMS) destList.getSelectedValue();
        // No warning is shown, so a missing or identical choice simply leaves the dialog open for
        // another try.
        if (src == null || dest == null || src == dest)
        {
            return;
        }
        try
        {
            // false is the flag CreateSplitMirrorFrame passes as mirrorCopy == 2, so the pair made
            // here is never a volume copy.
            DummySMP.create(src, dest, false, parent.getCurrentDevice());
            setVisible(false);
        }
        catch (Exception ex)
        {
            Tool.printDebugMsg(ex);
            parent.msg.showMessageDialog(parent.getProperty("CreateSplitMirror_Msg_CreateFailed") + " !",
                parent.getProperty("notificationDialogTitle_Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The list of SMSs to choose the source from. */
    class SMSViewPane extends JScrollPane
    {
        JList list = new JList();

        SMSViewPane()
        {
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setViewportView(list);
        }

        /**
         * Setting both models here is what keeps the two sides in step; the same DefaultListModel
         * instance backs both lists.
         */
        public void setListModel(DefaultListModel model)
        {
            list.setModel(model);
            destList.setModel(model);
        }
    }
}
