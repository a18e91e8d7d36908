/*
 * Applies a saved configuration in stages, each able to stop with its own result code: it parses
 * the parameters, checks for a connected device and an existing file, then reads the whole XML
 * file into an ordered map. Only after that does it ask for confirmation. It writes every setting
 * under one forced lock and finally, with -r, runs ResetAction. Because the file is read
 * completely before any write, a malformed file changes nothing on the device.
 */
package com.lib.raidcmd.cmdhandlers.misc;

import autoraidclass.AgentException;
import autoraidclass.Device;

import com.lib.raidcmd.ICommand;
import com.lib.raidcmd.RaidCmd;
import com.lib.raidcmd.cmdhandlers.RAIDlib.RaidToolLib;
import com.lib.raidcmd.cmdhandlers.agent.ResetAction;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * read FILE [-r] [-y]: applies a configuration saved by WRITE (an XML file) to the controller,
 * asking first unless -y, and resets the controller after it with -r.
 */
public class READ implements ICommand
{
    public String getSingleLineHelpString(RaidCmd raidcmd)
    {
        return raidcmd.getProperty("singleLineHelp_read");
    }

    public String getManualString(RaidCmd raidcmd)
    {
        return raidcmd.getProperty("manuals_READ");
    }

    public String getFullHelpString(RaidCmd raidcmd)
    {
        return raidcmd.getProperty("general_output_command_usage") + ":\n " + raidcmd.getProperty("fullHelp_READ");
    }

    public int execute(RaidCmd raidcmd, String strParams)
    {
        StdOutput stdOP = raidcmd.stdOP;
        Device device = raidcmd.m_device;
        String file = null;
        boolean bReset = false;
        boolean skipPrompt = false;

        // A token is "..." (without its quotes) or a run of non-blanks.
        Matcher mat = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(strParams);
        // For example, "my cfg.xml" -r gives file = my cfg.xml and bReset = true. A second token
        // that is not a flag is rejected as an invalid parameter.
        while (mat.find())
        {
            String token = mat.group(1) != null ? mat.group(1) : mat.group(2);
            if (token.equalsIgnoreCase("-r"))
                bReset = true;
            else if (token.equalsIgnoreCase("-y"))
                skipPrompt = true;
            else if (file == null)
                file = token;
            else
                return RaidToolLib.invalidParamter(raidcmd, token);
        }

        // The device is checked after the parameters, so a bad parameter is reported even when no
        // device is connected.
        if (device == null)
        {
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_DEV_NOT_CONNECTED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return StdOutput.RESULT_DEV_NOT_CONNECTED;
        }
        if (file == null)
        {
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_UNCOMPLETED, "", null, null);
            // With no file, the usage text is printed in front of the result line.
            raidcmd.println(getFullHelpString(raidcmd) + stdOP.getOutput());
            return StdOutput.RESULT_UNCOMPLETED;
        }
        if (!new File(file).isFile())
        {
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_NOT_EXIST, raidcmd.getProperty("command_download_file_not_found") + " '" + file + "'", null, null);
            raidcmd.println(stdOP.getOutput());
            return StdOutput.RESULT_NOT_EXIST;
        }

        // A LinkedHashMap applies the settings in file order. A repeated key keeps its first
        // position but takes the later value.
        LinkedHashMap<String, Object> settings = new LinkedHashMap<String, Object>();
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Parse errors are reported below, not printed by the parser.
            builder.setErrorHandler(new DefaultHandler());
            Element root = builder.parse(new File(file)).getDocumentElement();
            if (!root.getTagName().equals("config"))
                throw new IllegalArgumentException(root.getTagName());
            // Finds <setting> elements at any depth under the root, in document order.
            NodeList list = root.getElementsByTagName("setting");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element setting = (Element) list.item(i);
                String type = setting.getAttribute("type");
                // An empty key or a type other than long or string aborts the whole read.
                if (setting.getAttribute("key").length() == 0 || !(type.equals("long") || type.equals("string")))
                    throw new IllegalArgumentException(setting.getAttribute("key"));
                // Long values are trimmed before parsing, and a bad number ends up in the catch
                // below. String values are kept exactly, whitespace included.
                settings.put(setting.getAttribute("key"), type.equals("long") ? Long.parseLong(setting.getTextContent().trim()) : setting.getTextContent());
            }
        }
        catch (Exception e)
        {
            // Parser errors, a wrong root tag and bad settings all give the same format message.
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_FAILED, raidcmd.getProperty("command_read_file_format_incorrect") + " '" + file + "'", null, null);
            raidcmd.println(stdOP.getOutput());
            return StdOutput.RESULT_FAILED;
        }

        // The question is only asked for a file that parsed completely. End of input counts as no.
        if (!skipPrompt && !new PromptMessage(raidcmd, "Are you sure to apply the configuration in '" + file + "'? (y or n)").DoAsk("y", "n"))
        {
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_USER_ABORTED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return StdOutput.RESULT_USER_ABORTED;
        }

        try
        {
            // An AgentException from the lock or from any putSetting is reported as a lock
            // failure.
            device.forceLock(raidcmd.m_strPasswd, 0);
            for (Map.Entry<String, Object> entry : settings.entrySet())
                device.putSetting(entry.getKey(), entry.getValue());
            device.unLock();
        }
        catch (AgentException ae)
        {
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_DEV_LOCK_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return StdOutput.RESULT_DEV_LOCK_FAILED;
        }

        String status = raidcmd.getProperty("command_read_success");
        // The reset asks its own question unless -y is given. If that reset is declined or fails,
        // the result is still success, with the plain read message.
        if (bReset && new ResetAction(raidcmd, !skipPrompt).startExecute() == ResetAction.RESULT_RESET)
            status = raidcmd.getProperty("command_download_fw_setting_reset_applied");
        stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_SUCCESSFUL, status, null, null);
        raidcmd.println(stdOP.getOutput());
        return StdOutput.RESULT_SUCCESSFUL;
    }
}
