/*
 * Stand-in for the device library's mode page 6/2, the drive-side parameters (the library is not
 * here). Every getter reads the controller's page fields: block 1 the mode word, 2 the disk
 * access delay index, 3 the tag count index, 4-9 indexes into the fields' valid-value lists
 * (read back here as the values they stand for).
 */
package autoraidclass.data;

import autoraidclass.DevicePages;

public class PAGE62
{
    DevicePages device;

    public PAGE62(DevicePages device)
    {
        this.device = device;
    }

    long field(int block)
    {
        return device.getPageValue(0x06, 0x02, block, DevicePages.DRV_SIDE_INITIAL[block]);
    }

    int value(int block)
    {
        return device.getPageDataValueList(0x06, 0x02, block).valueOf(field(block));
    }

    /** Bit 0 motor spin-up, bit 2 delay write disabled, bits 16-17 and 19 SMART, bit 18 auto global spare. */
    public long getMode()
    {
        return field(1);
    }

    public int getCurrentTimeDelayToAccess()
    {
        return (int) field(2);
    }

    public int getCurrentGlobalSCSITags()
    {
        return (int) field(3);
    }

    public int getCurrentSCSIIOTimeout()
    {
        return value(4);
    }

    public int getCurrentSCSICheckPeriod()
    {
        return value(5);
    }

    public int getCurrentSAFTEPollingPeriod()
    {
        return value(6);
    }

    public int getCurrentAutoDetectFailedDrivePeriod()
    {
        return value(7);
    }

    public int getCurrentDriveSpindownIdlePeriod()
    {
        return value(8);
    }

    /** The threshold in percent (0: any media error). */
    public int getBadBlockReassignWarningThresholdIndex()
    {
        return value(9);
    }

    public int getMinTimeDelayToAccess()
    {
        return 0;
    }

    public int getMaxTimeDelayToAccess()
    {
        return 15;
    }

    public int getDefaultDelayToAccess()
    {
        return (int) DevicePages.DRV_SIDE_INITIAL[2];
    }

    public int getMinGlobalSCSITags()
    {
        return 0;
    }

    public int getMaxGlobalSCSITags()
    {
        return 8;
    }

    public int getDefaultGlobalSCSITags()
    {
        return (int) DevicePages.DRV_SIDE_INITIAL[3];
    }
}
