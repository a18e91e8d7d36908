package com.lib.raidcmd.cmdhandlers.misc;

import com.lib.raidcmd.RaidCmd;

/**
 * The report of a command: its result code and message, formatted for the console.
 */
public class StdOutput
{
    public static final int TYPE_LIST = 0;
    public static final int RESULT_SUCCESSFUL = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_INVALID_PARAM = 2;
    public static final int RESULT_NO_REQUIRED_PARM = 3;
    public static final int RESULT_NOT_EXIST = 4;
    public static final int RESULT_FILE_OPEN_FAILED = 5;
    public static final int RESULT_DEV_NOT_CONNECTED = 6;
    public static final int RESULT_DEV_LOCK_FAILED = 7;
    public static final int RESULT_UNCOMPLETED = 8;
    public static final int RESULT_NOT_SUPPORT = 9;
    public static final int RESULT_USER_ABORTED = 10;

    int result;
    String message = "";

    /** Stores the next report; title, list and table belong to other report types (only TYPE_LIST is used). */
    public void setValues(String title, int type, int result, String message, Object list, Object table)
    {
        this.result = result;
        this.message = message;
    }

    /** The result's text, then the message after a colon. */
    public String getOutput()
    {
        String text = RaidCmd.getProperty("result_" + result);
        if (message != null && message.trim().length() > 0)
            text += ": " + message.trim();
        return text;
    }
}
