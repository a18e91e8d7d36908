/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds channels, drives, logical drives and volumes, the host LUN map and WWN names.
 */
package autoraidclass;

public class DeviceConfig extends DevicePages
{
    public DeviceConfig(String host)
    {
        super(host);
    }
}
