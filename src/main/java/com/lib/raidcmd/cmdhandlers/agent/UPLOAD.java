/*
 * Runs the upload command against a connected RAID device. execute splits the parameter string
 * into tokens, checks that a device is connected, force-locks it, and dispatches on the first
 * token. "config" saves the configuration to reserved space, to a binary file or to XML. "sn",
 * "mc" and "fi" print a value read through UploadSnMcodeFruId. "file" copies a file from the agent
 * to local disk in 3072-byte chunks. Each path reports through the shared stdOP, which execute
 * must set before any helper runs, and execute unlocks the device before returning the result
 * code.
 */
package com.lib.raidcmd.cmdhandlers.agent;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.DeviceAgent;
import autoraidclass.EIException;

import com.lib.raidcmd.ICommand;
import com.lib.raidcmd.RaidCmd;
import com.lib.raidcmd.cmdhandlers.RAIDlib.RaidToolLib;
import com.lib.raidcmd.cmdhandlers.misc.StdOutput;
import com.lib.raidcmd.cmdhandlers.misc.WRITE;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tool.Tool;

public class UPLOAD implements ICommand
{
    /**
     * Assigned from raidcmd.stdOP at the start of every execute call and read by all the helper
     * methods, so calling a helper directly on a fresh instance would find it null.
     */
    StdOutput stdOP;
 
    public UPLOAD()
    {
    
    }
    
    public String getSingleLineHelpString(RaidCmd raidcmd)
    {
        return raidcmd.getProperty("singleLineHelp_upload");
    }
    
    public String getManualStringCONFIG(RaidCmd raidcmd)
    {
        String text = "";
    
        text += raidcmd.getProperty("manuals_CONFIG");
            
        return text;
    }

    public String getFullHelpStringCONFIG(RaidCmd raidcmd)
    {
        String text = "";
    
        text += raidcmd.getProperty("fullHelp_CONFIG");
            
        return text;
    }
    
    public String getManualString(RaidCmd raidcmd)
    {
        return getManualStringCONFIG(raidcmd);
    }
 
    /**
     * Builds the usage label with a colon and newline, then the CONFIG help indented by one space;
     * execute prints this text ahead of the status when no token is given.
     */
    public String getFullHelpString(RaidCmd raidcmd)
    {
        String text = "";  
        text += raidcmd.getProperty("general_output_command_usage") + ":\n";

        text += " " + getFullHelpStringCONFIG(raidcmd);

        return text;
    }

    public int execute(RaidCmd raidcmd, String strParams)
    {
        stdOP = raidcmd.stdOP;
        Device device = raidcmd.m_device;
        String password = raidcmd.m_strPasswd;
        int retCode = stdOP.RESULT_SUCCESSFUL;

        // Each alternative yields one token. A run of non-quote characters ends at the next space
        // (lazily), and name="..." or name='...' pairs, or bare quoted strings, stay whole even
        // when they contain spaces. For example, config -f "my file" gives config, -f and "my
        // file".
        Pattern pat = Pattern.compile("([^\"&&[^']]+? )|([a-z]+=?[\"].*?[\"])|([a-z]+=?['].*?['])|([\"].*?[\"])|(['].*?['])");
        // A space is appended so that the last unquoted token also ends in the space the first
        // alternative needs. An empty parameter string therefore yields no match and a zero-length
        // array.
        Matcher mat = pat.matcher(strParams + " ");
        int len = 0;
        while ( mat.find())
        {
            len ++;
        }
        // The first pass only counts matches to size the array; the second pass re-creates the
        // matcher and fills it.
        String[] arrayParms = new String[len];
        mat.reset();
        mat = pat.matcher(strParams + " ");
        int index = 0;
        while(mat.find())
        {
            arrayParms[index] = mat.group().trim();
            // Only double quotes are stripped, so "my file" becomes my file; a single-quoted token
            // or a name="..." token keeps its quotes.
            if (arrayParms[index].startsWith("\"") && arrayParms[index].endsWith("\""))
            {
                arrayParms[index] = arrayParms[index].substring(1, arrayParms[index].length() - 1);
            }
            index++;
        }
        
        if (device == null)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_DEV_NOT_CONNECTED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_DEV_NOT_CONNECTED;
        }
        
        if (arrayParms.length < 1)
        {
            try
            {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_UNCOMPLETED, "", null, null);
                raidcmd.println(getFullHelpString(raidcmd) + stdOP.getOutput());
                return stdOP.RESULT_UNCOMPLETED;
            }
            catch (Exception e){}
        }
        
        try
        {
            // The lock is taken before any dispatch and released at the end of execute; a lock
            // failure returns at once, without attempting an unlock.
            device.forceLock(password, 0);
        }
        catch (Exception e)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_DEV_LOCK_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_DEV_LOCK_FAILED;
        }
        
        try
        {
            if (arrayParms[0].equalsIgnoreCase("config"))
            {
                //upload config
                if (arrayParms.length == 1)
                {
                    retCode = SaveNvramToReservedSpace(raidcmd);                    
                }
                else if (arrayParms.length >= 2 && arrayParms[1].equalsIgnoreCase("-f"))
                {
                    // After -f, exactly one more token names the file; with none the name
                    // nvram.bin is used, and any further token is rejected.
                    if (arrayParms.length == 3)    //config "-f filename"
                    {
                        retCode = SaveNvramToFile(raidcmd, arrayParms[2]);
                    }
                    else if (arrayParms.length == 2)   //config "-f"
                    {
                        retCode = SaveNvramToFile(raidcmd, "nvram.bin");
                    }
                    else
                    {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "", null, null);
                        raidcmd.println(stdOP.getOutput());
                        // These early returns skip the unLock at the end of execute, so each one
                        // unlocks the device itself.
                        device.unLock();
                        return stdOP.RESULT_INVALID_PARAM;
                    }
                }
                else if (arrayParms.length >= 2 && arrayParms[1].equalsIgnoreCase("-x"))
                {
                    // Same token rule as -f, with config.xml as the default name.
                    if (arrayParms.length == 2)
                    {
                        String filename = "config.xml";
                        retCode = SaveNvramToXML(raidcmd, filename);
                    }
                    else if (arrayParms.length == 3)
                    {
                        String filename = arrayParms[2];
                        retCode = SaveNvramToXML(raidcmd, filename);
                    }
                    else
                    {
                        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "", null, null);
                        raidcmd.println(stdOP.getOutput());
                        device.unLock();
                        return stdOP.RESULT_INVALID_PARAM;
                    }
                }
                else
                {
                    stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "", null, null);
                    raidcmd.println(stdOP.getOutput());
                    device.unLock();
                    return stdOP.RESULT_INVALID_PARAM;
                }
            }
            else if (arrayParms[0].equalsIgnoreCase("sn"))
            {
                //upload sn
                if (arrayParms.length < 2)
                    retCode = UploadSnMcodeFruId(raidcmd, null, 1);
                else
                {
                    retCode = UploadSnMcodeFruId(raidcmd, arrayParms[1], 1);
                }
                
            }
            else if (arrayParms[0].equalsIgnoreCase("mc"))
            {
                //upload mc
                if (arrayParms.length < 2)
                    retCode = UploadSnMcodeFruId(raidcmd, null, 2);
                else
                {
                    retCode = UploadSnMcodeFruId(raidcmd, arrayParms[1], 2);
                }
                
            }
            else if (arrayParms[0].equalsIgnoreCase("fi"))
            {
                //upload fi
                if (arrayParms.length < 2)
                    retCode = UploadSnMcodeFruId(raidcmd, null, 4);
                else
                {
                retCode = UploadSnMcodeFruId(raidcmd, arrayParms[1], 4);
                }
                    
            }
            else if (arrayParms[0].equalsIgnoreCase("file"))
            {
                //upload file sourceFile [destFile]
                retCode = GetFileFromAgent(raidcmd, arrayParms);
            }
            else
            {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "", null, null);
                raidcmd.println(stdOP.getOutput());
                retCode = stdOP.RESULT_INVALID_PARAM;
            }
            
        }
        catch(Exception e)
        {
            // Any exception thrown by a dispatched handler is turned into a result code by
            // RaidToolLib.EIException, and the unlock below still runs.
            retCode = RaidToolLib.EIException(raidcmd);
        }
        
        try
        {
            // Unlock failures are ignored so that the handler's result code is the one returned.
            device.unLock();
        }
        catch (Exception e){};
        
        return retCode;
    }
    
    public int GetFileFromAgent(RaidCmd raidcmd, String[] arrayParms)
    {        
        String sourceFile = "";
        String destFile = "";
        
        // Needs at least a source name; a third token is the destination, and a fourth is reported
        // back as the invalid parameter.
        if (arrayParms.length < 2)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NO_REQUIRED_PARM, raidcmd.getProperty("general_output_use_help"), null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_NO_REQUIRED_PARM;
        }
        
        if (arrayParms.length > 3)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, arrayParms[3], null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_INVALID_PARAM;
        }
        
        sourceFile = arrayParms[1];
        
        if (arrayParms.length == 3)
        {
            destFile = arrayParms[2];
        }
        else
        {
            // With no destination given, the source name is reused, so it too must pass the
            // 12-character check.
            destFile = sourceFile;
        }
        
        //目标文件名称长度不能超过12个字符
        if (destFile.length() > 12)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_INVALID_PARAM, "The length of name is exceeded:'" + destFile + "'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_INVALID_PARAM;
        }
        
        BufferedOutputStream out = null;
        try
        {            
            // The local file is created or truncated before the agent is asked for anything, so it
            // exists even when the read below fails.
            out = new BufferedOutputStream(new FileOutputStream(new File(destFile)));
        }
        catch (Exception e)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FILE_OPEN_FAILED, "Open file failed: '" + destFile + "'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FILE_OPEN_FAILED;
        }
        
        
        try
        {               
            byte[] fileBuf, readBuf = null;
            
            try
            {
                // execute has already locked the device, so a failure here is ignored and the copy
                // goes ahead.
                raidcmd.m_device.forceLock(raidcmd.m_strPasswd, 0);
            }
            catch (Exception e){}
            
            byte[] fileSizeBuf = new byte[4];
            
            // The four bytes returned are decoded by Tool.getInt into the byte count that drives
            // the copy loop.
            fileSizeBuf = raidcmd.m_device.getAgent().readFileExt2(4, sourceFile, 0, 4);
            
            int fileSize = Tool.getInt(fileSizeBuf, 0, 4);  
            int writeSize = 0;            
            int sizeAlreadyRead = 0;
            do
            {
                // Chunks are at most 3072 bytes. For a size of 7000 the loop reads 3072, 3072 and
                // 856, and the remaining count drops to 3928, 856 and 0. A size of 0 makes one
                // zero-length read and write.
                writeSize = ((fileSize - 3072) < 0) ? fileSize : 3072;    
             
                // Each request reads writeSize bytes starting at the running offset
                // sizeAlreadyRead.
                fileBuf = raidcmd.m_device.getAgent().readFile(writeSize, sourceFile, sizeAlreadyRead, 
                        writeSize);
                
                readBuf = fileBuf;
                
                // Exactly writeSize bytes are written from the returned buffer, whatever its
                // length.
                out.write(readBuf, 0, writeSize);                
                sizeAlreadyRead += writeSize;
                fileSize -= writeSize;
            }while (fileSize > 0);            
            
        }
        catch (AgentException ae)
        {
            // A missing source file maps to RESULT_NOT_EXIST, and any other agent status maps to
            // RESULT_FILE_OPEN_FAILED.
            if (ae.status == DeviceAgent.STATUS_NO_FILE)
            {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, "Source file not found: '"+ sourceFile +"'", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_NOT_EXIST;
            }
            else
            {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FILE_OPEN_FAILED, "Open file failed: '" + sourceFile + "'", null, null);
                raidcmd.println(stdOP.getOutput());
                return stdOP.RESULT_FILE_OPEN_FAILED;
            }
        }
        catch (Exception e)
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FAILED;
        }
        finally
        {
            try
            {
                // The finally block runs before any of the returns above, so buffered bytes are
                // flushed and the file is closed on every path after it was opened.
                out.close();
            }
            catch (IOException ie){}            
        }

        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, "Save file to local: '" + destFile + "'", null, null);
        raidcmd.println(stdOP.getOutput());

        return stdOP.RESULT_SUCCESSFUL;
    }
    
    public int SaveNvramToReservedSpace(RaidCmd raidcmd)
    {
        Device device = raidcmd.m_device;
        // An empty list of objects from getEIObjects(12) stops the save with the no-LD message
        // before the device is asked to store anything.
        ArrayList aLDs = device.dataManager.getEIObjects(12);
        
        try {
            if (aLDs.size() <= 0) 
            {
                stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_NOT_EXIST, raidcmd.getProperty("command_upload_nvram_no_ld"), null, null);
                raidcmd.println(stdOP.getOutput());
                // This branch unlocks the device itself, and execute then calls unLock again after
                // it returns.
                device.unLock();
                return stdOP.RESULT_NOT_EXIST;
            }
            
            device.miscSaveRestoreCfgData(17, false, 0);
            
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_upload_nvram_success"), null, null);
            raidcmd.println(stdOP.getOutput());          
            return stdOP.RESULT_SUCCESSFUL;
        } 
        catch (Exception Ex) 
        {  
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FAILED;
        }
    }
    
    /**
     * Refreshes the cached device data in this order, then writes it through WRITE.saveToFile.
     * retCode comes from saveToFile, or is RESULT_FAILED when a refresh or the save throws.
     */
    public int SaveNvramToXML(RaidCmd raidcmd, String file)
    {
        Device device = raidcmd.m_device;
        int retCode = stdOP.RESULT_SUCCESSFUL;
        WRITE write = new WRITE();
                
        try 
        {
            // The cached enclosure list is cleared, and every cached section is reloaded from the
            // device in this order before the XML is written from it.
            raidcmd.enclosure.clear();
            
            raidcmd.m_device.initControllerPagesData();

            raidcmd.m_device.initLDOpProperty(false);
           
            raidcmd.m_device.initAllChannels();
           
            raidcmd.m_device.initAllDisks();
            
            raidcmd.m_device.initAllLogicalDrives();
           
            raidcmd.m_device.initAllLogicalVolumes();
            
            raidcmd.m_device.initAllSAFTEDevices();
            
            raidcmd.m_device.initPeripheralDevice();
            
            // Failures in the snapshot step are swallowed so that the XML is still written; the
            // SAS, BAS and BAT data is loaded only when the device reports snapshot support.
            try
            {
                raidcmd.m_device.initObjInterfaceIdentifierCode();
                
                raidcmd.supportSnapshot = raidcmd.m_device.supportSnapshot;
                if (raidcmd.supportSnapshot())
                {
                    raidcmd.m_device.initAllSASAndBASAndBAT();
                }
            }
            catch (Exception e){}
            
            try
            {
                raidcmd.m_device.getAllISCSIHostAttribute();
                
                // supportIscsiIQN is set to true only when reading the iSCSI host attributes does
                // not throw; the flag is never cleared here.
                raidcmd.supportIscsiIQN = true;
            }
            catch (Exception e){}
            
            // The lock is released before writing the file, and execute unlocks again afterwards.
            device.unLock();
      
            retCode = write.saveToFile(raidcmd, file); 
        } 
        catch (AgentException | EIException e) 
        {             
            // Any exception from the refreshes outside the two inner blocks, or from saveToFile,
            // is turned into a code by RaidToolLib.EIException.
            retCode = RaidToolLib.EIException(raidcmd);
        } catch (Exception Ex) { 
            retCode = RaidToolLib.EIException(raidcmd);
        }

        return retCode;
    }
    
    public int SaveNvramToFile(RaidCmd raidcmd, String file)
    {
        Device device = raidcmd.m_device;
        
        try//upload config to file
        {
            // The returned length is the total number of bytes to fetch. When it is zero or
            // negative, no file is created and success is still reported.
            int nvLen = device.miscInitUploadCfgData();//initialize the nvram buffer	
            int fileOffset = 0;//record the last offset of file buffer
            if(nvLen>0) try (FileOutputStream nvos = new FileOutputStream(file))
            {
                
                // The offset advances by the length each record actually returns, and the loop
                // stops once the total reaches nvLen. If calls return 512, 512 and 176 bytes for
                // an nvLen of 1200, the offsets go 512, 1024 and 1200.
                do
                {
                  //record the length of read nvram data
                    byte[] rc = device.miscGetUploadCfgDataRecord(512, fileOffset);
                  
                    nvos.write(rc, 0, rc.length);
                    fileOffset += rc.length;
                }while(fileOffset < nvLen);
            
                // try-with-resources closes the stream after this flush, including when a record
                // read throws; the exception then reaches the catch below as RESULT_FAILED.
                nvos.flush();
            }
            
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, raidcmd.getProperty("command_upload_sys_conf_success") + " '" + file + "'", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_SUCCESSFUL;  
        } 
        catch (Exception Ex) 
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FAILED;
        }
    }
    
    private int UploadSnMcodeFruId(RaidCmd raidcmd, String filename, int type)
    {
        int retCode = stdOP.RESULT_SUCCESSFUL;
        HashMap buf = null;
        int len = 0;
        String data = null;
        
        try
        {
            // The length returned here is passed as the final argument of the read that follows.
            len = raidcmd.m_device.miscGetSnOrMcOrFruId(type, 3);
            
            //Read the data of the given length through miscUploadSnOrMcOrFruId
            buf = raidcmd.m_device.miscUploadSnOrMcOrFruId(type, 3, 
                                2048, 0, len);
            
        }
        catch (Exception Ex) 
        {
            stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_FAILED, "", null, null);
            raidcmd.println(stdOP.getOutput());
            return stdOP.RESULT_FAILED;
        }        
        
        // The map key depends on type: 1 reads an Integer at key 0, 2 reads bytes at key 1, and 4
        // reads bytes at key 2. Any other type leaves data null, which prints as "null".
        if (type == 1)
        {
            Integer value = (Integer) buf.get(new Integer(0));
            data = value.intValue()+"";
        }
        else if (type == 2)
        {
            byte[] value = (byte[]) buf.get(new Integer(1));

            // The bytes are decoded with the platform default charset.
            data = new String(value);
        }
        else if (type == 4)
        {
            byte[] value = (byte[]) buf.get(new Integer(2));

            data = new String(value);
        }

        String text = "";
        // The message shows the numeric type and the decoded value, for example "type: 1, data:
        // 12345" for type 1 holding 12345.
        text += "type: " + type + ", data: " + data;
        stdOP.setValues("", stdOP.TYPE_LIST, stdOP.RESULT_SUCCESSFUL, text, null, null);
        raidcmd.println(stdOP.getOutput());
        return stdOP.RESULT_SUCCESSFUL;
    }
}
