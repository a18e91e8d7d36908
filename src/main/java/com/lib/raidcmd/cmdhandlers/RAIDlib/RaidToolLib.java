package com.lib.raidcmd.cmdhandlers.RAIDlib;

import autoraidclass.Device;

import com.lib.raidcmd.RaidCmd;
import com.lib.raidcmd.cmdhandlers.misc.StdOutput;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tool.Tool;

/**
 * Shared helpers of the command handlers: result reports, the firmware version check and the
 * pass-through disk commands.
 */
public class RaidToolLib
{
    static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)(\\D*)");

    /** True if the controller's firmware is min or later, e.g. "3.47A" (the letter counts). */
    public static boolean CheckFwVersion(String min, Device device)
    {
        Matcher fw = VERSION.matcher(device.getFwVersion());
        Matcher req = VERSION.matcher(min);
        if (!fw.lookingAt() || !req.lookingAt())
            return false;
        for (int i = 1; i <= 2; i++)
        {
            int diff = Integer.parseInt(fw.group(i)) - Integer.parseInt(req.group(i));
            if (diff != 0)
                return diff > 0;
        }
        return fw.group(3).compareTo(req.group(3)) >= 0;
    }

    static int report(RaidCmd raidcmd, int result, String message)
    {
        raidcmd.stdOP.setValues("", StdOutput.TYPE_LIST, result, message, null, null);
        raidcmd.println(raidcmd.stdOP.getOutput());
        return result;
    }

    /** Reports an unexpected failure. */
    public static int EIException(RaidCmd raidcmd)
    {
        return report(raidcmd, StdOutput.RESULT_FAILED, "");
    }

    public static int invalidParamter(RaidCmd raidcmd, String param)
    {
        return report(raidcmd, StdOutput.RESULT_INVALID_PARAM, " '" + param + "'");
    }

    public static int noRequiredParamter(RaidCmd raidcmd)
    {
        return report(raidcmd, StdOutput.RESULT_NO_REQUIRED_PARM, raidcmd.getProperty("general_output_use_help"));
    }

    public static int Fail(RaidCmd raidcmd)
    {
        return report(raidcmd, StdOutput.RESULT_FAILED, "");
    }

    public static int Successful(RaidCmd raidcmd)
    {
        return report(raidcmd, StdOutput.RESULT_SUCCESSFUL, "");
    }

    /** Starts a pass-through command to a disk; its tag, or 0 when the device refuses it. */
    public static long issueSimpleCmd(Device device, int chl, int id, int lun, int totalLen, byte[] cmdBlock, boolean isSATA, boolean hidden)
    {
        try
        {
            return device.issueSimpleCmd(chl, id, lun, totalLen, cmdBlock, isSATA, hidden);
        }
        catch (Exception e)
        {
            Tool.printDebugMsg(e);
            return 0;
        }
    }

    /** Sends data at offset for the command tag; null data ends it. */
    public static boolean issueSCSISendCmd(Device device, long tag, int offset, byte[] data)
    {
        try
        {
            device.issueSCSISendCmd(tag, offset, data);
            return true;
        }
        catch (Exception e)
        {
            Tool.printDebugMsg(e);
            return false;
        }
    }

    /** The disk's response to the ended command; null on failure. */
    public static Object issueSCSIResponseCmd(Device device, long tag)
    {
        try
        {
            return device.issueSCSIResponseCmd(tag);
        }
        catch (Exception e)
        {
            Tool.printDebugMsg(e);
            return null;
        }
    }
}
