/*
 * Builds a one-line header strip: a bold label centred in a BorderLayout panel, padded by an empty
 * border and coloured from the main window's table header colours, whose text setTitle replaces at
 * any time.
 */
package veltevan.view.layout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.MainFrame;

/**
 * The title bar above a view or a table of a view.
 */
public class PanelTitle extends JPanel
{
    JLabel title = new JLabel();

    public PanelTitle(MainFrame parent, String text)
    {
        super(new BorderLayout());
        setBackground(MainFrame.tableHeaderBackground);
        setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        title.setForeground(MainFrame.tableHeaderForeground);
        title.setFont(new Font("SansSerif", Font.BOLD, 14));
        add(title, BorderLayout.CENTER);
        setTitle(text);
    }

    public void setTitle(String text)
    {
        title.setText(text);
    }
}
