/*
 * Stand-in for the device library's mode page 4/1 (the library is not here): the disk array
 * parameters, rebuild priority (block 2), write-verify bits (block 3: 1 normal, 2 initialization,
 * 4 rebuild), maximum drive response timeout index (block 4, a 16-bit field where 0xFFFF is the
 * default) and AV optimization index (block 5).
 */
package autoraidclass.data;

import autoraidclass.DeviceAgent;

public class PAGE41
{
    DeviceAgent dev;

    public PAGE41(DeviceAgent dev)
    {
        this.dev = dev;
    }

    public int getCurrentRebuildPriIndex()
    {
        return (int) dev.getPageValue(4, 1, 2, getDefaultRebuildPriIndex());
    }

    public int getDefaultRebuildPriIndex()
    {
        return 0;
    }

    public int getWriteVeriMode()
    {
        return (int) dev.getPageValue(4, 1, 3, 0);
    }

    public int getMaximumDriveResponseTimeout()
    {
        return (short) dev.getPageValue(4, 1, 4, 0);
    }

    public int getAVOptimizationValidOptionDescList()
    {
        return (int) dev.getPageValue(4, 1, 5, 0);
    }
}
