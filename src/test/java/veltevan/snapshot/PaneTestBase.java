package veltevan.snapshot;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

import autoraidclass.Device;
import veltevan.DummyDevice;
import veltevan.DummyLdLv;
import veltevan.DummySMP;
import veltevan.DummySMS;
import veltevan.MainFrame;
import veltevan.dialog.SMPDialogInput;
import veltevan.message.JOptionPanel;

/** The main window on the default stand-in controller, its dialogs answered by the test. */
abstract class PaneTestBase
{
    /** Answers each question with the next of answers (yes once they run out), keeps the texts shown. */
    static class Answers extends JOptionPanel
    {
        List<String> shown = java.util.Collections.synchronizedList(new ArrayList<String>());
        List<Integer> answers = new ArrayList<Integer>();

        Answers()
        {
            super(null);
        }

        public void showMessageDialog(String message, String title, int messageType)
        {
            shown.add(message);
        }

        public int showConfirmDialog(String message, String title, int optionType)
        {
            shown.add(message);
            return answers.isEmpty() ? JOptionPane.YES_OPTION : answers.remove(0);
        }

        public int showConfirmDialog(String message, String title, int optionType, int messageType)
        {
            return showConfirmDialog(message, title, optionType);
        }
    }

    MainFrame frame = new MainFrame("localhost");
    DummyDevice dev = frame.getCurrentDevice();
    Device device = dev.realDevice;
    Answers msg = new Answers();

    PaneTestBase()
    {
        frame.msg = msg;
        frame.splitMirrorPane.msg = msg;
        frame.volumeCopyPane.msg = msg;
    }

    @AfterEach
    void close()
    {
        frame.dispose();
    }

    static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    static ActionEvent cmd(String command)
    {
        return new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, command);
    }

    String text(String key)
    {
        return frame.getProperty(key);
    }

    /** The default mirror pair (copy false) or volume copy (copy true). */
    DummySMP pair(boolean copy)
    {
        for (DummySMP smp : dev.SMPs.values())
            if (smp.realSMP.disableUpdateTracking() == copy)
                return smp;
        return null;
    }

    /** The logical drive (or volume) of the device at index i of LDs then LVs. */
    DummyLdLv volume(int i)
    {
        List<DummyLdLv> all = new ArrayList<DummyLdLv>(dev.LDs.values());
        all.addAll(dev.LVs.values());
        return all.get(i);
    }

    /** Runs answer on the event thread once a window of the type shows (a modal dialog a job opens). */
    static <W extends Window> void whenShown(Class<W> type, Consumer<W> answer)
    {
        Thread t = new Thread(() -> {
            for (int n = 0; n < 200; n++)
            {
                for (Window w : Window.getWindows())
                    if (type.isInstance(w) && w.isShowing())
                    {
                        SwingUtilities.invokeLater(() -> answer.accept(type.cast(w)));
                        return;
                    }
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Answers the name and priority dialog with name and priority entry index (or cancels). */
    static void answerName(String name, int index, boolean ok)
    {
        whenShown(SMPDialogInput.class, d -> {
            d.InputField.setText(name);
            d.priorityComboBox.setSelectedIndex(index);
            if (ok)
                d.getRootPane().getDefaultButton().doClick();
            else
                d.setVisible(false);
        });
    }

    /** Chooses the volumes and partitions in the create frame that show(...) opened, and presses OK. */
    void create(CreateSplitMirrorFrame f, int src, int srcPart, int dest, int destPart) throws Exception
    {
        onEdt(() -> {
            f.srcPanel.listLd.setSelectedValue(volume(src), false);
            f.srcPartition.setSelectedIndex(srcPart);
            f.destPanel.listLd.setSelectedValue(volume(dest), false);
            f.destPartition.setSelectedIndex(destPart);
            f.okButton.doClick();
        });
    }

    /** Waits up to 5 s for a job that runs behind a dialog that is not modal yet. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception
    {
        for (int n = 0; n < 50 && !done.getAsBoolean(); n++)
            Thread.sleep(100);
    }

    /** The model's SMS on a volume partition, or null. */
    DummySMS sms(int vol, int part)
    {
        for (DummySMS s : dev.SMSs.values())
            if (s.realSMS.getLdLvId() == volume(vol).getId() && s.realSMS.getPartitionIndex() == part)
                return s;
        return null;
    }
}
