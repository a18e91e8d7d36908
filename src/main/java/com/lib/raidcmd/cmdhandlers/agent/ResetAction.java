/*
 * Resets the controller and blocks until it can be reached again. startExecute asks first through
 * PromptMessage when needPrompt is set, calls reset(), then probes every 500 ms by locking and
 * unlocking with the saved password. A busy status means the controller is still restarting; any
 * other answer ends the wait.
 */
package com.lib.raidcmd.cmdhandlers.agent;

import autoraidclass.AgentException;
import autoraidclass.DeviceAgent;

import com.lib.raidcmd.RaidCmd;
import com.lib.raidcmd.cmdhandlers.misc.PromptMessage;

/**
 * Resets the controller, asking first if needPrompt, and waits until it answers again (until it
 * can be locked).
 */
public class ResetAction
{
    public static final int RESULT_RESET = 1;
    public static final int RESULT_NOT_RESET = 0;
    RaidCmd m_raidcmd;
    boolean m_needPrompt;

    public ResetAction(RaidCmd raidcmd, boolean needPrompt)
    {
        m_raidcmd = raidcmd;
        m_needPrompt = needPrompt;
    }

    public int startExecute()
    {
        if (m_needPrompt && !new PromptMessage(m_raidcmd, "Are you sure to reset controller ? (y or n)").DoAsk("y", "n"))
            return RESULT_NOT_RESET;
        try
        {
            m_raidcmd.m_device.reset();
            m_raidcmd.println(m_raidcmd.getProperty("command_reset_wait_ready"));
            // There is no timeout: this loop ends only on a successful lock or on a lock failure
            // whose status is not busy.
            while (true)
            {
                try
                {
                    m_raidcmd.m_device.lock(m_raidcmd.m_strPasswd, 0);
                    // Unlocks at once, so the probe leaves the controller unlocked.
                    m_raidcmd.m_device.unLock();
                    return RESULT_RESET;
                }
                catch (AgentException ae)
                {
                    // reset() has already succeeded at this point, so a non-busy failure such as a
                    // rejected password still returns RESULT_RESET.
                    if (ae.status != DeviceAgent.STATUS_BUSY)
                        return RESULT_RESET;
                }
                Thread.sleep(500);
            }
        }
        catch (Exception e)
        {
            // Any other exception, from reset(), the probe or an interrupted sleep, reports the
            // controller as not reset.
            return RESULT_NOT_RESET;
        }
    }
}
