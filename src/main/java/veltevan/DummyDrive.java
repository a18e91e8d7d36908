package veltevan;

import autoraidclass.PhysicalDrive;

/**
 * The GUI's model of one physical drive: wraps the controller's drive (realDrive).
 */
public class DummyDrive
{
    public PhysicalDrive realDrive;
    public int slot;
    public int physicakChlNum;
    public int scsiID;
    /** Size in MB. */
    public long size;
    public String speed;

    public DummyDrive(PhysicalDrive realDrive)
    {
        this.realDrive = realDrive;
        slot = realDrive.slot;
        physicakChlNum = realDrive.channel;
        scsiID = realDrive.id;
        size = realDrive.size;
        speed = realDrive.speed;
    }

    public String getStatusString()
    {
        return realDrive.getStatusString();
    }

    /** The ID of the drive's logical drive in upper-case hex, "" for none. */
    public String getLdIdString()
    {
        return realDrive.ldId == 0 ? "" : Integer.toHexString(realDrive.ldId).toUpperCase();
    }

    public String getVendor()
    {
        return realDrive.vendor;
    }
}
