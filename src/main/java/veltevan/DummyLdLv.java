package veltevan;

import java.util.ArrayList;

import autoraidclass.EIException;
import autoraidclass.LdLv;

/**
 * What the GUI's models of a logical drive (DummyLD) and of a logical volume (DummyLV) share: ID,
 * size, partitions, controller assignment, LUN mappings and shutdown.
 */
public abstract class DummyLdLv
{
    DummyDevice dummyDevice;
    LdLv real;

    DummyLdLv(DummyDevice dummyDevice, LdLv real)
    {
        this.dummyDevice = dummyDevice;
        this.real = real;
    }

    public int getId()
    {
        return real.id;
    }

    /** The ID in upper-case hex. */
    public String getIdString()
    {
        return Integer.toHexString(real.id).toUpperCase();
    }

    /** Size in MB. */
    public long getSize()
    {
        return real.size;
    }

    /** 0 = primary controller (slot A), 1 = secondary (slot B). */
    public int getAssign()
    {
        return real.assign;
    }

    /** The partition sizes in MB (Long), in order. */
    public ArrayList<Long> getPartition()
    {
        return new ArrayList<Long>(real.partitions);
    }

    public String getStatusString()
    {
        return real.getStatusString();
    }

    public boolean isShutdown()
    {
        return real.isShutdown();
    }

    public boolean canDoOp(String op)
    {
        return real.canDoOp(op);
    }

    /** The refusal code of an operation ("shutdown", "lv_shutdown"), 0 when it is allowed. */
    public int getCodeOfCanDoOp(String op)
    {
        return real.getCodeOfCanDoOp(op);
    }

    /** How many LUNs and LUN filters map a partition of this drive or volume. */
    public int getMapCount()
    {
        return dummyDevice.realDevice.getMapCount(real.id);
    }

    /**
     * Issues the shutdown, or asks after one already issued: 1 while it runs, 0 once it is shut
     * down; a refused shutdown throws.
     */
    public int setShutdown() throws EIException
    {
        return real.shutdown();
    }
}
