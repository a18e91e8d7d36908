/*
 * Stand-in for the device library (the library is not here): what a logical drive and a logical
 * volume of the in-memory controller share: ID, size, partitions, controller assignment and
 * shutdown state.
 */
package autoraidclass;

import java.util.ArrayList;

public abstract class LdLv
{
    public static final int ON_LINE = 0, SHUTTING_DOWN = 1, SHUT_DOWN = 2;

    DeviceConfig device;
    public int id;
    /** Size in MB. */
    public long size;
    /** Partition sizes in MB, in order. */
    public ArrayList<Long> partitions = new ArrayList<Long>();
    /** 0 = primary controller (slot A), 1 = secondary (slot B). */
    public int assign;
    public int state = ON_LINE;

    LdLv(DeviceConfig device, int id, int assign)
    {
        this.device = device;
        this.id = id;
        this.assign = assign;
    }

    /** The name of the shutdown operation that canDoOp answers for. */
    abstract String shutdownOp();

    public boolean isShutdown()
    {
        return state == SHUT_DOWN;
    }

    /** The refusal code of an operation, 0 when it is allowed. */
    public int getCodeOfCanDoOp(String op)
    {
        return device.getCodeOfCanDoOp(this, op);
    }

    public boolean canDoOp(String op)
    {
        return getCodeOfCanDoOp(op) == 0;
    }

    /**
     * Issues the shutdown, or asks after one already issued: 1 while it runs, 0 once it is shut
     * down. A refused shutdown throws with its refusal code.
     */
    public int shutdown() throws EIException
    {
        if (state == ON_LINE)
        {
            int code = getCodeOfCanDoOp(shutdownOp());
            if (code != 0)
                throw new EIException("Shutdown of " + Integer.toHexString(id) + " refused: " + code);
            state = SHUTTING_DOWN;
            return 1;
        }
        state = SHUT_DOWN;
        return 0;
    }

    public String getStatusString()
    {
        return state == SHUT_DOWN ? "Shutdown" : state == SHUTTING_DOWN ? "Shutting Down" : "Good";
    }
}
