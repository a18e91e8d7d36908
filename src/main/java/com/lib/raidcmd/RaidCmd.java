package com.lib.raidcmd;

import autoraidclass.Device;

import com.lib.raidcmd.cmdhandlers.misc.StdOutput;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

/**
 * The command-line tool: RaidCmd HOST [PASSWORD] connects to the controller at HOST and runs one
 * command per line from standard input. The first word, upper-cased, names the handler class in
 * one of the handler packages; the rest of the line is its parameter string.
 */
public class RaidCmd
{
    static final String[] COMMANDS = {"download", "read", "upload"};
    static final String[] PACKAGES = {"com.lib.raidcmd.cmdhandlers.agent", "com.lib.raidcmd.cmdhandlers.misc"};
    static final Properties strings = new Properties();

    static
    {
        try (InputStream in = RaidCmd.class.getResourceAsStream("strings.properties"))
        {
            strings.load(in);
        }
        catch (Exception e)
        {
            tool.Tool.printDebugMsg(e);
        }
    }

    public StdOutput stdOP = new StdOutput();
    /** The connected controller; null when none. */
    public Device m_device;
    public String m_strPasswd;
    public ArrayList enclosure = new ArrayList();
    public boolean supportSnapshot;
    public boolean supportIscsiIQN;
    final BufferedReader in;
    final PrintStream out;

    public RaidCmd(Device device, String password, InputStream in, PrintStream out)
    {
        m_device = device;
        m_strPasswd = password;
        this.in = new BufferedReader(new InputStreamReader(in));
        this.out = out;
    }

    public static void main(String[] args)
    {
        Device device = args.length > 0 ? new Device(args[0]) : null;
        System.exit(new RaidCmd(device, args.length > 1 ? args[1] : "", System.in, System.out).run());
    }

    /** Runs commands until exit or the end of input; returns the last command's result. */
    public int run()
    {
        int ret = StdOutput.RESULT_SUCCESSFUL;
        String line;
        print(getProperty("prompt"));
        while ((line = readLine()) != null && !line.trim().equalsIgnoreCase("exit"))
        {
            line = line.trim();
            String word = line.split("\\s+", 2)[0];
            String params = line.substring(word.length()).trim();
            if (word.equalsIgnoreCase("help"))
                ret = help(params);
            else if (word.length() > 0)
                ret = execute(word, params);
            print(getProperty("prompt"));
        }
        return ret;
    }

    int execute(String word, String params)
    {
        ICommand command = getCommand(word);
        if (command == null)
        {
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_INVALID_PARAM, getProperty("general_output_unknown_command") + " '" + word + "'", null, null);
            println(stdOP.getOutput());
            return StdOutput.RESULT_INVALID_PARAM;
        }
        return command.execute(this, params);
    }

    /** help lists the commands; help WORD prints that command's full help. */
    int help(String word)
    {
        if (word.length() == 0)
        {
            println(getProperty("general_output_commands") + ":");
            for (String name : COMMANDS)
                println(String.format("  %-10s %s", name, getCommand(name).getSingleLineHelpString(this)));
            return StdOutput.RESULT_SUCCESSFUL;
        }
        ICommand command = getCommand(word);
        if (command == null)
            return execute(word, "");
        println(command.getFullHelpString(this));
        return StdOutput.RESULT_SUCCESSFUL;
    }

    ICommand getCommand(String word)
    {
        for (String pkg : PACKAGES)
        {
            try
            {
                Object handler = Class.forName(pkg + "." + word.toUpperCase(Locale.ROOT)).getDeclaredConstructor().newInstance();
                if (handler instanceof ICommand)
                    return (ICommand) handler;
            }
            catch (Exception | LinkageError e) {}
        }
        return null;
    }

    public static String getProperty(String key)
    {
        return strings.getProperty(key, key);
    }

    public boolean supportSnapshot()
    {
        return supportSnapshot;
    }

    public void print(String text)
    {
        out.print(text);
        out.flush();
    }

    public void println(String text)
    {
        out.println(text);
    }

    /** The next line of input (commands and prompt answers); null at its end. */
    public String readLine()
    {
        try
        {
            return in.readLine();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
