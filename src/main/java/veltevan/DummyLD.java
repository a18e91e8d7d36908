package veltevan;

import autoraidclass.LogicalDrive;
import autoraidclass.PhysicalDrive;

/**
 * The GUI's model of one logical drive: wraps the controller's logical drive (realLD).
 */
public class DummyLD extends DummyLdLv
{
    public LogicalDrive realLD;
    /** The ID of the logical volume the drive belongs to, 0 for none. */
    public int logicalVolumeId;

    public DummyLD(DummyDevice dummyDevice, LogicalDrive realLD)
    {
        super(dummyDevice, realLD);
        this.realLD = realLD;
        logicalVolumeId = realLD.lvId;
    }

    public String getRaidLvString()
    {
        return "RAID" + realLD.raidLevel;
    }

    /** Stripe size in KB. */
    public long getStripeSize()
    {
        return realLD.stripeSize;
    }

    /** The slots of the member drives. */
    public String getLDMemberString()
    {
        String ret = "";
        for (PhysicalDrive drv : realLD.members)
            ret += (ret.equals("") ? "" : ", ") + drv.slot;
        return ret;
    }
}
