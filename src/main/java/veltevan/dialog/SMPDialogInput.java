package veltevan.dialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import veltevan.MainFrame;

/**
 * Modal dialog that asks for a pair's name and priority. The priority combo box lists the odd
 * priorities 1, 3, 5 and 7; entry i stands for priority i * 2 + 1.
 */
public class SMPDialogInput extends JDialog
{
    public JTextField InputField = new JTextField(16);
    public JComboBox priorityComboBox = new JComboBox(new String[] {"1", "3", "5", "7"});
    public boolean flagCancel = true;
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public SMPDialogInput(MainFrame parent, String title, String nameLabel, String priorityLabel)
    {
        super(parent, title, true);
        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(nameLabel));
        fields.add(InputField);
        fields.add(new JLabel(priorityLabel));
        fields.add(priorityComboBox);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(e -> {
            flagCancel = false;
            setVisible(false);
        });
        cancelButton.addActionListener(e -> setVisible(false));
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Shows the dialog and waits for it to close. Returns the name and the priority entry's index
     * as text; flagCancel tells whether the user cancelled.
     */
    public String[] Show()
    {
        flagCancel = true;
        setVisible(true);
        return new String[] {InputField.getText(), String.valueOf(priorityComboBox.getSelectedIndex())};
    }
}
