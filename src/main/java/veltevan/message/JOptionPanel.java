/*
 * Shows message and confirm dialogs through JOptionPane, handing every call the component stored
 * at construction as the dialog's parent. Each confirm method returns JOptionPane's option code
 * unchanged, and the caller compares it with the JOptionPane constants.
 */
package veltevan.message;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The main window's dialog helper: a thin wrapper over JOptionPane that centres each dialog on
 * its parent.
 */
public class JOptionPanel
{
    /**
     * May be null, in which case JOptionPane places the dialog over its default frame.
     */
    Component parent;

    public JOptionPanel(Component parent)
    {
        this.parent = parent;
    }

    public void showMessageDialog(String message)
    {
        JOptionPane.showMessageDialog(parent, message);
    }

    public void showMessageDialog(String message, String title, int messageType)
    {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    public int showConfirmDialog(String message, String title, int optionType)
    {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    public int showConfirmDialog(String message, String title, int optionType, int messageType)
    {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
    }
}
