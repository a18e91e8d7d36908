/*
 * Stand-in for the device library's physical drive object (the library is not here): one disk
 * drive of the in-memory controller.
 */
package autoraidclass;

public class PhysicalDrive
{
    public static final int ON_LINE = 0x01, GLOBAL_SPARE = 0x03, NEW_DRIVE = 0x10, ABSENT = 0x3f;

    public int slot;
    public int channel;
    /** Physical number of the drive's second path, -1 for none. */
    public int altChannel = -1;
    public int id;
    /** Usable size in MB. */
    public long size;
    /** Raw capacity in MB. */
    public long rawSize;
    public int status;
    /** ID of the logical drive the drive belongs to, 0 for none. */
    public int ldId;
    public String speed;
    public String vendor;
    public String firmware;
    public String serial;

    public PhysicalDrive(int slot, int channel, int id, long size, int status, String vendor, String serial)
    {
        this.slot = slot;
        this.channel = channel;
        this.id = id;
        this.size = size;
        this.rawSize = size + 40;
        this.status = status;
        this.speed = "300 MB";
        this.vendor = vendor;
        this.firmware = "3.AA";
        this.serial = serial;
    }

    public String getAltPhysicalChlString()
    {
        return channel + (altChannel == -1 ? "" : "(" + altChannel + ")");
    }

    public String getFWString()
    {
        return firmware;
    }

    public String getSerialNumber()
    {
        return serial;
    }

    public int getDriveStatus()
    {
        return status;
    }

    public int getLogicalDriveID()
    {
        return ldId;
    }

    public long getUnformattedCap()
    {
        return rawSize;
    }

    public String getStatusString()
    {
        switch (status)
        {
            case ON_LINE:
                return "On-Line";
            case GLOBAL_SPARE:
                return "Global Spare";
            case NEW_DRIVE:
                return "New Drive";
            case ABSENT:
                return "Absent";
            default:
                return "Unknown";
        }
    }
}
