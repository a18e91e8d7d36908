/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds the snapshot objects SAS, SMS, SMP, BAS and BAT.
 */
package autoraidclass;

public class DeviceSnapshot extends DeviceInfo
{
    public DeviceSnapshot(String host)
    {
        super(host);
    }
}
