package veltevan.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * The main window's busy dialogs (m_freezeDlg, m_loadingDlg): a message with an optional icon,
 * shown while a long operation runs.
 */
public class WaitDialog extends JDialog
{
    JLabel label = new JLabel(" ", JLabel.CENTER);

    public WaitDialog(Frame owner)
    {
        super(owner);
        setUndecorated(true);
        getContentPane().add(label, BorderLayout.CENTER);
        setSize(320, 80);
    }

    public void setMsg(String msg)
    {
        label.setText(msg);
    }

    public void setMyIcon(ImageIcon icon)
    {
        label.setIcon(icon);
    }
}
