/*
 * Stand-in for the device library's logical drive object (the library is not here): one RAID
 * array of the in-memory controller, with its member drives.
 */
package autoraidclass;

import java.util.ArrayList;

public class LogicalDrive extends LdLv
{
    public int raidLevel;
    public ArrayList<PhysicalDrive> members = new ArrayList<PhysicalDrive>();
    /** Stripe size in KB. */
    public long stripeSize;
    /** ID of the logical volume the drive belongs to, 0 for none. */
    public int lvId;

    public LogicalDrive(DeviceConfig device, int id, int raidLevel, long stripeSize, int assign)
    {
        super(device, id, assign);
        this.raidLevel = raidLevel;
        this.stripeSize = stripeSize;
    }

    String shutdownOp()
    {
        return "shutdown";
    }
}
