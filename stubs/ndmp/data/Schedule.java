/*
 * Stand-in for the device scheduler's schedule object (the scheduler library is not here): a
 * volume-copy schedule of one mirror pair, as the stand-in controller keeps it (by pair uid). The
 * GUI only tests whether a pair has one, so it has no members.
 */
package ndmp.data;

public class Schedule
{
}
