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

    /** Decodes len bytes from off as a big-endian int (the agent's byte order). */
    public static int getInt(byte[] b, int off, int len)
    {
        int value = 0;
        for (int i = off; i < off + len; i++)
            value = (value << 8) | (b[i] & 0xFF);
        return value;
    }

    /** Two hex digits per byte, no separators. */
    public static String getHexBytesString(byte[] b)
    {
        StringBuilder text = new StringBuilder();
        for (byte x : b)
            text.append(String.format("%02x", x & 0xFF));
        return text.toString();
    }
}
