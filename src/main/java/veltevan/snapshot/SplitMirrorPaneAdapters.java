/*
 * Eight package-private adapters, each holding the SplitMirrorPane given at construction and
 * forwarding every event unchanged to one of its handlers. Four are ActionListeners for the SAS,
 * SMS, SMP and BelongSMS popup menus. The other four are MouseAdapters that forward only
 * mouseClicked, for the SAS, SMS, SMP and belongSMS tables.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// The menu and table listeners of SplitMirrorPane: each passes its event on to the pane's handler.

class SplitMirrorPane_jPopupMenuSAS_actionAdapter implements ActionListener
{
    /**
     * Set once in the constructor; the adapter keeps its pane reachable for as long as it stays
     * registered.
     */
    SplitMirrorPane adaptee;

    SplitMirrorPane_jPopupMenuSAS_actionAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupMenuSAS_actionPerformed(e);
    }
}

/**
 * Any event that reaches this adapter, whatever item fired it, goes to
 * jPopupMenuSMS_actionPerformed, which must tell items apart from the event.
 */
class SplitMirrorPane_jPopupMenuSMS_actionAdapter implements ActionListener
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_jPopupMenuSMS_actionAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupMenuSMS_actionPerformed(e);
    }
}

class SplitMirrorPane_jPopupMenuSMP_actionAdapter implements ActionListener
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_jPopupMenuSMP_actionAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupMenuSMP_actionPerformed(e);
    }
}

class SplitMirrorPane_jPopupMenuBelongSMS_actionAdapter implements ActionListener
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_jPopupMenuBelongSMS_actionAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupMenuBelongSMS_actionPerformed(e);
    }
}

/**
 * Only mouseClicked is overridden; presses, releases and drags fall to MouseAdapter's empty
 * methods and never reach the pane.
 */
class SplitMirrorPane_SASTable_mouseAdapter extends MouseAdapter
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_SASTable_mouseAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        // The raw event goes on as is, so the handler reads the click count, button and position
        // itself.
        adaptee.SASTable_mouseClicked(e);
    }
}

class SplitMirrorPane_SMSTable_mouseAdapter extends MouseAdapter
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_SMSTable_mouseAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.SMSTable_mouseClicked(e);
    }
}

class SplitMirrorPane_SMPTable_mouseAdapter extends MouseAdapter
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_SMPTable_mouseAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.SMPTable_mouseClicked(e);
    }
}

/**
 * Same pattern for the belongSMS table; a null adaptee would only fail when the first click
 * arrives.
 */
class SplitMirrorPane_belongSMSTable_mouseAdapter extends MouseAdapter
{
    SplitMirrorPane adaptee;

    SplitMirrorPane_belongSMSTable_mouseAdapter(SplitMirrorPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.belongSMSTable_mouseClicked(e);
    }
}
