package veltevan.tool;

import javax.swing.JTextField;

import veltevan.MainFrame;

/**
 * A text field for an IPv4 (ipVersion 4) or IPv6 (6) address; empty until an address is set.
 */
public class IPTextField extends JTextField
{
    public IPTextField(int ipVersion, MainFrame parent)
    {
        super(ipVersion == 4 ? 15 : 39);
    }
}
