/*
 * Drives the raidcmd console end to end: each test types a script of commands, with each prompt's
 * answer on the next line, into a RaidCmd bound to a Device and a password. It then checks three
 * things: the printed text, the result code the run returns, and the settings, firmware and files
 * the device holds afterwards. JUnit builds a new instance per test, so each test starts with its
 * own fresh Controller, while the result field holds only the last run's code. Some commands reset
 * the controller, so waitReady must pass before the next command that needs it connected.
 */
package com.lib.raidcmd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.DeviceAgent;

import com.lib.raidcmd.cmdhandlers.misc.StdOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of upload and download, typed at raidcmd's input, on the stand-in controller.
 */
class RaidCmdTest
{
    /** The default controller (its logical drives hold the reserved space), with a short reset. */
    static class Controller extends Device
    {
        /**
         * A 50 ms reset keeps the reset commands quick, and it is what lets the 200 ms sleep in
         * waitReady cover a whole reset.
         */
        Controller()
        {
            super("localhost");
            resetMillis = 50;
        }
    }

    /**
     * JUnit fills this with a new temporary directory per test and removes it afterwards; file()
     * writes every input file here.
     */
    @TempDir
    Path dir;
    Device dev = new Controller();
    /**
     * Overwritten by every call to run, so an assertion on it only sees the code of the last
     * script run.
     */
    int result;

    /**
     * The input is read line by line, so "download config -r\ny\ny\n" is one command followed by
     * two answers to its prompts. The device may be null to test the not-connected path, and the
     * password is the one RaidCmd locks with. The output is read only after run returns.
     */
    String run(Device device, String password, String input)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RaidCmd raidcmd = new RaidCmd(device, password, new ByteArrayInputStream(input.getBytes()), new PrintStream(out, true));
        result = raidcmd.run();
        return out.toString();
    }

    /**
     * Runs against this test's controller with an empty password.
     */
    String run(String input)
    {
        return run(dev, "", input);
    }

    /**
     * Returns the written file's full path as text so it can be pasted into a command line; an
     * existing file of that name is replaced.
     */
    String file(String name, byte[] data) throws Exception
    {
        return Files.write(dir.resolve(name), data).toString();
    }

    void waitReady() throws Exception
    {
        // 200 ms is four times the 50 ms reset, so a controller reset by the previous command is
        // back before the next run.
        Thread.sleep(200);
    }

    @Test
    void reservedSpaceSaveAndRestore() throws Exception
    {
        dev.putSetting("name", "first");
        // Saves the settings, including name "first", to the reserved space on the logical drives.
        assertTrue(run("upload config\n").contains("NVRAM saved to the reserved space."));
        dev.putSetting("name", "second");
        // With -r the restore also resets the controller, so it asks twice and tells the user to
        // reconnect; the second "y" answers that second prompt.
        String out = run("download config -r\ny\ny\n");
        assertEquals("first", dev.getSetting("name", null));
        assertTrue(out.contains("connect again when it is ready"), out);
        waitReady();
        // The password is changed after the save, so the next runs must lock with "new"; with -n
        // the restore leaves that new password in place.
        dev.putSetting("password", "new");
        run(dev, "new", "download config -n -y\n");
        assertEquals("new", dev.getSetting("password", null));
        // Flashing a 3.46A image with -r makes it the running firmware, and the restore that
        // follows in the same script must then print "Not supported".
        String out346 = run(dev, "new", "download fw " + file("old.bin", (DeviceAgent.FW_MAGIC + " 3.46A").getBytes()) + " -y -r\ndownload config -n -y\n");
        assertTrue(out346.contains("Not supported"), out346);
    }

    @Test
    void nvramFileSaveAndRestore() throws Exception
    {
        String path = dir.resolve("nv.bin").toString();
        // 7 is saved to the file and 9 is written over it, so reading back 7 proves the restore
        // came from the file.
        dev.putSetting("page.21.0.1", 7);
        assertTrue(run("upload config -f " + path + "\n").contains("NVRAM saved to file '" + path + "'"));
        dev.putSetting("page.21.0.1", 9);
        // An NVRAM file restore asks once and reports that the change only takes effect after a
        // reset.
        assertTrue(run("download config -f " + path + "\ny\n").contains("take effect after the controller is reset"));
        assertEquals(7L, dev.getLong("page.21.0.1", 0));
    }

    @Test
    void xmlSaveAndApply() throws Exception
    {
        String path = dir.resolve("cfg.xml").toString();
        // The "<" in the name makes the round trip prove that the XML save escapes it and the
        // apply reads it back.
        dev.putSetting("name", "a < b");
        dev.putSetting("page.6.2.3", 12);
        assertTrue(run("upload config -x " + path + "\n").contains("Configuration saved to"));
        dev.putSetting("name", "changed");
        dev.putSetting("page.6.2.3", 0);
        assertTrue(run("download config -x " + path + " -y\n").contains("The configuration is applied."));
        assertEquals("a < b", dev.getSetting("name", null));
        assertEquals(12L, dev.getLong("page.6.2.3", 0));
    }

    @Test
    void firmwareAndBootRecordUpgrade() throws Exception
    {
        byte[] fw = (DeviceAgent.FW_MAGIC + " 3.50A").getBytes();
        // The boot record is padded with zero bytes to 3000, so its length differs from the
        // firmware image's.
        byte[] br = Arrays.copyOf((DeviceAgent.BR_MAGIC + " 1.40").getBytes(), 3000);
        String fwPath = file("fw.bin", fw);
        String brPath = file("br.bin", br);
        // Without -r the image is only stored in dev.firmware; the -r run after it also makes it
        // the running firmware.
        String out = run("download fw " + fwPath + "\ny\n");
        assertTrue(out.contains("Flash Programming") && out.contains("takes effect after the controller is reset"), out);
        assertArrayEquals(fw, dev.firmware);
        run("download fw " + fwPath + " -r -y\n");
        assertArrayEquals(fw, dev.runningFirmware);
        // fw2 is fw padded with zeros to 2500 bytes, so the assertions can tell it apart from the
        // image flashed before.
        byte[] fw2 = Arrays.copyOf(fw, 2500);
        waitReady();
        // fwbr writes the boot record and the firmware in one job; with -u it asks twice and both
        // files end up on the controller, fw2 running.
        run("download fwbr " + file("fw2.bin", fw2) + " " + brPath + " -u\ny\ny\n");
        assertArrayEquals(br, dev.bootRecord);
        assertArrayEquals(fw2, dev.runningFirmware);
        assertEquals(StdOutput.RESULT_SUCCESSFUL, result);
    }

    @Test
    void serialNumberMcodeFruId() throws Exception
    {
        // The serial number is set twice, once as a literal and once through /f from a file, and
        // each value is read back after it is set.
        String sn = file("sn.txt", "5151\n".getBytes());
        String fi = file("fi.txt", "FRU-77".getBytes());
        String out = run("download sn 4242\nupload sn\ndownload mc MC-9\nupload mc\ndownload sn /f " + sn + "\nupload sn\n"
                         + "download fi /f " + fi + "\nupload fi\n");
        // Each upload prints its item as "type: N, data: VALUE": 1 for the serial number, 2 for mc
        // and 4 for fi.
        assertTrue(out.contains("type: 1, data: 4242") && out.contains("type: 2, data: MC-9"), out);
        assertTrue(out.contains("type: 1, data: 5151") && out.contains("type: 4, data: FRU-77"), out);
    }

    @Test
    void agentFileRoundTrip() throws Exception
    {
        // The fixed seed gives the same 7000 bytes on every run, so any failure repeats.
        byte[] data = new byte[7000];
        new java.util.Random(1).nextBytes(data);
        // The upload writes to the working directory rather than the temp directory, so the
        // finally block must remove it even when an assertion fails.
        Path local = Path.of("h1test.bin");
        try
        {
            // download file stores the local file on the controller as saved.bin after one "y";
            // upload file then copies it back to h1test.bin.
            String out = run("download file " + file("src.bin", data) + " saved.bin\ny\nupload file saved.bin h1test.bin\n");
            assertTrue(out.contains("Restore file to system/host: 'saved.bin'") && out.contains("Save file to local: 'h1test.bin'"), out);
            assertArrayEquals(data, Files.readAllBytes(local));
        }
        finally
        {
            Files.deleteIfExists(local);
        }
    }

    @Test
    void diskFirmwareThroughPassThrough() throws Exception
    {
        byte[] data = new byte[1300];
        new java.util.Random(2).nextBytes(data);
        // download diskfw takes no path: it reads satag.bin from the working directory, so the
        // test creates it there and deletes it in the finally block.
        Path satag = Files.write(Path.of("satag.bin"), data);
        try
        {
            String out = run("download diskfw\n");
            // Passing means the 1300 bytes went through the pass-through transfer and ended in
            // dev.sataDiskFirmware byte for byte.
            assertTrue(out.contains("Transfering data finished.") && out.contains("Send last command."), out);
            assertArrayEquals(data, dev.sataDiskFirmware);
        }
        finally
        {
            Files.delete(satag);
        }
    }

    @Test
    void usageAndHelp()
    {
        // A bare upload or download prints its usage and the "Uncompleted" notice; help lists
        // every command, and help read prints read's own syntax.
        String out = run("upload\ndownload\nhelp\nhelp read\n");
        assertTrue(out.contains("Usage:\n upload config") && out.contains(" download fw FWFILE") && out.contains("Uncompleted"), out);
        assertTrue(out.contains("  upload     Save") && out.contains("read FILE [-y] [-r]"), out);
    }

    @Test
    void notConnectedAndLockAndNoLogicalDrive()
    {
        // With no device every command fails on its own, so the message appears exactly three
        // times. Splitting with limit -1 keeps trailing empty parts, so parts minus one counts
        // each occurrence, even one at the very end.
        String out = run(null, "", "upload config\ndownload fw x\nread x\n");
        assertEquals(3, out.split("Device not connected", -1).length - 1, out);
        // A password that does not match makes the lock fail before the command runs.
        assertTrue(run(dev, "wrong", "upload sn\n").contains("Device lock failed"));
        Device noLd = new Device("localhost")
        {
            public ArrayList getEIObjectList(int kind)
            {
                // An empty list for kind 12 is what the config commands must report as having no
                // logical drive, both to save to and to restore from.
                return kind == 12 ? new ArrayList() : super.getEIObjectList(kind);
            }
        };
        out = run(noLd, "", "upload config\ndownload config -y\n");
        assertTrue(out.contains("no logical drive to hold") && out.contains("no logical drive holding"), out);
    }

    @Test
    void missingAndInvalidArguments()
    {
        // Five bad commands: three must report a missing parameter and two a bare "Invalid
        // parameter" with nothing after it.
        String out = run("download fw\ndownload fw f -z\nupload file\nupload config -q\nupload bogus\n");
        assertEquals(3, out.split("Required parameter missing", -1).length - 1, out);
        assertEquals(2, out.split("Invalid parameter\n", -1).length - 1, out);
        // In order: an extra argument is named, an unknown option is quoted, sn without a value
        // fails, and -f and -x together are rejected.
        out = run("download file a b c d\ndownload file a b -z\ndownload sn\ndownload config -f -x\n");
        assertTrue(out.contains("Invalid parameter: d") && out.contains("Invalid parameter: '-z'") && out.contains("Failed"), out);
        // The agent file name has a length limit, and a name over it is refused with its own
        // message.
        assertTrue(run("upload file abc thisnameistoolong\n").contains("The length of name is exceeded"));
    }

    @Test
    void filesNotFound() throws Exception
    {
        String out = run("download fw nofile\ndownload fwbr nofile nofile\ndownload config -f nofile -y\ndownload config -x nofile\n"
                         + "download file nosuch\ndownload sn /f nofile\nupload file nosuch\n");
        // The run leaves a local file named nosuch in the working directory, and Files.delete
        // throws if it is missing, so this also checks that the file was made.
        Files.delete(Path.of("nosuch"));
        assertTrue(out.contains("Firmware file not found:  'nofile'") && out.contains("File not found: 'nofile'"), out);
        // The firmware, config and sn paths each have their own wording; both commands naming
        // nosuch report the same message.
        assertEquals(2, out.split("Source file not found: 'nosuch'", -1).length - 1, out);
        assertTrue(out.contains("Not exist: 'nofile'"), out);
    }

    @Test
    void answeringNoAborts() throws Exception
    {
        byte[] before = dev.firmware;
        String fw = file("fw.bin", (DeviceAgent.FW_MAGIC + " 4").getBytes());
        // Answering "n" to the flash prompt must leave the stored firmware as it was.
        assertTrue(run("download fw " + fw + "\nn\n").contains("User aborted"));
        assertArrayEquals(before, dev.firmware);
        run("download file " + fw + " fw.bin\nn\n");
        assertEquals(StdOutput.RESULT_USER_ABORTED, result);
        // Saves a config first so that the refused restore below has something it could have
        // applied.
        run("upload config\n");
        dev.putSetting("name", "kept");
        run("download config\nn\n");
        assertEquals("kept", dev.getSetting("name", null));
    }

    @Test
    void badImagesAreRefused() throws Exception
    {
        byte[] before = dev.firmware;
        // The text lacks the firmware magic, so the image is refused by its format and nothing is
        // flashed.
        String out = run("download fw " + file("bad.bin", "not firmware".getBytes()) + " -y\n");
        assertTrue(out.contains("The file format is incorrect:  'bad.bin'"), out);
        assertArrayEquals(before, dev.firmware);
        // A cut-off XML document must fail as not a configuration file and not be applied in part.
        out = run("download config -x " + file("bad.xml", "<config><setting".getBytes()) + " -y\n");
        assertTrue(out.contains("Failed: The file is not a configuration file"), out);
    }

    @Test
    void downloadReleasesTheLock() throws Exception
    {
        String fw = file("fw.bin", (DeviceAgent.FW_MAGIC + " 3.50A").getBytes());
        String br = file("br.bin", (DeviceAgent.BR_MAGIC + " 1.40").getBytes());
        // One command fails on the image format, one succeeds with -y and one fails for a missing
        // value; after each, a fresh lock must succeed.
        for (String command : new String[] {"download fw " + file("bad.bin", "not firmware".getBytes()) + " -y\n",
                                            "download fwbr " + fw + " " + br + " -y\n", "download sn\n"})
        {
            run(command);
            assertDoesNotThrow(() -> dev.lock("", 0), command);
            // Releases the lock again so the next command in the loop can take it.
            dev.unLock();
        }
    }

    @Test
    void agentErrorsAreReportedAsFailures() throws Exception
    {
        Device noChannels = new Controller()
        {
            public void initAllChannels() throws AgentException
            {
                // Every channel query fails, so the XML save must end as a failure with
                // RESULT_FAILED rather than write a partial file.
                throw new AgentException(1, "no answer");
            }
        };
        String out = run(noChannels, "", "upload config -x " + dir.resolve("cfg.xml") + "\n");
        assertTrue(out.contains("Failed") && result == StdOutput.RESULT_FAILED, out);
        // The controller restarts as the firmware is sent, and another client holds the lock once it is back.
        Device restarted = new Controller()
        {
            public void forceLock(String password, int timeout) throws AgentException
            {
                super.forceLock(password, timeout);
                // Resetting right after the forced lock stands in for the restart during the
                // firmware send.
                reset();
            }

            public void lock(String password, int timeout) throws AgentException
            {
                // Every later lock attempt finds the controller held by another client, so the
                // flash job must report a failure.
                throw new AgentException(STATUS_LOCKED, "controller locked");
            }
        };
        out = run(restarted, "", "download fw " + file("fw.bin", (DeviceAgent.FW_MAGIC + " 3.50A").getBytes()) + " -y\n");
        assertTrue(out.contains("Failed") && result == StdOutput.RESULT_FAILED, out);
    }
}
