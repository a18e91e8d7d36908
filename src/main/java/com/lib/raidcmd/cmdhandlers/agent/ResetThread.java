package com.lib.raidcmd.cmdhandlers.agent;

import com.lib.raidcmd.RaidCmd;

import tool.Tool;

/**
 * Resets the controller in the background; canBeReturn is set once the reset is under way (or
 * failed), and the controller answers again when it is ready.
 */
public class ResetThread extends Thread
{
    public volatile boolean canBeReturn = false;
    RaidCmd m_raidcmd;

    public ResetThread(RaidCmd raidcmd)
    {
        m_raidcmd = raidcmd;
    }

    public void Tstart()
    {
        start();
    }

    public void run()
    {
        try
        {
            m_raidcmd.m_device.reset();
        }
        catch (Exception e)
        {
            Tool.printDebugMsg(e);
        }
        canBeReturn = true;
    }
}
