/*
 * Stand-in for the device library's logical volume object (the library is not here): logical
 * drives of the in-memory controller joined into one volume.
 */
package autoraidclass;

import java.util.ArrayList;

public class LogicalVolume extends LdLv
{
    public ArrayList<LogicalDrive> members = new ArrayList<LogicalDrive>();

    public LogicalVolume(DeviceConfig device, int id, int assign)
    {
        super(device, id, assign);
    }

    String shutdownOp()
    {
        return "lv_shutdown";
    }
}
