/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * layer of the in-memory controller that holds pages 21, 62 and 69, RS-232 and LAN settings, the capability answers.
 * Every setting lives in the NVRAM store of DeviceAgent: RS-232 under "rs232.PORT.emulation" and
 * "rs232.PORT.baud" (rate index), LAN port N's fields under "lan.N.F" (F as in getNetworkParameter),
 * page 6/2 and 6/9 fields as page fields.
 */
package autoraidclass;

import java.util.Vector;

import autoraidclass.data.PAGE21;
import autoraidclass.data.PAGE62;
import autoraidclass.data.PAGE69;
import autoraidclass.data.ValidValueList;

public class DevicePages extends DeviceAgent
{
    /** Capability answers; a test may build a controller with others. */
    public boolean redundantIP = true;
    public boolean ipv6 = true;
    public boolean iscsi = true;
    public boolean isns = true;
    public boolean smart = true;
    public boolean smartSafeFail = true;
    public boolean drvSpinUp = true;
    public boolean support361FW;
    public int rs232Ports = 2;

    /** Page 6/2 valid values of fields 4-9: 1/100 s (4-7), 0.25 s (8), percent (9). */
    static final int[][] DRV_SIDE_VALUES = {
        {50, 100, 200, 400, 600, 800, 1000},
        {50, 100, 200, 500, 1000, 3000},
        {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 3000, 6000},
        {500, 1000, 1500, 3000, 6000},
        {60, 120, 240, 480, 960},
        {1, 5, 10, 20, 50}};
    /** Firmware default of fields 4-9 (written as the default index); 0 = Disabled. */
    static final int[] DRV_SIDE_DEFAULT = {700, 0, 0, 0, 0, 0};
    /** Page 6/2 blocks 1-9 as the controller starts (block 0 unused). */
    public static final long[] DRV_SIDE_INITIAL = {0, 0, 3, 6, 0, 2, 9, 3, 0, 0};

    /** LAN ports as the controller starts, laid out as getNetworkParameter: iSCSI channel 0, management port. */
    static final String[][] LAN_INITIAL = {
        {"0", "00:D0:23:00:00:01", "0", "", "", "0", "", "", "", "", "",
            "192.0.2.10", "255.255.255.0", "192.0.2.1", "2001:db8::10", "64", "2001:db8::1",
            "192.0.2.11", "255.255.255.0", "192.0.2.1", "2001:db8::11", "64", "2001:db8::1"},
        {"1", "00:D0:23:00:00:02", "8", "1", "", "0", "", "", "", "", "",
            "192.0.2.20", "255.255.255.0", "192.0.2.1", "", "", "",
            "", "", "", "", "", ""}};

    PAGE21 page21 = new PAGE21(3, 7);
    PAGE62 page62 = new PAGE62(this);
    PAGE69 page69 = new PAGE69(this);

    public DevicePages(String host)
    {
        super(host);
        support361FW = getFwVersion().compareTo("3.61") >= 0;
    }

    public boolean supportRedundantIP()
    {
        return redundantIP;
    }

    public boolean supportIPV6()
    {
        return ipv6;
    }

    public boolean isISCSI()
    {
        return iscsi;
    }

    public boolean supportISNS()
    {
        return isns;
    }

    public boolean isSupportSMARTSafeFail()
    {
        return smartSafeFail;
    }

    public PAGE21 getPage21()
    {
        return page21;
    }

    public PAGE62 getPage62()
    {
        return page62;
    }

    public PAGE69 getPage69()
    {
        return page69;
    }

    /** Valid values of one page field; page 6/2 fields 4-9 here, an empty list for others. */
    public ValidValueList getPageDataValueList(int page, int subPage, int field)
    {
        if (page == 0x06 && subPage == 0x02 && field >= 4 && field <= 9)
            return new ValidValueList(DRV_SIDE_VALUES[field - 4], DRV_SIDE_DEFAULT[field - 4]);
        return new ValidValueList(new int[0], 0);
    }

    void checkPort(int port) throws EIException
    {
        if (port < 0 || port >= rs232Ports)
            throw new EIException("no COM port " + port);
    }

    public int getRs232Termination(int port)
    {
        return (int) getLong("rs232." + port + ".emulation", 0);
    }

    public int getRs232Baudrate(int port)
    {
        return (int) getLong("rs232." + port + ".baud", 5 + 2 * port);
    }

    public void setRs232Termination(int port, int emulation) throws EIException, AgentException
    {
        checkPort(port);
        putSetting("rs232." + port + ".emulation", emulation);
    }

    public void setRs232Baudrate(int port, int rateIndex) throws EIException, AgentException
    {
        checkPort(port);
        if (rateIndex < page21.getMinBaudRateIndex() || rateIndex > page21.getMaxBaudRateIndex())
            throw new EIException("baud rate index " + rateIndex);
        putSetting("rs232." + port + ".baud", rateIndex);
    }

    /**
     * The LAN ports, each a String[23]: [0] IPv4 type (0 static, 1 DHCP, 2 BOOTP, 3 RARP, 4 none),
     * [1] MAC, [2] physical channel, [3] non-empty for a management port, [5] IPv6 type (0 static,
     * 1 DHCP; a disabled port is 0 with empty IPv6 fields), [11-13] IPv4 address/mask/gateway,
     * [14-16] IPv6 address/prefix/gateway, [17-19] and [20-22] the same for slot B (redundant controller).
     */
    public Vector getNetworkParameter()
    {
        Vector v = new Vector();
        for (int n = 0; n < LAN_INITIAL.length; n++)
        {
            String[] lan = new String[LAN_INITIAL[n].length];
            for (int f = 0; f < lan.length; f++)
                lan[f] = String.valueOf(getSetting("lan." + n + "." + f, LAN_INITIAL[n][f]));
            v.add(lan);
        }
        return v;
    }

    /**
     * Sets one LAN port by its physical channel; a null value is left as it is. IPv6 type 2, or 0 with
     * no slot A IPv6 values, disables IPv6: type 0 with the IPv6 fields of both slots empty.
     */
    public void setNetworkChannel(String ip, String mask, String gw, String ip6, String prefix6, String gw6,
        String rIp, String rMask, String rGw, String rIp6, String rPrefix6, String rGw6,
        int phyChNo, int type, int v6Type) throws EIException
    {
        String[] values = {ip, mask, gw, ip6, prefix6, gw6, rIp, rMask, rGw, rIp6, rPrefix6, rGw6};
        for (int n = 0; n < LAN_INITIAL.length; n++)
        {
            if (getSetting("lan." + n + ".2", LAN_INITIAL[n][2]).equals(String.valueOf(phyChNo)))
            {
                putSetting("lan." + n + ".0", String.valueOf(type));
                boolean v6Disable = v6Type == 2 || (v6Type == 0 && ip6 == null && prefix6 == null && gw6 == null);
                putSetting("lan." + n + ".5", String.valueOf(v6Disable ? 0 : v6Type));
                if (v6Disable)
                    values[3] = values[4] = values[5] = values[9] = values[10] = values[11] = "";
                for (int f = 0; f < values.length; f++)
                    if (values[f] != null)
                        putSetting("lan." + n + "." + (11 + f), values[f]);
                return;
            }
        }
        throw new EIException("no LAN on channel " + phyChNo);
    }
}
