/*
 * Stand-in for the device library's agent object (the library is not here): the controller's
 * management agent as Device.getAgent() hands it out. It keeps the agent's file store (names of
 * 1 to 12 characters) and the I/O timeout; inband tells whether the agent is reached through the
 * host's I/O path (false: over the network).
 */
package autoraidclass;

import java.util.Arrays;
import java.util.TreeMap;

public class Agent
{
    public boolean inband;
    public int ioTimeout = 1;
    final DeviceAgent device;
    final TreeMap<String, byte[]> files = new TreeMap<String, byte[]>();

    Agent(DeviceAgent device)
    {
        this.device = device;
    }

    byte[] file(String name) throws AgentException
    {
        device.checkReachable();
        byte[] data = files.get(name);
        if (data == null)
            throw new AgentException(DeviceAgent.STATUS_NO_FILE, "file not found: " + name);
        return data;
    }

    /** The file's size as a 4-byte big-endian header. */
    public byte[] readFileExt2(int bufLen, String name, int offset, int len) throws AgentException
    {
        int size = file(name).length;
        return new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size};
    }

    /** len bytes of the file from offset. */
    public byte[] readFile(int bufLen, String name, int offset, int len) throws AgentException
    {
        byte[] data = file(name);
        if (offset + len > data.length)
            throw new AgentException(DeviceAgent.STATUS_NO_FILE, "read past the end of " + name);
        return Arrays.copyOfRange(data, offset, offset + len);
    }

    /** Writes data at offset; offset 0 creates the file or empties it first. */
    public void writeFile(String name, byte[] data, int offset) throws AgentException
    {
        device.checkReachable();
        if (name.length() == 0 || name.length() > 12)
            throw new AgentException(DeviceAgent.STATUS_FILE_CREATE, "cannot create " + name);
        byte[] old = offset == 0 ? new byte[0] : file(name);
        if (offset > old.length)
            throw new AgentException(DeviceAgent.STATUS_FILE_CREATE, "write past the end of " + name);
        byte[] now = Arrays.copyOf(old, Math.max(old.length, offset + data.length));
        System.arraycopy(data, 0, now, offset, data.length);
        files.put(name, now);
    }

    public void setIOTimeout(int timeout)
    {
        ioTimeout = timeout;
    }
}
