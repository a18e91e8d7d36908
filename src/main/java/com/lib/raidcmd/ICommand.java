package com.lib.raidcmd;

/**
 * A raidcmd command: the class named after the command word in upper case, in a handler package.
 */
public interface ICommand
{
    /** Runs the command on the parameter string and returns a StdOutput result code. */
    int execute(RaidCmd raidcmd, String params);

    String getSingleLineHelpString(RaidCmd raidcmd);

    String getManualString(RaidCmd raidcmd);

    String getFullHelpString(RaidCmd raidcmd);
}
