/*
 * Stand-in for the device scheduler's schedule object (the scheduler library is not here): a
 * volume-copy schedule of one mirror pair, as the stand-in controller keeps it.
 */
package ndmp.data;

public class Schedule
{
    /** The pair (SMP uid) whose volume copy this schedule starts. */
    public long smpUid;

    public Schedule(long smpUid)
    {
        this.smpUid = smpUid;
    }
}
