package veltevan;

import java.awt.Color;
import java.awt.Cursor;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;

import autoraidclass.Device;
import veltevan.dialog.WaitDialog;
import veltevan.message.JOptionPanel;

/**
 * The GUI's main window: a command menu, a navigation tree on the left and the chosen view in
 * actionViewPane on the right. Started with a host it works on the controller there; without one
 * it opens in demo mode (dummyMode).
 */
public class MainFrame extends JFrame
{
    public static Color mainBackground = new Color(236, 240, 246);
    public static Color secondBackground = new Color(221, 228, 238);
    public static Color buttonColor = new Color(204, 214, 230);
    public static Color tableHeaderBackground = new Color(96, 120, 160);
    public static Color tableHeaderForeground = Color.white;
    public static Color selectedBackground = new Color(176, 196, 222);
    public static Color selectedForeground = Color.black;
    public static Color tableRowBackground = Color.white;
    public static Color tableRowForeground = Color.black;

    static Properties strings = load("strings.properties");
    static Properties sets = load("settings.properties");

    public JOptionPanel msg = new JOptionPanel(this);
    public boolean dummyMode;
    public boolean support347FW;
    public boolean support348FW;
    public boolean support349FW;
    public boolean support361FW;
    public boolean bRefreshWithLoading;
    /** 0 = full administrator. */
    public int UserLevel = 0;
    public JMenu mnuCmd = new JMenu();
    public JScrollPane actionViewPane = new JScrollPane();
    public WaitDialog m_freezeDlg = new WaitDialog(this);
    public WaitDialog m_loadingDlg = new WaitDialog(this);
    DummyDevice currentDevice;

    static Properties load(String name)
    {
        Properties p = new Properties();
        try (InputStream in = MainFrame.class.getResourceAsStream(name))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(name, e);
        }
        return p;
    }

    /** English text of a key; the key itself where the strings file has none. */
    public String getProperty(String key)
    {
        return strings.getProperty(key, key);
    }

    /** A setting; "" where the settings file has none. */
    public String getSets(String key)
    {
        return sets.getProperty(key, "");
    }

    public DummyDevice getCurrentDevice()
    {
        return currentDevice;
    }

    public void setCursorStartWait()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setCursorStopWait()
    {
        setCursor(Cursor.getDefaultCursor());
    }

    // ---- configuration information tree ----

    // ---- end of configuration information tree ----


    // ---- data service panes (split mirror, volume copy, host LUN map) ----

    // ---- end of data service panes ----
}
