/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds the whole controller, as the GUI and raidcmd use it.
 */
package autoraidclass;

public class Device extends DeviceSnapshot
{
    public Device(String host)
    {
        super(host);
    }
}
