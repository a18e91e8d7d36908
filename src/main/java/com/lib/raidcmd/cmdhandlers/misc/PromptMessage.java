package com.lib.raidcmd.cmdhandlers.misc;

import com.lib.raidcmd.RaidCmd;

/**
 * A yes/no question on the console; the answer is read from raidcmd's input.
 */
public class PromptMessage
{
    public static final int NO_INPUT = 1;
    RaidCmd m_raidcmd;
    String m_question;

    public PromptMessage(RaidCmd raidcmd, String question)
    {
        m_raidcmd = raidcmd;
        m_question = question;
    }

    /** Asks until yes or no is answered (the end of input is no); true for yes. */
    public boolean DoAsk(String yes, String no)
    {
        int answer;
        do
        {
            answer = DoAsk(yes, no, "");
        } while (answer == NO_INPUT);
        return answer == 0;
    }

    /** Asks once: 0 for yes, -1 for no or the end of input, NO_INPUT for anything else (an empty answer takes dflt). */
    public int DoAsk(String yes, String no, String dflt)
    {
        m_raidcmd.print(m_question + " ");
        String answer = m_raidcmd.readLine();
        if (answer == null)
            return -1;
        answer = answer.trim().length() == 0 ? dflt : answer.trim();
        if (answer.equalsIgnoreCase(yes))
            return 0;
        if (answer.equalsIgnoreCase(no))
            return -1;
        return NO_INPUT;
    }
}
