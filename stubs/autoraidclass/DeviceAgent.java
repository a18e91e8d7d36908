/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * controller's lowest layer. It holds the NVRAM, the store of every controller setting that the
 * layers above read and write (mode-page fields, RS-232, LAN, names, ...), so that saving and
 * restoring the NVRAM image brings every setting back. Device is the class that callers use;
 * DevicePages, DeviceConfig, DeviceInfo and DeviceSnapshot add the other parts of the controller.
 */
package autoraidclass;

import java.util.ArrayList;
import java.util.TreeMap;

import autoraidclass.message.SetPageData;

public class DeviceAgent
{
    /** The controller's NVRAM: setting name to Long or String. */
    protected final TreeMap<String, Object> settings = new TreeMap<String, Object>();
    public String host;

    public DeviceAgent(String host)
    {
        this.host = host;
    }

    public Object getSetting(String key, Object def)
    {
        Object v = settings.get(key);
        return v == null ? def : v;
    }

    public long getLong(String key, long def)
    {
        Object v = settings.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public void putSetting(String key, Object value)
    {
        settings.put(key, value instanceof Integer ? Long.valueOf((Integer) value) : value);
    }

    static String pageKey(int page, int subPage, long block)
    {
        return "page." + page + "." + subPage + "." + block;
    }

    /** A numeric field of a mode page; def until something is written. */
    public long getPageValue(int page, int subPage, int block, long def)
    {
        return getLong(pageKey(page, subPage, block), def);
    }

    public String getPageString(int page, int subPage, int block, String def)
    {
        return String.valueOf(getSetting(pageKey(page, subPage, block), def));
    }

    /**
     * Writes the queued blocks of a mode page. A non-zero mask changes only the masked bits of the
     * field; mask 0 replaces the whole field.
     */
    public void setPageData(SetPageData data) throws EIException, AgentException
    {
        for (Object[] b : data.blocks)
        {
            String key = pageKey(data.page, data.subPage, (Long) b[0]);
            long mask = (Long) b[1];
            if (b[2] instanceof String || mask == 0)
                settings.put(key, b[2]);
            else
                settings.put(key, (getLong(key, 0) & ~mask) | ((Long) b[2] & mask));
        }
    }

    /**
     * The controller's objects of one kind, as the data manager hands them out (12 = logical
     * drives, 30 = iSCSI IQNs); each layer that holds a kind answers for it.
     */
    public ArrayList getEIObjectList(int kind)
    {
        return new ArrayList();
    }
}
