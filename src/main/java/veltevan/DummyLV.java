package veltevan;

import autoraidclass.LogicalDrive;
import autoraidclass.LogicalVolume;

/**
 * The GUI's model of one logical volume: wraps the controller's logical volume (realLV).
 */
public class DummyLV extends DummyLdLv
{
    public LogicalVolume realLV;

    public DummyLV(DummyDevice dummyDevice, LogicalVolume realLV)
    {
        super(dummyDevice, realLV);
        this.realLV = realLV;
    }

    /** The IDs of the member logical drives. */
    public String getLDMemberString()
    {
        String ret = "";
        for (LogicalDrive ld : realLV.members)
            ret += (ret.equals("") ? "" : ", ") + Integer.toHexString(ld.id).toUpperCase();
        return ret;
    }
}
