package veltevan.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import veltevan.MainFrame;

/**
 * A modal dialog that asks for one line of text under a label; Show() returns what was entered,
 * and flagCancel tells whether the user cancelled.
 */
public class DialogInput extends JDialog
{
    public boolean flagCancel = true;
    public JTextField InputField = new JTextField(20);

    public DialogInput(MainFrame parent, String title, String label)
    {
        super(parent, title, true);
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel(label));
        fields.add(InputField);
        JButton ok = new JButton(parent.getProperty("ButOK"));
        JButton cancel = new JButton(parent.getProperty("ButCancel"));
        ok.addActionListener(e -> {
            flagCancel = false;
            setVisible(false);
        });
        cancel.addActionListener(e -> setVisible(false));
        InputField.addActionListener(e -> ok.doClick());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    /** Shows the dialog until OK or Cancel; returns the entered text as element 0. */
    public String[] Show()
    {
        setVisible(true);
        dispose();
        return new String[] {InputField.getText().trim()};
    }
}
