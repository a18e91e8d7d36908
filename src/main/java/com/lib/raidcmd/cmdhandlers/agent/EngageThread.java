package com.lib.raidcmd.cmdhandlers.agent;

import com.lib.raidcmd.RaidCmd;

import tool.Tool;

/**
 * Engages the downloaded firmware by a rolling upgrade of the redundant controllers, in the
 * background.
 */
public class EngageThread extends Thread
{
    RaidCmd m_raidcmd;

    public EngageThread(RaidCmd raidcmd)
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
            m_raidcmd.m_device.engageFirmware();
        }
        catch (Exception e)
        {
            Tool.printDebugMsg(e);
        }
    }
}
