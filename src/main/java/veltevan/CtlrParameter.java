package veltevan;

import java.util.Vector;

import autoraidclass.Device;
import autoraidclass.message.SetPageData;
import tool.Tool;

/**
 * The GUI's cache of the controller parameters: RS-232 ports, LAN ports, host-side settings and
 * the controller's identity (controllerParam). update() reads them again from the device.
 */
public class CtlrParameter
{
    Device device;
    /** The outgoing page buffer that the parameter panels fill and send. */
    public SetPageData setPageData = new SetPageData();
    public ControllerParam controllerParam = new ControllerParam();
    Vector rs232Parameter;
    Vector networkParameter;
    Vector hostSideParameter;

    public CtlrParameter(Device device)
    {
        this.device = device;
        update();
    }

    public void update()
    {
        rs232Parameter = new Vector();
        for (int port = 0; port < device.rs232Ports; port++)
            rs232Parameter.add(new int[] {device.getRs232Termination(port), device.getRs232Baudrate(port)});
        networkParameter = device.getNetworkParameter();
        hostSideParameter = new Vector();
        hostSideParameter.add("");
        hostSideParameter.add("");
        hostSideParameter.add("");
        hostSideParameter.add(String.valueOf(device.getSetting("chap", "-1")));
        hostSideParameter.add(String.valueOf(device.getSetting("jumboFrame", "0")));
        controllerParam.update();
    }

    /** One int[]{emulation, baud rate index} per COM port; new arrays on each call. */
    public Vector getRs232Parameter()
    {
        Vector v = new Vector();
        for (Object port : rs232Parameter)
            v.add(((int[]) port).clone());
        return v;
    }

    /** One String[23] per LAN port, laid out as Device.getNetworkParameter. */
    public Vector getNetworkParameter()
    {
        return networkParameter;
    }

    /** Host-side settings as Strings: [3] CHAP login (-1 default, 0 off, 1 on), [4] jumbo frames. */
    public Vector getHostSideParameter()
    {
        return hostSideParameter;
    }

    /** The controller's identity (as read by update()) and clock. */
    public class ControllerParam
    {
        String cputype;
        String cacheSize;
        String fwVersion;
        String brVersion;
        String serialNumber = "";

        void update()
        {
            cputype = String.valueOf(device.getSetting("cpuType", "PowerPC 750"));
            cacheSize = String.valueOf(device.getSetting("cacheSize", "512MB"));
            fwVersion = device.getFwVersion();
            brVersion = new String(device.bootRecord).substring(Device.BR_MAGIC.length()).trim();
            try
            {
                serialNumber = String.valueOf(device.miscUploadSnOrMcOrFruId(1, 0, 4, 0, 4).get(0));
            }
            catch (Exception e)
            {
                Tool.printDebugMsg(e);
            }
        }

        public String getCputype()
        {
            return cputype;
        }

        public String getCacheSize()
        {
            return cacheSize;
        }

        public String getFwVersion()
        {
            return fwVersion;
        }

        public String getBrVersion()
        {
            return brVersion;
        }

        public String getSerialNumber()
        {
            return serialNumber;
        }

        /** The controller clock in ms; the stand-in's clock is the host's. */
        public long getDateTime()
        {
            return System.currentTimeMillis();
        }

        /** The time zone in quarter hours east of UTC. */
        public int getTimeZone()
        {
            return (int) device.getLong("timeZone", 0);
        }

        /** Quarter hours as "+HH:MM". */
        public String getTimeZoneString(int quarters)
        {
            int minutes = Math.abs(quarters) * 15;
            return String.format("%s%02d:%02d", quarters < 0 ? "-" : "+", minutes / 60, minutes % 60);
        }
    }
}
