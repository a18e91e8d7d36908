/*
 * Writes the controller settings to an XML file that READ can apply. saveToFile builds a DOM
 * document with a config root and one setting element per entry of device.getSettings(). It then
 * writes the document indented to the file. Any exception along the way is reported as
 * RESULT_FILE_OPEN_FAILED.
 */
package com.lib.raidcmd.cmdhandlers.misc;

import com.lib.raidcmd.RaidCmd;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves the controller configuration, every setting held in its NVRAM, as an XML file:
 * &lt;config&gt; with one &lt;setting key="..." type="long|string"&gt;value&lt;/setting&gt; each.
 */
public class WRITE
{
    public int saveToFile(RaidCmd raidcmd, String file)
    {
        StdOutput stdOP = raidcmd.stdOP;
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("config");
            doc.appendChild(root);
            // Elements follow the iteration order of the map that getSettings returns.
            for (Map.Entry<String, Object> entry : raidcmd.m_device.getSettings().entrySet())
            {
                Element setting = doc.createElement("setting");
                setting.setAttribute("key", entry.getKey());
                // Only Long values are tagged long. A Long 5 becomes type="long" with text 5,
                // while an Integer 5 becomes type="string", so READ would restore it as the String
                // "5".
                setting.setAttribute("type", entry.getValue() instanceof Long ? "long" : "string");
                // Each value is stored as its String.valueOf text, so a null value is written as
                // "null".
                setting.setTextContent(String.valueOf(entry.getValue()));
                root.appendChild(setting);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(new File(file)));
        }
        catch (Exception e)
        {
            // This catch also covers failures while reading the settings or building the document,
            // not only opening the file.
            stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_FILE_OPEN_FAILED, "Open file failed: '" + file + "'", null, null);
            raidcmd.println(stdOP.getOutput());
            return StdOutput.RESULT_FILE_OPEN_FAILED;
        }
        stdOP.setValues("", StdOutput.TYPE_LIST, StdOutput.RESULT_SUCCESSFUL, raidcmd.getProperty("command_write_success") + " '" + file + "'", null, null);
        raidcmd.println(stdOP.getOutput());
        return StdOutput.RESULT_SUCCESSFUL;
    }
}
