package tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * A properties file read in a given character encoding (config.ini is UTF-16).
 */
public class UnicodeProperties
{
    Properties props = new Properties();

    public void load(InputStream in, String encoding) throws IOException
    {
        props.load(new InputStreamReader(in, encoding));
    }

    public String getProperty(String key)
    {
        return props.getProperty(key);
    }
}
