/*
 * Runs the download command of a RAID command shell. execute splits the parameter string into
 * tokens, checks that a device is connected, force-locks it and dispatches on the first token. The
 * keywords restore controller NVRAM config from reserved space, a binary file or an XML file; send
 * firmware alone or with a boot record; send a value for sn, mc or fi; copy a local file to the
 * agent; or push disk firmware in 512-byte pieces. Every outcome is printed through the shared
 * stdOP formatter and returned as one of its RESULT codes. execute assigns the stdOP and m_raidcmd
 * fields that the helpers print through, and diskFWTag carries state across the start, data and
 * end calls of downloadDiskFirmware.
 */
package com.lib.raidcmd.cmdhandlers.agent;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.DeviceAgent;

import com.lib.raidcmd.ICommand;
import com.lib.raidcmd.RaidCmd;
import com.lib.raidcmd.cmdhandlers.RAIDlib.RaidToolLib;
import com.lib.raidcmd.cmdhandlers.misc.PromptMessage;
import com.lib.raidcmd.cmdhandlers.misc.READ;
import com.lib.raidcmd.cmdhandlers.misc.StdOutput;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tool.Tool;

/**
 * Implements ICommand; apart from the help getters, execute is the entry point, and the helpers
 * report through the fields that execute assigns.
 */
public class DOWNLOAD implements ICommand {
    /**
     * Taken from raidcmd.stdOP at the start of every execute call; the helper methods use it, so
     * they need an execute call on the same instance first.
     */
    StdOutput                   stdOP;
    /**
     * Also set by execute; DownloadFirmwareBootRecord prints progress through it and
     * SaveFileToAgent reads its password for the lock.
     */
    RaidCmd                     m_raidcmd               = null;

    /**
     * The text comes from the property resource keyed "singleLineHelp_download", with no
     * formatting added.
     */
    public String getSingleLineHelpString(RaidCmd raidcmd)
    {
        return raidcmd.getProperty("singleLineHelp_download");
    }

    /**
     * Each of the six section getters returns one property text looked up by key; getManualString
     * and getFullHelpString join the CONFIG, FWBR and FW sections in that order.
     */
    public String getManualStringCONFIG(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("manuals_DOWNLOAD_CONFIG");
        return str;
    }

    public String getFullHelpStringCONFIG(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("fullHelp_DOWNLOAD_CONFIG");
        return str;
    }


    public String getManualStringFWBR(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("manuals_DOWNLOAD_FWBR");
        return str;
    }

    public String getFullHelpStringFWBR(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("fullHelp_DOWNLOAD_FWBR");
        return str;
    }


    public String getManualStringFW(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("manuals_DOWNLOAD_FW");
        return str;
    }

    public String getFullHelpStringFW(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("fullHelp_DOWNLOAD_FW");
        return str;
    }

    /**
     * Output is the usage header followed by a colon and newline, then the CONFIG, FWBR and FW
     * manual texts, with no separators added between them.
     */
    public String getManualString(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("general_output_command_usage") + ":\n";
        str = str + getManualStringCONFIG(raidcmd);
        str = str + getManualStringFWBR(raidcmd);
        str = str + getManualStringFW(raidcmd);
        return str;
    }

    /**
     * Same layout as getManualString but built from the full-help texts; execute prints this when
     * the parameter string yields no tokens.
     */
    public String getFullHelpString(RaidCmd raidcmd)
    {
        String str = "";
        str += raidcmd.getProperty("general_output_command_usage") + ":\n";
        str = str + getFullHelpStringCONFIG(raidcmd);
        str = str + getFullHelpStringFWBR(raidcmd);
        str = str + getFullHelpStringFW(raidcmd);
        return str;
    }

    /**
     * Parses the options after the "config" keyword (index 0 is skipped) and picks one of three
     * restore sources. -y and -r apply to every source; -f, -x and -n choose the source, and at
     * most one of them may be given.
     */
    private int RestoreControllerNvram(RaidCmd raidcmd, String[] arrayParms)
    {
        boolean skipPrompt = false;
        boolean fromFile   = false;
        boolean fromXml    = false;
        boolean fromDiskWithoutPwd = false;
        boolean bReset     = false;
        String  filename   = null;
        int retCode   = stdOP.RESULT_SUCCESSFUL;

        for (int index = 1; index < arrayParms.length; index++) {
            if (arrayParms[index].equalsIgnoreCase("-y")) {
                skipPrompt = true;
            }
            else if (arrayParms[index].equalsIgnoreCase("-f")) {
                fromFile = true;
            }
            else if (arrayParms[index].equalsIgnoreCase("-x")) {
                fromXml = true;
            }
            else if (arrayParms[index].equalsIgnoreCase("-n")) {
                fromDiskWithoutPwd = true;
            }
            else if (arrayParms[index].equalsIgnoreCase("-r")) {
                bReset = true;
            }
            else {
                // Any token that is not a flag becomes the file name, and a later one replaces an
                // earlier one. Example: "config -f a.bin b.bin" ends with filename "b.bin".
                filename = arrayParms[index];
            }
        }

        // With none of -f, -x or -n given, NVRAM is restored from reserved space with 0 as the
        // password-restore argument.
        if (fromFile == false && fromXml == false && fromDiskWithoutPwd == false) {
            retCode = RestoreNvramFromReservedSpace(raidcmd, skipPrompt, 0, bReset);
        }
        else if (fromFile == true && fromXml == false && fromDiskWithoutPwd == false) {
            // Example: "config -f -y" has no file token, so filename stays null and the default
            // "nvram.bin" in the working directory is used without a prompt.
            if (filename == null || filename.length() == 0)
                filename = "nvram.bin";
            retCode = RestoreNvramFromFile(raidcmd, filename, skipPrompt, bReset);
        }
        else if (fromFile == false && fromXml == true && fromDiskWithoutPwd == false) {
            // Example: "config -x" restores through RestoreNvramFromXML with "config.xml", and it
            // prompts because -y is absent.
            if (filename == null || filename.length() == 0)
                filename = "config.xml";
            retCode = RestoreNvramFromXML(raidcmd, filename, skipPrompt, bReset);
        }
        else if (fromFile == false && fromXml == false && fromDiskWithoutPwd == true) {
            // -n runs the same reserved-space restore but passes 1 as the password argument, and
            // only after CheckFwVersion accepts the device for "3.47A".
            if (RaidToolLib.CheckFwVersion("3.47A", raidcmd.m_device)) {
                retCode = RestoreNvramFromReservedSpace(raidcmd, skipPrompt, 1, bReset);
            }
            else {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_SUPPORT,
                                raidcmd.getProperty("command_download_not_support_restore_pwd"), null, null);
                raidcmd.println(stdOP.getOutput());  // "-n" only support for firmware 3.47A(included) or higher
                retCode = stdOP.RESULT_NOT_SUPPORT;
            }
        }
        else {
            // Reached when two or more of -f, -x and -n are given together, for example "config -f
            // -x".
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "", null, null);
            raidcmd.println(stdOP.getOutput());
            retCode = stdOP.RESULT_INVALID_PARAM;
        }

        return retCode;
    }

    /**
     * Splits strParams into tokens, validates the device and arguments, force-locks the device and
     * dispatches on the first token. It returns a stdOP RESULT code, or the value of
     * RaidToolLib.EIException when a non-agent exception escapes a branch.
     */
    public int execute(RaidCmd raidcmd, String strParams)
    {
        // stdOP and m_raidcmd are replaced on every call, so the helpers print through the
        // formatter of the latest caller.
        stdOP = raidcmd.stdOP;
        Device      device = raidcmd.m_device;
        String      password = raidcmd.m_strPasswd;
        m_raidcmd = raidcmd;
        int retCode = stdOP.RESULT_SUCCESSFUL;

        // Five alternatives: a run of non-quote characters ended lazily by a space; a lowercase
        // word with an optional '=' followed by a double-quoted or single-quoted value; or a bare
        // double-quoted or single-quoted string. The quoted forms let one token contain spaces.
        Pattern pat = Pattern.compile("([^\"&&[^']]+? )|([a-z]+=?[\"].*?[\"])|([a-z]+=?['].*?['])|([\"].*?[\"])|(['].*?['])");
        // The appended space lets the first alternative match the last token, which otherwise has
        // no space after it.
        Matcher mat = pat.matcher(strParams + " "); //找最后的空格
        int len = 0;
        int count = 0;
        // The first pass only counts matches so that the array can be sized; the second pass below
        // fills it.
        while (mat.find())
            len++;
        String[] arrayParms = new String[len];
        mat.reset();
        mat = pat.matcher(strParams + " ");
        count = 0;
        while (mat.find()) {
            // Example: the input 'file "my cfg.bin" -y' yields "file", "my cfg.bin" and "-y". Only
            // a token that both starts and ends with a double quote loses its quotes, so
            // single-quoted tokens and key="value" tokens keep theirs.
            arrayParms[count] = mat.group().trim();
            if(arrayParms[count].startsWith("\"") && arrayParms[count].endsWith("\""))
                arrayParms[count] = arrayParms[count].substring(1, arrayParms[count].length()-1);
            count++;
        }     // end of while

        // Checked before locking, so an absent device returns without any lock or unlock call.
        if (device == null) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_DEV_NOT_CONNECTED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_DEV_NOT_CONNECTED;
        }

        // An empty parameter string produces no tokens. The full help is then printed with
        // RESULT_UNCOMPLETED, and the method returns before the lock.
        if (arrayParms.length < 1) {
            try {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_UNCOMPLETED, "", null, null);
                raidcmd.println(getFullHelpString(raidcmd) + stdOP.getOutput());
                return stdOP.RESULT_UNCOMPLETED;
            } catch (Exception e) {
            }
        }

        try { // 改no time out
            // From here on the device is locked. Every path out of the next try releases it in
            // its finally.
            device.forceLock(password, 0);
        } catch (AgentException ae) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_DEV_LOCK_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_DEV_LOCK_FAILED;
        }

        try {
            File fw, br;
            // no parameters
            if (arrayParms.length < 1) {  // some parmameter check
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM,
                    raidcmd.getProperty("general_output_use_help"), null, null);
                raidcmd.println(stdOP.getOutput());
                device.unLock();
                return stdOP.RESULT_NO_REQUIRED_PARM;
            }

            // "config" hands every token to RestoreControllerNvram, which reads its options from
            // index 1 onward.
            if (arrayParms[0].equalsIgnoreCase("config")) {
                retCode = RestoreControllerNvram(raidcmd, arrayParms);
                device.unLock();
                return retCode;
            }
            else if (arrayParms[0].equalsIgnoreCase("fw")) {
                // some parmameter check
                if (arrayParms.length < 2) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM,
                        raidcmd.getProperty("general_output_use_help"), null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_NO_REQUIRED_PARM;
                }
                // The token after "fw" is the firmware image path. Options are read from index 2,
                // and any unknown token aborts with RESULT_NO_REQUIRED_PARM.
                fw = new File(arrayParms[1]);
                boolean bRoll = false;
                boolean bReset = false;
                boolean bPrompt = true;
                // Example: "fw image.bin -y -r" clears bPrompt and sets bReset, leaving bRoll
                // false.
                for (int parmIndex = 2; parmIndex < arrayParms.length; parmIndex++) {
                    if (arrayParms[parmIndex].equalsIgnoreCase("-y")) {
                        bPrompt = false;
                    }
                    else if (arrayParms[parmIndex].equalsIgnoreCase("-u")) {
                        bRoll = true;
                    }
                    else if (arrayParms[parmIndex].equalsIgnoreCase("-r")) {
                        bReset = true;
                    }
                    else {
                        // some parmameter check
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM,
                            raidcmd.getProperty("general_output_use_help"), null, null);
                        raidcmd.println(stdOP.getOutput());
                        device.unLock();
                        return stdOP.RESULT_NO_REQUIRED_PARM;
                    }
                }
                // Check 'r' and 'u' parameter
                if (bRoll == true && raidcmd.m_device.isCustomizedActive("Rolling_FW_Upgrade") == false) {
                    // -u is accepted only when the device reports the "Rolling_FW_Upgrade"
                    // customization as active; otherwise the option text itself is reported as
                    // unsupported.
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_SUPPORT, " -u", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_NOT_SUPPORT;
                }
                else if (bRoll == true && bReset == true) {
                    // -u and -r together are rejected even when rolling upgrade is available.
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, raidcmd.getProperty("command_download_fwbr_parameter_same_time")+":  '-u -r'", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_INVALID_PARAM;
                }
                else {
                    // check file exist
                    if (!(fw.exists() && fw.isFile())) {
                        // The missing path is echoed in quotes after the property text.
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_fw_not_found")+":  '"+arrayParms[1]+"'", null, null);
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_NOT_EXIST;
                    }

                    // confirm dialog
                    if (bPrompt) {
                        // When DoAsk returns false the upgrade is abandoned with
                        // RESULT_USER_ABORTED; -y skips the question entirely.
                        PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to upgrade firmware? (y or n)");
                        if (!prompt.DoAsk("y", "n")) {
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_USER_ABORTED, "", null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_USER_ABORTED;
                        }
                    }
                    // The file is checked again after the prompt, so a file removed while the
                    // question waited for input is still reported.
                    if (!(fw.exists() && fw.isFile())) {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_file_not_found"), null, null);
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_NOT_EXIST;
                    }
                }

                // br and bios are null, so only the firmware image is sent. bPrompt is passed on,
                // so -y also covers the later reset or rolling prompt, and any result other than
                // RESULT_FAILED is reported as success.
                if (DownloadFirmwareBootRecord(raidcmd, fw, null, null, bRoll, bReset, bPrompt) == stdOP.RESULT_FAILED)
                    return stdOP.RESULT_FAILED;
                else {
                    device.unLock();
                    return stdOP.RESULT_SUCCESSFUL;
                }
            }
            else if (arrayParms[0].equalsIgnoreCase("fwbr")) {
                // some parmameter check
                if (arrayParms.length < 3) {
                    // fwbr needs the keyword and both file paths, so fewer than three tokens is
                    // reported as a missing parameter.
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM,
                        raidcmd.getProperty("general_output_use_help"), null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_NO_REQUIRED_PARM;
                }
                // fwbr takes the firmware path at index 1 and the boot record path at index 2,
                // with the same -y, -u and -r options read from index 3.
                fw = new File(arrayParms[1]);
                br = new File(arrayParms[2]);
                boolean bRoll = false;
                boolean bReset = false;
                boolean bPrompt = true;
                // Example: "fwbr f.bin b.bin -u" sets only bRoll; an extra token such as "-x"
                // aborts before any file check.
                for (int parmIndex = 3; parmIndex < arrayParms.length; parmIndex++) {
                    if (arrayParms[parmIndex].equalsIgnoreCase("-y")) {
                        bPrompt = false;
                    }
                    else if (arrayParms[parmIndex].equalsIgnoreCase("-u")) {
                        bRoll = true;
                    }
                    else if (arrayParms[parmIndex].equalsIgnoreCase("-r")) {
                        bReset = true;
                    }
                    else {
                        // some parmameter check
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM,
                            raidcmd.getProperty("general_output_use_help"), null, null);
                        raidcmd.println(stdOP.getOutput());
                        device.unLock();
                        return stdOP.RESULT_NO_REQUIRED_PARM;
                    }
                }
                // Check 'r' and 'u' parameter
                if (bRoll == true && raidcmd.m_device.isCustomizedActive("Rolling_FW_Upgrade") == false) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_SUPPORT, " -u", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_NOT_SUPPORT;
                }
                else if (bRoll == true && bReset == true) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, raidcmd.getProperty("command_download_fwbr_parameter_same_time")+":  '-u -r'", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_INVALID_PARAM;
                }
                else {
                    // check file exist
                    if (!(fw.exists() && fw.isFile())) {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_fw_not_found")+":  '"+arrayParms[1]+"'", null, null);
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_NOT_EXIST;
                    }
                    // The boot record is checked only after the firmware file passes, so a run
                    // reports at most one missing file here.
                    if (!(br.exists() && br.isFile())) {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_br_not_found")+":  '"+arrayParms[2]+"'", null, null);
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_NOT_EXIST;
                    }

                    // confirm dialog
                    if (bPrompt) {
                        // Same confirmation as the fw branch, with a question that names both
                        // images.
                        PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to upgrade array firmware and boot record? (y or n)");
                        if (!prompt.DoAsk("y", "n")) {
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_USER_ABORTED, "", null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_USER_ABORTED;
                        }
                    }
                    // Both files are checked again after the confirmation;
                    // DownloadFirmwareBootRecord then sends the boot record ahead of the firmware
                    // in a single offset sequence.
                    if ((fw.exists() && fw.isFile()) && (br.exists() && br.isFile())) {
                        if (DownloadFirmwareBootRecord(raidcmd, fw, br, null, bRoll, bReset, bPrompt) == stdOP.RESULT_FAILED)
                            return stdOP.RESULT_FAILED;
                        else
                            return stdOP.RESULT_SUCCESSFUL;
                    }
                    else {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_fw_br_not_found"), null, null);
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_NOT_EXIST;
                    }
                }
            }
            else if (arrayParms[0].equalsIgnoreCase("sn")) {
                // "/f" as the second token means the third token is a file whose contents are
                // sent; otherwise the second token is the value itself. The keyword picks the type
                // code: 1 for sn, 2 for mc, 4 for fi. A missing token raises
                // ArrayIndexOutOfBoundsException, which the generic catch below turns into the
                // EIException result.
                if (arrayParms[1].equalsIgnoreCase("/f"))
                    retCode = DownloadSnMcodeFruId(raidcmd, arrayParms[2], true, 1);
                else
                    retCode = DownloadSnMcodeFruId(raidcmd, arrayParms[1], false, 1);
            }
            else if (arrayParms[0].equalsIgnoreCase("mc")) {
                // Same form as sn, with type code 2.
                if (arrayParms[1].equalsIgnoreCase("/f"))
                    retCode = DownloadSnMcodeFruId(raidcmd, arrayParms[2], true, 2);
                else
                    retCode = DownloadSnMcodeFruId(raidcmd, arrayParms[1], false, 2);
            }
            else if (arrayParms[0].equalsIgnoreCase("fi")) {
                // Same form as sn, with type code 4.
                if (arrayParms[1].equalsIgnoreCase("/f"))
                    retCode = DownloadSnMcodeFruId(raidcmd, arrayParms[2], true, 4);
                else
                    retCode = DownloadSnMcodeFruId(raidcmd, arrayParms[1], false, 4);
            }
            else if (arrayParms[0].equalsIgnoreCase("file")) { // restore a local file to the agent
                // SaveFileToAgent validates its own argument count, reading from index 1.
                retCode = SaveFileToAgent(raidcmd, arrayParms);
            }
            else if (arrayParms[0].equalsIgnoreCase("diskfw")) { // download disk firmware
            	
            	// The disk firmware image is read from "satag.bin" in the working directory; no
            	// path is taken from the command line, and channel 1, id 0 and lun 0 are fixed in
            	// every step below.
            	String fileName="satag.bin";
            	File f=new File(fileName);
            	// The file is opened before any command is sent, so a missing image throws
            	// FileNotFoundException, handled by the generic catch below, before the start
            	// step.
            	FileInputStream fin=new FileInputStream(f);
            	int rc=0;
            	// dataLength is both the total announced in the start step and the number of bytes
            	// the transfer loop sends.
            	long dataLength=f.length();
            	long offset=0;
            	
                raidcmd.println("Issue simple command ...");
            	String[] tmpParm;
            	// The eight entries follow the start form of downloadDiskFirmware: name, channel,
            	// id, lun, "start", hex command bytes, total length and the "SATA" flag.
            	tmpParm=new String[8];
            	tmpParm[0]="diskfw";
            	tmpParm[1]="1";
            	tmpParm[2]="0";
            	tmpParm[3]="0";
            	tmpParm[4]="start";
            	
            	// 27 bytes, whose values below are passed through unchanged as the hex string in
            	// tmpParm[5].
            	byte[] data=new byte[27];
            	data[0]=0x00;
            	data[1]=0;
            	data[2]=0x02;
            	data[3]=0;
            	data[4]=0x07;
            	data[5]=0x07;
            	
            	data[6]=1;
            	data[7]=0x07;
            	
            	data[8]=2;
            	// Prints to System.out, not through raidcmd. Math.ceil rounds a part block up.
            	// Example: dataLength 200000 gives 391, and 391 % 256 = 135, which prints as the
            	// byte -121.
            	System.out.println("inter:"+(byte)(Math.ceil(dataLength/512.0)%256));
            	data[9]=3;
            	data[10]=3;
            	// The high byte of the same block count. Example: 391/256 = 1, so data[11] is 1.
            	data[11]=(byte)((long)Math.ceil(dataLength/512.0)/256%256);
            	data[12]=4;
            	data[13]=0;
            	
            	
            	data[14]=5;
            	data[15]=0;
            	
            	
            	data[16]=6;
            	data[17]=0;
            	data[18]=7;
            	data[19]=(byte)0x92;
            	
            	// Fills indexes 20 to 26 with the values 1 to 7; index 26 is the last slot of the
            	// 27-byte array.
            	for(int k=1;k<=7;k++)
            	{
            		data[19+k]=(byte)k;
            	}
            	// downloadDiskFirmware decodes this string two characters per byte, so it must
            	// hold two hex digits for each byte of data.
            	tmpParm[5]=Tool.getHexBytesString(data);
            	tmpParm[6]=String.valueOf(dataLength);
            	tmpParm[7]="SATA";
            	// This start step sets diskFWTag, which the data and end steps below depend on.
            	downloadDiskFirmware(raidcmd, tmpParm);
            	
            	// tmpDataLen counts down the bytes still to send, in steps of at most 512.
            	long tmpDataLen=dataLength;
            	raidcmd.println("Transfering data ...");
            	// Example: a 1300-byte image is sent as 512, 512 and 276 bytes at offsets 0, 512
            	// and 1024, and the loop ends when bufLen reaches 0.
            	while(true){
            		int bufLen=512;
            		if(tmpDataLen<512)
            			bufLen=(int)tmpDataLen;
            		if(bufLen==0){
            			raidcmd.println("Transfering data finished.");
            			break;
            		}
            		byte[] dataContent=new byte[bufLen];
            		rc=fin.read(dataContent);
            		tmpParm=new String[7];
                	tmpParm[0]="diskfw";
                	tmpParm[1]="1";
                	tmpParm[2]="0";
                	tmpParm[3]="0";
                	tmpParm[4]="data";
            		tmpParm[5]=String.valueOf(offset);
            		tmpParm[6]=Tool.getHexBytesString(dataContent);
            		
            		downloadDiskFirmware(raidcmd, tmpParm);
            		// offset advances by the count actually read, while tmpDataLen falls by the
            		// requested size.
            		offset+=rc;
            		tmpDataLen-=bufLen;
            	}
            	fin.close();
                raidcmd.println("Send last command.");
            	tmpParm=new String[5];
            	tmpParm[0]="diskfw";
            	tmpParm[1]="1";
            	tmpParm[2]="0";
            	tmpParm[3]="0";
            	tmpParm[4]="end";
            	// The end step sends a zero-length data command, fetches the response and clears
            	// diskFWTag.
            	downloadDiskFirmware(raidcmd, tmpParm);
            }
            else {
                // Any unknown first token is echoed in quotes with RESULT_INVALID_PARAM.
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, " '"+arrayParms[0]+"'", null, null);
                raidcmd.println(stdOP.getOutput());
                device.unLock();
                return stdOP.RESULT_INVALID_PARAM;
            }
        } catch (AgentException ae) {
        } catch (Exception e) {
            // Non-agent exceptions, including index errors from missing arguments and file errors
            // in diskfw, return RaidToolLib.EIException's result; the finally block still unlocks
            // the device before the method returns.
            return RaidToolLib.EIException(raidcmd);
        } finally {
            try {
                // Runs on every exit from the try, including the returns inside it. An
                // AgentException caught above is dropped, and execute then returns retCode as it
                // stood, while a failed unlock is ignored.
                device.unLock();
            } catch (AgentException ae) {
            }
        }
        // retCode stays RESULT_SUCCESSFUL for diskfw and for an AgentException raised before a
        // branch assigned it; sn, mc, fi and file set it from their helper.
        return retCode;
    }

    /**
     * Sends an NVRAM image in two phases: miscInitDownloadCfgData announces the total length, then
     * miscDownloadCfgDataRecord sends 512-byte records with their byte offset. It returns false on
     * any exception and true otherwise.
     */
    private boolean DownloadNVRAM(Device dev, File nvram)
    {
        // A null file counts as length 0, so only the init call is made and the method returns
        // true.
        long    nvLen      = (nvram==null)?0:nvram.length();
        int     fileOffset = 0;
        int     len        = -1;
        int[]   status     = null;
        byte[]  data       = new byte[512];

        try {
            dev.miscInitDownloadCfgData((int)nvLen);

            if(nvLen>0) try (FileInputStream nvis = new FileInputStream(nvram)) {

                // Example: a 1100-byte file goes out as records of 512, 512 and 76 bytes at
                // offsets 0, 512 and 1024.
                while (fileOffset < nvLen) {
                    len = nvis.read(data);
                    status = dev.miscDownloadCfgDataRecord(data, fileOffset, len);
                    fileOffset += len;
                }
            }
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    // if the br or fw or bios is null, it will not download the firmware, boot record, or bios
    private int DownloadFirmwareBootRecord(RaidCmd raidcmd, File fw, File br, File bios, boolean bRoll, boolean bReset, boolean needPrompt)
    {
        // Absent files count as length 0 and are announced as such in the first record; every
        // length is narrowed to int for the agent call.
        long    fwLen      = (fw==null)?0:fw.length();
        long    brLen      = (br==null)?0:br.length();
        long    biosLen    = (bios==null)?0:bios.length();
        // fileOffset counts the bytes sent across all files for the progress figure, and dlOffset
        // is the offset sent to the device; both start at 0 and run on from the boot record into
        // the firmware.
        int     fileOffset = 0;
        int     dlOffset   = 0;
        int     len        = -1;
        byte[]  data       = new byte[1024];
        int[]   status     = null;

        try {
            // The agent's I/O timeout is set to 0 for the transfer and set back to 1 after the
            // last firmware record or in either catch.
            raidcmd.m_device.getAgent().setIOTimeout(0);
            // The first record announces the boot record, firmware and BIOS sizes in that order;
            // its returned status is replaced by the later records.
            status = raidcmd.m_device.systemFunction.DownloadFirmwareBootRecordFirstRecord( (int) brLen, (int) fwLen, (int) biosLen);

            if (biosLen > 0) {
                FileInputStream biosis = new FileInputStream(bios);
                biosis.close();
            }
            // The boot record goes first, filling device offsets 0 to brLen-1, so the firmware
            // starts at offset brLen.
            if (brLen > 0) try (FileInputStream bris = new FileInputStream(br)) {
                while (fileOffset < brLen) {
                    len = bris.read(data);

                    // Progress is measured over the combined size. Example: brLen 2048 and fwLen
                    // 6144 give 8192, so after the first 1024-byte chunk it prints 1024*100/8192 =
                    // 12%; the arithmetic is done in long.
                    m_raidcmd.print("\rDownloading....." + ((fileOffset+len)*100/(brLen+fwLen)) + "%");

                    status = raidcmd.m_device.systemFunction.DownloadFirmwareBootRecordSubsequentRecord(data, dlOffset, len);
                    fileOffset += len;
                    dlOffset += len;
                }
            }

            if (fwLen > 0) try (FileInputStream fwis = new FileInputStream(fw)) {
                // The bound is fwLen+brLen because fileOffset already includes the boot record
                // bytes.
                while (fileOffset < fwLen+brLen) {
                    len = fwis.read(data);

                    // The chunk that reaches the combined size prints "Flash Programming" in place
                    // of a percentage, and "\r" rewrites the same console line.
                    if (fileOffset + len >= brLen+fwLen) {
                        m_raidcmd.print("\rFlash Programming.......");
                    }
                    else {
                        m_raidcmd.print("\rDownloading....." + ((fileOffset+len)*100/(brLen+fwLen)) + "%");
                    }

                    status = raidcmd.m_device.systemFunction.DownloadFirmwareBootRecordSubsequentRecord(data, dlOffset, len);
                    fileOffset += len;
                    dlOffset += len;
                }

                // status now holds the reply to the last firmware record, and its first element
                // decides the outcome below.
                raidcmd.m_device.getAgent().setIOTimeout(1);
                m_raidcmd.println("\n");
                if(bRoll == false) { // non rolling upgrade
                    // A non-zero status[0] is reported as a bad file format that names the
                    // firmware file.
                    if (status[0] != 0) {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, raidcmd.getProperty("command_download_fwbr_file_format_incorrect")+":  '"+fw.getName()+"'", null, null);   // file format is not correct
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_FAILED;
                    }
                    else {
                        if (status[0] == 0 && bReset == true) {
                            // ResetAction receives needPrompt, so -y carries through to it; both
                            // of its outcomes return RESULT_SUCCESSFUL and differ only in the
                            // message.
                            ResetAction resetaction = new ResetAction(raidcmd, needPrompt);
                            int reset_status = resetaction.startExecute();
                            if (reset_status == ResetAction.RESULT_RESET) {
                                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_download_fw_setting_reset_applied"), null, null);
                                raidcmd.println(stdOP.getOutput());
                                return stdOP.RESULT_SUCCESSFUL;
                            }
                            else {
                                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_download_fw_take_effect_after_reset"), null, null);
                                raidcmd.println(stdOP.getOutput());
                                return stdOP.RESULT_SUCCESSFUL;
                            }
                        }
                        else if (status[0] == 0) {
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_download_fw_take_effect_after_reset"), null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_SUCCESSFUL;
                        }
                        else if (br != null) {
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_downlaod_take_effect_after_reset"), null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_SUCCESSFUL;
                        }
                        else {
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_downlaod_take_effect_after_reset"), null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_SUCCESSFUL;
                        }
                    }
                }
                else { // rolling upgrade
                    // In rolling mode, status[1] equal to 1 offers the rolling upgrade with the
                    // redundant controller; with -y, needPrompt is false and it proceeds without
                    // asking.
                    if (status[0] == 0 && status[1] == 1) {
                        PromptMessage prompt = new PromptMessage(m_raidcmd, "Do you want rolling firmware upgrade with redundant controller? (y or n)");
                        if (!needPrompt || prompt.DoAsk("y", "n")) {
                            // EngageThread is started, and this thread sleeps for 1000 ms before
                            // the success report is printed.
                            EngageThread engageThread = new EngageThread(m_raidcmd);
                            engageThread.Tstart();
                            Thread.currentThread().sleep(1000);

                            // Declining the prompt reports RESULT_SUCCESSFUL with an empty
                            // message, the same as accepting it.
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, "", null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_SUCCESSFUL;
                        }
                        else {
                            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, "", null, null);
                            raidcmd.println(stdOP.getOutput());
                            return stdOP.RESULT_SUCCESSFUL;
                        }
                    }
                    else if (status[0] == 0 && status[1] != 1) {
                        // When status[1] is not 1 there is no rolling path, and the new firmware
                        // is reported as taking effect after a reset.
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_download_fw_take_effect_after_reset"), null, null);
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_SUCCESSFUL;
                    }
                    else if (status[0] != 0) {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, raidcmd.getProperty("command_download_fwbr_file_format_incorrect")+":  '"+fw.getName()+"'", null, null);   // file format is not correct
                        raidcmd.println(stdOP.getOutput());
                        return stdOP.RESULT_FAILED;
                    }
                }
            }
        } catch (AgentException ae) {
            // Only status 900 (the controller restarting) can end at the success return at the
            // bottom of the method; any other status returns RESULT_FAILED.
            ae.printStackTrace(System.out);

            // The timeout is restored before the retry loop, so the lock attempts below run with
            // it.
            raidcmd.m_device.getAgent().setIOTimeout(1);
            int     estatus = ae.status;
            System.out.println("status = "+estatus);

            // While the agent answers with status 900, lock is retried every 500 ms. The loop
            // ends when lock succeeds or a different status comes back. Other exceptions leave the
            // status at 900, so the loop continues.
            while (estatus == DeviceAgent.STATUS_BUSY) {
                try {
                    Thread.currentThread().sleep(500);
                    raidcmd.m_device.lock(m_raidcmd.m_strPasswd, 0);
                    estatus = 0;
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_downlaod_take_effect_after_reset"), null, null);
                    raidcmd.println(stdOP.getOutput());
                } catch (AgentException ae1) {
                    estatus = ae1.status;
                } catch (Exception e) {}
            }
            // A first status other than 900, or a later one that ended the loop, reports
            // RESULT_FAILED with no message.
            if (estatus != 0) {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_FAILED;
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);

            // Other exceptions, such as file errors while reading fw or br, restore the timeout
            // and return RESULT_FAILED.
            raidcmd.m_device.getAgent().setIOTimeout(1);
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FAILED;
        }

        // Reached when fwLen is 0, so no outcome branch runs, or after the busy loop has relocked
        // the device.
        return stdOP.RESULT_SUCCESSFUL;
    }

    /**
     * Sends a value to the device in two calls: a header call with the length and type, then a
     * call specific to the type. Type codes 1, 2 and 4 come from the sn, mc and fi keywords in
     * execute, and any other type gets only the header call.
     */
    private int DownloadSnMcodeFruId(RaidCmd raidcmd, String data, boolean isfile, int type)
    {
        int ret            = stdOP.RESULT_SUCCESSFUL;
        byte[] buf         = null;
        int    len         = 0;

        // With isfile set, data is a path and at most 2048 bytes are taken by a single read; a
        // path that is missing or a directory returns RESULT_NOT_EXIST.
        if (isfile) {
            File file = new File(data);
            if ((file.exists() == true) && (file.isDirectory() == false)) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    buf = new byte[2048];
                    len = fis.read(buf);
                } catch (FileNotFoundException e) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, "'"+data+"'", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_NOT_EXIST;
                } catch (IOException e) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_FAILED;
                }
            }
            else {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, "'"+data+"'", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_NOT_EXIST;
            }
        }
        else {
            // Without isfile, the argument text itself is sent, encoded by getBytes() in the
            // platform default charset. Example: "mc ABC12" sends 5 bytes.
            buf = data.getBytes();
            len = buf.length;
        }

        try {
            raidcmd.m_device.miscDownloadSnOrMcOrFruId (len, type);
            if (type == 1) {
                // Type 1 sends the text (the argument, or the file's contents) parsed as a decimal
                // integer instead of buf. Text that is not a number ends in RESULT_FAILED.
                raidcmd.m_device.miscDownloadSnOrMcOrFruId (type, 0, len, Integer.parseInt(isfile ? new String(buf, 0, len).trim() : data), null, null);
            }
            else if (type == 2) {
                // Type 2 passes the bytes as the fifth argument and type 4 as the sixth; both keep
                // 0 in the integer slot.
                raidcmd.m_device.miscDownloadSnOrMcOrFruId (type, 0, len, 0, buf, null);
            }
            else if (type == 4) {
                raidcmd.m_device.miscDownloadSnOrMcOrFruId (type, 0, len, 0, null, buf);
            }
        } catch (Exception ex) {
            // Failures in the device calls print nothing; the caller only gets RESULT_FAILED back.
            ret = stdOP.RESULT_FAILED;
        }

        return ret;
    }

    /**
     * Copies a local file to the agent under a name of at most 12 characters. The forms accepted
     * after "file" are: src; src -y; src dest; src dest -y. Without dest, the source string is
     * reused as the agent name.
     */
    public int SaveFileToAgent(RaidCmd raidcmd, String[] arrayParms)
    {
        String sourceFile = "";
        String destFile = "";
        boolean needPrompt = true;

        if (arrayParms.length < 2) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM, raidcmd.getProperty("general_output_use_help"), null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_NO_REQUIRED_PARM;
        }
        // More than four tokens reports the fifth one as invalid.
        if (arrayParms.length > 4) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, arrayParms[4], null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_INVALID_PARAM;
        }
        sourceFile = arrayParms[1];
        if (arrayParms.length == 3) {
            destFile = arrayParms[2];
            // With three tokens, a trailing -y is read as the skip-prompt flag, not as a name.
            // Example: "file a.cfg -y" stores a.cfg without asking.
            if (destFile.equalsIgnoreCase("-y")) {
                destFile = sourceFile;
                needPrompt = false;
            }
        }
        else if (arrayParms.length == 4) {
            destFile = arrayParms[2];
            // With four tokens, -y must come last; "-y" in the dest position or any other fourth
            // token is invalid.
            if (destFile.equalsIgnoreCase("-y")) {
                return (RaidToolLib.invalidParamter(raidcmd, destFile));
            }
            else if (arrayParms[3].equalsIgnoreCase("-y")) {
                needPrompt = false;
            }
            else {
                return (RaidToolLib.invalidParamter(raidcmd, arrayParms[3]));
            }
        }
        else {
            destFile = sourceFile;
        }

        // The limit counts every character of the destination string, path separators included.
        // Example: "settings.conf" has 13 characters and is rejected.
        if (destFile.length() > 12) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "The length of name is exceeded:'"+destFile+"'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_INVALID_PARAM;
        }

        File inFile = null;
        BufferedInputStream in;
        try {
            inFile = new File(sourceFile);
            // isFile is false both for a missing path and for a directory.
            if (inFile.isFile() == false) {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, "Source file not found: '"+sourceFile+"'", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_NOT_EXIST;
            }
            in = new BufferedInputStream(new FileInputStream(inFile));
        }
        catch (IOException e) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FILE_OPEN_FAILED, "Open file failed: '"+sourceFile+"'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FILE_OPEN_FAILED;
        }

        if (needPrompt == true) {
            int promptRet = -1;
            // The question repeats while DoAsk reports NO_INPUT; any result other than 0 closes
            // the stream and aborts.
            do {
                PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to restore this file? (y or n)");
                promptRet = prompt.DoAsk("y", "n", "");
            } while(promptRet == PromptMessage.NO_INPUT);
            if (promptRet != 0) {
                try { in.close(); } catch (IOException e) {}
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_USER_ABORTED, "", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_USER_ABORTED;
            }
        }
        byte[] readBuf = null;
        try {
            try {
                
                int length;
                try {
                    // Locks the device again with the password from m_raidcmd; a failed lock is
                    // ignored and the write is still attempted.
                    raidcmd.m_device.forceLock(m_raidcmd.m_strPasswd, 0);
                } catch (Exception e) {
                }

                length = (int) inFile.length();
                final int PART_LENGTH = 3072;
                int writeSize = 0;
                int sizeAlreadyWrite = 0;
                // write the file to the agent in chunks of PART_LENGTH bytes
                do{
                    writeSize = ((length - PART_LENGTH) < 0 ) ? length : PART_LENGTH;
                    readBuf = new byte[writeSize];
                    in.read(readBuf, 0, writeSize);
                    raidcmd.m_device.getAgent().writeFile(destFile, readBuf, sizeAlreadyWrite);
                    sizeAlreadyWrite += writeSize;
                    length -= writeSize;
                } while(length > 0);
            } catch (AgentException ae) {
                // STATUS_FILE_CREATE is reported as the destination failing to open; other agent
                // statuses return RESULT_FAILED without printing.
                if (ae.status == DeviceAgent.STATUS_FILE_CREATE) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FILE_OPEN_FAILED, "'"+destFile+"'", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_FILE_OPEN_FAILED;
                }
                else {
                    return stdOP.RESULT_FAILED;
                }
            } catch (Exception e) {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_FAILED;
            }
        } finally {
        	
            // Runs on every exit from the transfer. A return inside this finally replaces any
            // return from the try, so a failing close or unlock turns even an earlier failure code
            // into RESULT_FAILED.
            try {
                in.close();
                
                raidcmd.m_device.unLock();
            } catch (Exception e) {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_FAILED;
            }
        }

        // The success text names the destination as it is stored on the agent.
        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, "Restore file to system/host: '"+destFile+"'", null, null);
        raidcmd.println(stdOP.getOutput());
        return stdOP.RESULT_SUCCESSFUL;
    }

    /**
     * Holds the tag returned by RaidToolLib.issueSimpleCmd in the start step, with 0 meaning no
     * transfer is open. Data steps are refused while it is 0, and a successful end step resets it
     * to 0.
     */
    long diskFWTag = 0;
    //syntax: diskfw chs opCode [opData]* 
    //start: hexString [total size] [SATA]
    //data: [offset]  hexString
    //end:
    public int downloadDiskFirmware(RaidCmd raidcmd, String[] arrayParms)
    {
        // At least the name, channel, id, lun and op tokens are needed; the token at index 0 is
        // never examined.
        if (arrayParms.length < 5)
            return RaidToolLib.noRequiredParamter(raidcmd);

        if (arrayParms.length > 8)
            return RaidToolLib.invalidParamter(raidcmd, arrayParms[8]);

        int     chl = 0;
        int     id  = 0;
        int     lun = 0;
        String  op  = null;

        // idx is incremented before each parse, so a failing parse reports the exact token it was
        // reading.
        int     idx = 0;
        try {
            chl = Integer.parseInt(arrayParms[++idx]);
        } catch(Exception e) {return RaidToolLib.invalidParamter(raidcmd, arrayParms[idx]);}
        try {
            id  = Integer.parseInt(arrayParms[++idx]);
        } catch(Exception e) {return RaidToolLib.invalidParamter(raidcmd, arrayParms[idx]);}
        try {
            lun = Integer.parseInt(arrayParms[++idx]);
        } catch(Exception e) {return RaidToolLib.invalidParamter(raidcmd, arrayParms[idx]);}
        op  = arrayParms[++idx];

        byte[]  transferData = null;

        // Start needs a hex command string at index 5 and a decimal total length at index 6, and
        // an eighth token must be "SATA". diskFWTag is cleared first, so a start that fails leaves
        // no open tag.
        if (op.equalsIgnoreCase("start")) {
            //check the valid of the parameters
            if (arrayParms.length <= 5)
                return RaidToolLib.noRequiredParamter(raidcmd);

            //save the tag on success
            diskFWTag = 0;

            boolean isSATA = false;
            if (arrayParms.length == 8) {
                if (arrayParms[7].equalsIgnoreCase("SATA"))
                    isSATA = true;
                else
                    return RaidToolLib.invalidParamter(raidcmd, arrayParms[7]);
            }

            // Hex is decoded two characters per byte, and an odd trailing character is ignored.
            // Example: "0A1F" gives the bytes 0x0A and 0x1F, while "0A1" gives only 0x0A.
            int len = arrayParms[5].length()/2;
            byte[] data = new byte [len];
            
            try {
                for(int i=0; i<len; i++) {
                    data[i] = (byte)Integer.parseInt(arrayParms[5].substring(i*2,i*2+2), 16);
                }
            } catch (Exception ex) {
                return RaidToolLib.invalidParamter(raidcmd, arrayParms[5]);
            }
            
            int totalLength = 0;
            try {
                totalLength = Integer.parseInt(arrayParms[6]);
            } catch (Exception ex) {
                return RaidToolLib.invalidParamter(raidcmd, arrayParms[6]);
            }
            
            // The final argument is true for every start, and isSATA is true only with the "SATA"
            // token; a returned tag of 0 counts as failure.
            diskFWTag = RaidToolLib.issueSimpleCmd(raidcmd.m_device, chl, id, lun, totalLength, data, isSATA, true);
            if (diskFWTag == 0)
                return RaidToolLib.Fail(raidcmd);
        } else if (op.equalsIgnoreCase("data")) {
            //check the tag, check the offset, check the data
            if (arrayParms.length < 7)
                return RaidToolLib.noRequiredParamter(raidcmd);
            // A data step takes exactly seven tokens: the five leading ones, a decimal offset and
            // the hex payload.
            if (arrayParms.length > 7) 
                return RaidToolLib.invalidParamter(raidcmd, arrayParms[7]);

            // Data sent before a successful start, or after a completed end, fails here.
            if (diskFWTag == 0)
                return RaidToolLib.Fail(raidcmd);

            int offset = 0;
            try {
                offset = Integer.parseInt(arrayParms[5]);
            } catch (Exception ex) {
                return RaidToolLib.invalidParamter(raidcmd, arrayParms[5]);
            }

            // Uses the same two-digits-per-byte decoding as the start step.
            int len = arrayParms[6].length()/2;
            transferData = new byte [len];

            try {
                for(int i=0; i<len; i++) {
                    transferData[i] = (byte)Integer.parseInt(arrayParms[6].substring(i*2,i*2+2), 16);
                }
            } catch (Exception ex) {
                return RaidToolLib.invalidParamter(raidcmd, arrayParms[6]);
            }

            //send scsi command in the specified segment and the specified offset
            if (RaidToolLib.issueSCSISendCmd(raidcmd.m_device, diskFWTag, offset, transferData) == false)
                return RaidToolLib.Fail(raidcmd);
        } else if (op.equalsIgnoreCase("end")) {
            //check the valid of the parameters
            if (arrayParms.length >= 6)
                return RaidToolLib.invalidParamter(raidcmd, arrayParms[5]);

            //check the return value of the issueSCSISendCmd
            if (RaidToolLib.issueSCSISendCmd(raidcmd.m_device, diskFWTag, 0, null) == false) {
                // Reached when the zero-length send at offset 0 returns false.
                raidcmd.println ("Error occures: Sending zero data...");
                return RaidToolLib.Fail(raidcmd);
            }
            
            //deliver the SCSI command reponse of the disk firmware download cmd
            if (RaidToolLib.issueSCSIResponseCmd( raidcmd.m_device, diskFWTag) == null) {
                // Reached when the response call returns null; in this case and the one above,
                // diskFWTag keeps its value, because the reset to 0 comes after them.
                raidcmd.println ("Error occures: Getting the reponse...");
                return RaidToolLib.Fail(raidcmd);
            }
            // Cleared only after both the zero-length send and the response call have succeeded.
            diskFWTag = 0;
        } else {
            return RaidToolLib.invalidParamter(raidcmd, op);
        }
        // Every successful op ends through RaidToolLib.Successful, which supplies the returned
        // code.
        return RaidToolLib.Successful(raidcmd);
    }

    /**
     * Restores the controller NVRAM from reserved space after an optional confirmation.
     * restorePassWord is 0 or 1 as chosen by RestoreControllerNvram (1 for -n) and is passed
     * straight to miscSaveRestoreCfgData; with bReset set, a ResetThread is started and polled
     * every 500 ms.
     */
    public int RestoreNvramFromReservedSpace(RaidCmd raidcmd, boolean skipPrompt, int restorePassWord, boolean bReset)
    {
        String status = null;
        if (!skipPrompt) {
            int promptRet = -1;
            PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to restore NVRAM from reserved space ? (y or n)");
            // Repeats while DoAsk reports NO_INPUT; only -1 aborts, and every other result goes
            // ahead.
            do {
                promptRet = prompt.DoAsk("y", "n", "");
            } while(promptRet == PromptMessage.NO_INPUT);
            if (promptRet == -1) {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_USER_ABORTED, "", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_USER_ABORTED;
            }
        }

        Device device = raidcmd.m_device;
        // Objects of kind 12 are fetched from the data manager, and an empty list stops the
        // restore with the "command_download_no_ld" message.
        ArrayList aLDs = device.dataManager.getEIObjects(12);
        try {
            if (aLDs.size() <= 0) {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_no_ld"), null, null);
                raidcmd.println(stdOP.getOutput());
                device.unLock();
                return stdOP.RESULT_NOT_EXIST;
            }

            // The first argument 18 and the version-check result are passed through as given; the
            // restore runs before any reset question.
            device.miscSaveRestoreCfgData(18, RaidToolLib.CheckFwVersion("3.47A", device), restorePassWord);
            if (bReset && !skipPrompt) {
                PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to reset controller ? (y or n)");
                // Declining the reset still returns success, with the message that the change
                // applies after a reset.
                if (prompt.DoAsk("y", "n")) {
                    ResetThread m_resetThread = new ResetThread(raidcmd);
                    m_resetThread.Tstart();
                    try {
                        // canBeReturn is polled every 500 ms with no time limit; the loop ends
                        // when ResetThread sets the flag or when the sleep throws.
                        while (m_resetThread.canBeReturn == false)
                            Thread.currentThread().sleep(500);
                        status = raidcmd.getProperty("command_reset_re_connect_after_ready");
                    } catch (Exception e) {}
                }
                else {
                    status = raidcmd.getProperty("command_downlaod_take_effect_after_reset");
                }
            }
            else if (bReset && skipPrompt) {
                // With both -r and -y, the reset starts without a question.
                ResetThread m_resetThread = new ResetThread(raidcmd);
                m_resetThread.Tstart();
                try {
                    while (m_resetThread.canBeReturn == false)
                        Thread.currentThread().sleep(500);
                    status = raidcmd.getProperty("command_reset_re_connect_after_ready");
                } catch (Exception e) {}
            }
            else {
                status = raidcmd.getProperty("command_downlaod_take_effect_after_reset");
            }

            // status is still null if the wait loop ended by an exception, and an empty message is
            // printed in that case.
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, (status==null)?"":status, null, null);
            raidcmd.println(stdOP.getOutput());
        } catch (Exception e) {
            // Any exception from the lookup, the restore or the prompts returns RESULT_FAILED.
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FAILED;
        }  // end of catch

        return stdOP.RESULT_SUCCESSFUL;
    }

    /**
     * Restores NVRAM from a local binary file through DownloadNVRAM, with the same reset handling
     * as RestoreNvramFromReservedSpace. Here the first confirmation is a single yes/no question,
     * and a false answer from DoAsk aborts.
     */
    public int RestoreNvramFromFile(RaidCmd raidcmd, String file, boolean skipPrompt, boolean bReset)
    {
        String status = null;
        Device device = raidcmd.m_device;
        File nvram = new File(file);
        if ((nvram.exists() == true) && (nvram.isFile() == true)) {
            if (!skipPrompt) {
                PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to restore NVRAM from specified file ? (y or n)");
                if (!prompt.DoAsk("y", "n")) {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_USER_ABORTED, "", null, null);
                    raidcmd.println(stdOP.getOutput());
                    return stdOP.RESULT_USER_ABORTED;
                }
            }
            // DownloadNVRAM returns false on any exception, which is reported as RESULT_FAILED
            // before any reset question.
            if (DownloadNVRAM(device, nvram) == true) {
                if (bReset && !skipPrompt) {
                    PromptMessage prompt = new PromptMessage(raidcmd, "Are you sure to reset controller ? (y or n)");
                    if (prompt.DoAsk("y", "n")) {
                        ResetThread m_resetThread = new ResetThread(raidcmd);
                        m_resetThread.Tstart();
                        try {
                            while (m_resetThread.canBeReturn == false)
                                Thread.currentThread().sleep(500);
                            status = raidcmd.getProperty("command_reset_re_connect_after_ready");
                        } catch (Exception e) {}
                    }
                    else {
                        status = raidcmd.getProperty("command_downlaod_take_effect_after_reset");
                    }
                }
                else if (bReset && skipPrompt) {
                    ResetThread m_resetThread = new ResetThread(raidcmd);
                    m_resetThread.Tstart();
                    try {
                        while (m_resetThread.canBeReturn == false)
                            Thread.currentThread().sleep(500);
                        status = raidcmd.getProperty("command_reset_re_connect_after_ready");
                    } catch (Exception e) {}
                }
                else if (bReset == false && skipPrompt) {
                    // Without -r, the message is the same whether or not -y was given.
                    status = raidcmd.getProperty("command_downlaod_take_effect_after_reset");
                }
                else {
                    status = raidcmd.getProperty("command_downlaod_take_effect_after_reset");
                }
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, (status==null)?"":status, null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_SUCCESSFUL;
            }
            else {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_FAILED;
            }
        }
        else {  // file not exist
            // The missing path is appended after a space, in single quotes.
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST,
                            raidcmd.getProperty("command_download_file_not_found")+" '"+file+"'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_NOT_EXIST;
        }
    }

    /**
     * Restores the configuration from an XML file by running the READ command with a rebuilt
     * parameter string, and returns READ's result unchanged.
     */
    public int RestoreNvramFromXML(RaidCmd raidcmd, String file, boolean skipPrompt, boolean bReset)
    {
        int     retCode = stdOP.RESULT_SUCCESSFUL;
        File    config  = new File(file);

        if (!(config.exists() == true && config.isFile() == true)) {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST,
                            raidcmd.getProperty("command_download_file_not_found")+" '"+file+"'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_NOT_EXIST;
        }

        READ read = new READ();
        // The path is wrapped in double quotes, the form that execute's tokenizer keeps as one
        // token even with spaces. Example: "my cfg.xml" with bReset and skipPrompt becomes "\"my
        // cfg.xml\" -r -y".
        file = "\""+file+"\"";
        if (bReset)
            file+=" -r";
        if (skipPrompt)
            file+=" -y";

        retCode = read.execute(raidcmd, file);

        return retCode;
    }
}
