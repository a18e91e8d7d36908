/*
 * Stand-in for the device library's mode page 6/9, the iSNS server list (the library is not
 * here): the controller holds the list in block 1 of the page, comma-separated; the add and
 * delete page data carry the changed list.
 */
package autoraidclass.data;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import autoraidclass.DevicePages;
import autoraidclass.message.SetPageData;

public class PAGE69
{
    DevicePages device;

    public PAGE69(DevicePages device)
    {
        this.device = device;
    }

    /** The server addresses; the stand-in's page is always current, so reread does not matter. */
    public Collection<String> getIPs(boolean reread) throws UnknownHostException
    {
        String list = device.getPageString(0x06, 0x09, 1, "");
        return new ArrayList<String>(list.isEmpty() ? Arrays.<String>asList() : Arrays.asList(list.split(",")));
    }

    SetPageData pageData(Collection<String> ips)
    {
        SetPageData data = new SetPageData();
        data.setPageNumber(0x06, 0x09);
        data.addDataBlock(1, 0, String.join(",", ips));
        return data;
    }

    public SetPageData getAddIPPageData(boolean reread, String ip) throws UnknownHostException
    {
        Collection<String> ips = getIPs(reread);
        if (!ips.contains(ip))
            ips.add(ip);
        return pageData(ips);
    }

    public SetPageData getDelIPPageData(boolean reread, String ip) throws UnknownHostException
    {
        Collection<String> ips = getIPs(reread);
        ips.remove(ip);
        return pageData(ips);
    }
}
