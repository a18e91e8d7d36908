/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds pages 21, 62 and 69, RS-232 and LAN settings, the capability answers.
 */
package autoraidclass;

public class DevicePages extends DeviceAgent
{
    public DevicePages(String host)
    {
        super(host);
    }
}
