package tool;

/**
 * Small helpers shared by the GUI and raidcmd.
 */
public class Tool
{
    /** Debug log: printed to standard error when the system property "debug" is set. */
    public static void printDebugMsg(String msg)
    {
        if (System.getProperty("debug") != null)
            System.err.println(msg);
    }

    public static void printDebugMsg(Throwable e)
    {
        if (System.getProperty("debug") != null)
            e.printStackTrace();
    }
}
