/*
 * Drives the communication and drive-side parameter panels of a real MainFrame on the localhost
 * device by setting their fields and pressing Apply. Each test then reads the values back from the
 * Device to check what was written. Every dialog goes to an Answers object, so the tests run
 * unattended and can compare the exact list of messages shown. A replaced keyboard focus manager
 * reports the static focused component as focus owner, and click and the ISNS list selection set
 * that component around each user action. Each test gets a fresh frame, which close disposes
 * afterwards.
 */
package veltevan.parameter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.data.PAGE62;
import autoraidclass.data.PAGE69;
import autoraidclass.message.SetPageData;
import veltevan.MainFrame;
import veltevan.dialog.DialogInput;
import veltevan.message.JOptionPanel;

/** The communication and drive-side panels as the main window builds them on the stand-in. */
class ParamPanelsTest
{
    /** Answers every question with yes and keeps the messages shown. */
    static class Answers extends JOptionPanel
    {
        /**
         * Collects every message text in the order shown; tests compare the list whole, so an
         * extra or missing dialog fails them.
         */
        List<String> shown = new ArrayList<String>();

        Answers()
        {
            // No parent component is passed, since no dialog is ever really opened.
            super(null);
        }

        public void showMessageDialog(String message)
        {
            shown.add(message);
        }

        public void showMessageDialog(String message, String title, int messageType)
        {
            shown.add(message);
        }

        public int showConfirmDialog(String message, String title, int optionType)
        {
            // Always yes, so any confirmation a panel asks for goes ahead without blocking the
            // test.
            return JOptionPane.YES_OPTION;
        }
    }

    /** The component that a click gives the focus to (the panels act only on focused clicks). */
    static Component focused;

    /**
     * JUnit builds a new instance for each test, so each test starts from a fresh frame and device
     * state.
     */
    MainFrame frame = new MainFrame("localhost");
    /**
     * Checks read this Device directly; a test that swaps the frame's realDevice must assign this
     * field too, as refusedWritesAreReportedAndComSentAgain does.
     */
    Device device = frame.getCurrentDevice().realDevice;
    Answers answers = new Answers();

    @BeforeAll
    static void focusManager()
    {
        // Installed once for the class and never restored; getFocusOwner falls back to the normal
        // owner whenever focused is null.
        KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager()
        {
            public Component getFocusOwner()
            {
                return focused != null ? focused : super.getFocusOwner();
            }
        });
    }

    @AfterEach
    void close()
    {
        frame.dispose();
    }

    static void click(AbstractButton button)
    {
        // Set before doClick and cleared after it, so the panel sees the button as focus owner
        // only during this click.
        focused = button;
        button.doClick();
        focused = null;
    }

    CommunicationParamPanel comm()
    {
        // Set before showView so the panel, built or refreshed there, reports through answers.
        frame.msg = answers;
        frame.showView(frame.commParamNode);
        return frame.commParamPanel;
    }

    /**
     * The n-th LAN's network parameters as strings; the tests read the address type from field 0,
     * the IPv6 type from 5, and the IPv4 address, mask and gateway from 11 to 13.
     */
    String[] lan(int n)
    {
        return (String[]) device.getNetworkParameter().get(n);
    }

    /** Clicks a button that asks for a line in a DialogInput and enters text there. */
    static void input(AbstractButton button, String text) throws Exception
    {
        // invokeLater rather than a direct click: the dialog is modal, so doClick would return
        // only after it closes and would block this thread.
        SwingUtilities.invokeLater(button::doClick);
        DialogInput dlg = null;
        // Polls every 20 ms with no limit, so the test hangs if the click opens no DialogInput.
        while (dlg == null)
        {
            Thread.sleep(20);
            for (Window w : Window.getWindows())
                if (w instanceof DialogInput && w.isShowing())
                    dlg = (DialogInput) w;
        }
        // An effectively final copy for the lambda below.
        DialogInput shown = dlg;
        SwingUtilities.invokeAndWait(() -> {
            shown.InputField.setText(text);
            // Posting the action event submits the line as Enter would.
            shown.InputField.postActionEvent();
        });
        // An empty task queued after the submit lets the events it queued run before the caller's
        // checks.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void rs232PerComPort()
    {
        CommunicationParamPanel p = comm();
        // Chooses the second COM port; combo index and stored rate index differ: combo index 1 is
        // stored as 4 and index 3 as 6, while COM 0 keeps its 5.
        click(p.rb_rs232_2);
        p.cb_rs232Emulation.setSelectedIndex(1);
        p.cb_baudrate.setSelectedIndex(1);
        p.bt_apply.doClick();
        assertEquals(1, device.getRs232Termination(1));
        assertEquals(4, device.getRs232Baudrate(1));
        assertEquals(5, device.getRs232Baudrate(0));
        // after a refresh COM 1 is shown, and a change goes to COM 1 only
        p.refresh();
        p.cb_baudrate.setSelectedIndex(3);
        p.bt_apply.doClick();
        assertEquals(6, device.getRs232Baudrate(0));
        assertEquals(4, device.getRs232Baudrate(1));
        // RS-232 applies show no message at all.
        assertEquals(List.of(), answers.shown);
    }

    @Test
    void ipv4StaticAndRarp()
    {
        CommunicationParamPanel p = comm();
        p.tf_ipAddress.setText("192.0.2.50");
        p.tf_gateway.setText("192.0.2.254");
        p.bt_apply.doClick();
        // Fields 11 to 13 of LAN 0 hold the address, the mask that this test never touched, and
        // the gateway.
        assertEquals(List.of("192.0.2.50", "255.255.255.0", "192.0.2.254"), List.of(lan(0)).subList(11, 14));
        // Choosing RARP on the second LAN stores type 3 for LAN 1 only; LAN 0 keeps type 0.
        click(p.rbutLan[1]);
        click(p.rb_rarp);
        p.bt_apply.doClick();
        assertEquals("3", lan(1)[0]);
        assertEquals("0", lan(0)[0]);
        // Each of the two LAN applies showed the same cfgParaPaneMsg_2 text once.
        assertEquals(List.of(frame.getProperty("cfgParaPaneMsg_2"), frame.getProperty("cfgParaPaneMsg_2")), answers.shown);
    }

    @Test
    void slotBAndIpv6()
    {
        CommunicationParamPanel p = comm();
        // This address is stored in field 17 of LAN 0.
        p.tf_ipAddress_R.setText("192.0.2.61");
        p.tabPaneIPVer.setSelectedIndex(1);
        // The IPv6 address and prefix length go to fields 14 and 15.
        p.tf_V6ipAddress.setText("2001:db8::20");
        p.tf_V6subnetMask.setText("48");
        p.bt_apply.doClick();
        assertEquals("192.0.2.61", lan(0)[17]);
        assertEquals(List.of("2001:db8::20", "48"), List.of(lan(0)).subList(14, 16));
        // an IPv6 type chosen and left behind by a switch to another LAN is applied to its LAN
        click(p.rb_V6dhcp);
        click(p.rbutLan[1]);
        p.bt_apply.doClick();
        // The DHCP choice made on LAN 0 is stored for LAN 0 as type 1, although Apply is pressed
        // with LAN 1 shown; LAN 1 stays at 0.
        assertEquals("1", lan(0)[5]);
        assertEquals("0", lan(1)[5]);
        // disabled: type 0 with the IPv6 values of both slots empty
        click(p.rbutLan[0]);
        click(p.rb_V6disable);
        p.bt_apply.doClick();
        assertEquals(List.of("0", "", "", ""), List.of(lan(0)[5], lan(0)[14], lan(0)[15], lan(0)[20]));
    }

    @Test
    void invalidOrUnchangedAddressesSendNothing()
    {
        CommunicationParamPanel p = comm();
        // The panel appends " !" to the invalid-address text.
        String invalid = frame.getProperty("addIPAddrInvalid") + " !";
        p.tf_ipAddress.setText("192.0.2.300");
        p.bt_apply.doClick();
        // Repeating Apply with the same bad address reports it again, giving two messages; the
        // short mask gives the third.
        p.bt_apply.doClick();
        p.tf_ipAddress.setText("192.0.2.50");
        p.tf_subnetMask_R.setText("255.255");
        p.bt_apply.doClick();
        assertEquals(List.of(invalid, invalid, invalid), answers.shown);
        // None of the three attempts wrote anything: field 11 keeps its first value.
        assertEquals("192.0.2.10", lan(0)[11]);
        p.tf_subnetMask_R.setText("255.255.255.0");
        p.bt_apply.doClick();
        // This second Apply finds nothing changed and adds no message, so four are shown in total.
        p.bt_apply.doClick();
        assertEquals("192.0.2.50", lan(0)[11]);
        assertEquals(4, answers.shown.size());
    }

    @Test
    void isnsServers() throws Exception
    {
        CommunicationParamPanel p = comm();
        click(p.rbCommOpt[1]);
        input(p.ISNSAddBtn, "192.0.2.5");
        input(p.ISNSAddBtn, "192.0.2.999");
        // getIPs(true) rereads the list from the device page; 999 is no valid octet, so only the
        // first address was stored.
        assertEquals(List.of("192.0.2.5"), device.getPage69().getIPs(true));
        assertEquals(List.of(frame.getProperty("cfgParaPaneMsg_2"), frame.getProperty("Msg_Error_InvalidIP") + "!"),
            answers.shown);
        p.refresh();
        // The selection counts only with the list as focus owner, as with buttons in click.
        focused = p.ISNSIPs;
        p.ISNSIPs.setSelectedIndex(0);
        focused = null;
        // Deletes the selected entry, the only address, from the device.
        p.ISNSDelBtn.doClick();
        assertTrue(device.getPage69().getIPs(true).isEmpty());
    }

    /** A controller that refuses page and RS-232 writes while refuse is set. */
    static class Refusing extends Device
    {
        /**
         * Starts refusing, so the first writes through a panel fail.
         */
        boolean refuse = true;

        Refusing()
        {
            super("localhost");
        }

        void check() throws EIException
        {
            // Only the two overridden writes pass through this check; every other call reaches
            // Device unchanged.
            if (refuse)
                throw new EIException("refused");
        }

        public void setPageData(SetPageData data) throws EIException, AgentException
        {
            check();
            super.setPageData(data);
        }

        public void setRs232Baudrate(int port, int rateIndex) throws EIException, AgentException
        {
            check();
            super.setRs232Baudrate(port, rateIndex);
        }
    }

    @Test
    void refusedWritesAreReportedAndComSentAgain()
    {
        Refusing refusing = new Refusing();
        // Swapped before comm() shows the panel, so the panel writes through refusing; device is
        // reassigned so the checks read it too.
        frame.getCurrentDevice().realDevice = device = refusing;
        CommunicationParamPanel c = comm();
        c.cb_baudrate.setSelectedIndex(1);
        c.bt_apply.doClick();
        // comm() has already set frame.msg, so the drive-side panel's failure also lands in
        // answers.
        frame.showView(frame.driveSideParamNode);
        frame.driveSideParamPanel.cb_maxTagCount.setSelectedByValue(8);
        frame.driveSideParamPanel.butApply.doClick();
        assertEquals(List.of(frame.getProperty("cfgParaPaneRs232Fail") + " !", frame.getProperty("DriveSideApplyFail")),
            answers.shown);
        refusing.refuse = false;
        // Apply with the combo unchanged sends rate 4 again, which shows the failed write was not
        // kept as applied.
        c.bt_apply.doClick();
        assertEquals(4, device.getRs232Baudrate(0));
    }

    @Test
    void unreadableIsnsListShowsEmpty()
    {
        // A device whose ISNS page throws UnknownHostException on every read of its addresses.
        frame.getCurrentDevice().realDevice = new Device("localhost")
        {
            public PAGE69 getPage69()
            {
                return new PAGE69(this)
                {
                    public Collection<String> getIPs(boolean reread) throws UnknownHostException
                    {
                        throw new UnknownHostException("isns");
                    }
                };
            }
        };
        // The panel catches the failure and shows an empty list.
        assertEquals(0, comm().ISNSIPs.getModel().getSize());
    }

    @Test
    void driveSideEveryRow()
    {
        frame.msg = answers;
        frame.showView(frame.driveSideParamNode);
        DriveSideParamPanel p = frame.driveSideParamPanel;
        p.cb_MotorSpinup.setSelectedIndex(1);
        p.cb_smart.setSelectedIndex(4);
        p.cb_assignGlobalSpare.setSelectedIndex(1);
        p.cboxDelayWrite.setSelectedIndex(1);
        // Each value goes into the combo at the same index and is read back from the PAGE62 getter
        // at that index.
        int[] values = {5, 8, 200, 500, 100, 3000, 240, 10};
        autoraidclass.data.MyComboBox[] combos = {p.cb_diskAccessDelayTime, p.cb_maxTagCount, p.cb_scsiIoTimeout,
            p.cb_driveCheckPeriod, p.cb_sesCheckPeriod, p.cb_swapCheckPeriod, p.cb_driveSpindown, p.cb_badBlockReassign};
        for (int i = 0; i < combos.length; i++)
            combos[i].setSelectedByValue(values[i]);
        p.butApply.doClick();
        PAGE62 page = device.getPage62();
        // The mode value that the four index choices above produce together.
        assertEquals(0xC0005, page.getMode());
        assertArrayEquals(values, new int[] {page.getCurrentTimeDelayToAccess(), page.getCurrentGlobalSCSITags(),
            page.getCurrentSCSIIOTimeout(), page.getCurrentSCSICheckPeriod(), page.getCurrentSAFTEPollingPeriod(),
            page.getCurrentAutoDetectFailedDrivePeriod(), page.getCurrentDriveSpindownIdlePeriod(),
            page.getBadBlockReassignWarningThresholdIndex()});
        // shown again after a refresh, and an Apply with nothing changed says nothing
        frame.refresh();
        // frame.refresh rebuilds the combos from the device, which must select the same values
        // again.
        for (int i = 0; i < combos.length; i++)
            assertEquals(values[i], combos[i].getSelectedValue());
        assertEquals(4, p.cb_smart.getSelectedIndex());
        p.butApply.doClick();
        // The one message is cfgParaPaneMsg_1 from the first Apply; the unchanged second one added
        // none.
        assertEquals(List.of(frame.getProperty("cfgParaPaneMsg_1")), answers.shown);
        // item 0: the firmware default I/O timeout, and a disabled check period
        p.cb_scsiIoTimeout.setSelectedIndex(0);
        p.cb_driveCheckPeriod.setSelectedIndex(0);
        p.butApply.doClick();
        // Index 0 of the timeout combo is stored as 700 in the page.
        assertEquals(700, page.getCurrentSCSIIOTimeout());
        assertEquals(0, page.getCurrentSCSICheckPeriod());
    }

    @Test
    void demoModeShowsDemoValuesAndSendsNothing()
    {
        // Both frame and device are replaced, so close() and the checks use the frame built with a
        // null host.
        frame = new MainFrame(null);
        frame.msg = answers;
        device = frame.getCurrentDevice().realDevice;
        CommunicationParamPanel c = comm();
        frame.showView(frame.driveSideParamNode);
        DriveSideParamPanel d = frame.driveSideParamPanel;
        // The combos hold built-in lists: the sixth baud entry is 76800, timeout 2.0 is selected,
        // and reassign thresholds start at 1.0%.
        assertEquals("76800", c.cb_baudrate.getItemAt(5));
        assertEquals("2.0", d.cb_scsiIoTimeout.getSelectedItem());
        assertEquals(List.of("1.0%", "2.0%", "3.0%"), List.of(d.cb_badBlockReassign.getItemAt(1),
            d.cb_badBlockReassign.getItemAt(2), d.cb_badBlockReassign.getItemAt(3)));
        // Changes on both panels, then Apply: nothing reaches the device, so mode stays 0 and LAN
        // 0 keeps 192.0.2.10.
        d.cb_MotorSpinup.setSelectedIndex(1);
        d.butApply.doClick();
        c.tf_ipAddress.setText("192.0.2.70");
        c.bt_apply.doClick();
        assertEquals(0, device.getPage62().getMode());
        assertEquals("192.0.2.10", lan(0)[11]);
    }
}
