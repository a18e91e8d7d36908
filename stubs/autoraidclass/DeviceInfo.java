/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds pages 18, 31, 41, 51 and 61, value lists, SAF-TE units, schedules, iSCSI IQNs, redundancy and time.
 */
package autoraidclass;

public class DeviceInfo extends DeviceConfig
{
    public DeviceInfo(String host)
    {
        super(host);
    }
}
