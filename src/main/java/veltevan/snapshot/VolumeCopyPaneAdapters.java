/*
 * Four package-private adapters forward events unchanged to a VolumeCopyPane. Two are
 * ActionListeners for the SMS and copySMS popup-menu handlers. Two are MouseAdapters passing only
 * clicks to the SMS and copySMS table handlers.
 */
package veltevan.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// The menu and table listeners of VolumeCopyPane: each passes its event on to the pane's handler.

class VolumeCopyPane_jPopupMenuSMS_actionAdapter implements ActionListener
{
    /**
     * Set once by the constructor and used on every event.
     */
    VolumeCopyPane adaptee;

    VolumeCopyPane_jPopupMenuSMS_actionAdapter(VolumeCopyPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupMenuSMS_actionPerformed(e);
    }
}

class VolumeCopyPane_jPopupMenuCopySMS_actionAdapter implements ActionListener
{
    VolumeCopyPane adaptee;

    VolumeCopyPane_jPopupMenuCopySMS_actionAdapter(VolumeCopyPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupMenuCopySMS_actionPerformed(e);
    }
}

/**
 * Only mouseClicked is overridden; other mouse events fall to MouseAdapter's empty methods, so
 * presses and releases are never forwarded.
 */
class VolumeCopyPane_SMSTable_mouseAdapter extends MouseAdapter
{
    VolumeCopyPane adaptee;

    VolumeCopyPane_SMSTable_mouseAdapter(VolumeCopyPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        // The event passes on untouched, so the pane's handler decides what the click means.
        adaptee.SMSTable_mouseClicked(e);
    }
}

class VolumeCopyPane_copySMSTable_mouseAdapter extends MouseAdapter
{
    VolumeCopyPane adaptee;

    VolumeCopyPane_copySMSTable_mouseAdapter(VolumeCopyPane adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.copySMSTable_mouseClicked(e);
    }
}
