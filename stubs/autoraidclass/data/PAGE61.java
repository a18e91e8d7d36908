/*
 * Stand-in for the device library's mode page 6/1 (the library is not here): the host-side
 * parameters. Block 1 mode (bits 4-5 fibre connection, bit 7 in-band management off), 2 host
 * queue count index (0 auto, n = 2^(n-1)), 3 LUNs per ID index (n = 2^(n-1) LUNs), 4 and 5 the
 * indexes of the host-LUN connection and reserved tag counts, 6 peripheral mode flags,
 * 7 peripheral device type index, 8 cylinder/head/sector mapping index.
 */
package autoraidclass.data;

import autoraidclass.DeviceInfo;

public class PAGE61
{
    DeviceInfo dev;

    public PAGE61(DeviceInfo dev)
    {
        this.dev = dev;
    }

    public long getMode()
    {
        return dev.getPageValue(6, 1, 1, 0);
    }

    public int getCurrentHostQueCount()
    {
        return (int) dev.getPageValue(6, 1, 2, getDefaultHostQueCount());
    }

    public int getDefaultHostQueCount()
    {
        return 9;
    }

    public int getMinHostQueCount()
    {
        return 0;
    }

    public int getMaxHostQueCount()
    {
        return 10;
    }

    public int getCurrentLuns()
    {
        return 1 << ((int) dev.getPageValue(6, 1, 3, getDefaultLuns()) - 1);
    }

    public int getDefaultLuns()
    {
        return 4;
    }

    public int getMinLuns()
    {
        return 1;
    }

    public int getMaxLuns()
    {
        return 6;
    }

    public int getMaximumConcurrentHostLUNConnections()
    {
        HostSideValidValueList list = dev.getHostSideValidValueList(6, 1, 4);
        return list.valueOf(dev.getPageValue(6, 1, 4, list.getDefaultIndex()));
    }

    public int getNumberOfReservedIOResourcesperHostLUNConnection()
    {
        HostSideValidValueList list = dev.getHostSideValidValueList(6, 1, 5);
        return list.valueOf(dev.getPageValue(6, 1, 5, list.getDefaultIndex()));
    }

    public int getPeripheralDeviceModesFlags()
    {
        return (int) dev.getPageValue(6, 1, 6, 0);
    }

    public int getPeripheralDeviceType()
    {
        return (int) dev.getPageValue(6, 1, 7, 0);
    }

    public int getCylinderHeadSectorMappingIndex()
    {
        return (int) dev.getPageValue(6, 1, 8, 0);
    }
}
