/*
 * Stand-in for the device library's mode page 3/1 (the library is not here): the cache mode word,
 * block 1 (bit 0 write-back, bit 8 sequential I/O, bits 16-18 the sync period index).
 */
package autoraidclass.data;

import autoraidclass.DeviceAgent;

public class PAGE31
{
    DeviceAgent dev;

    public PAGE31(DeviceAgent dev)
    {
        this.dev = dev;
    }

    public long getMode()
    {
        return dev.getPageValue(3, 1, 1, 0x1);
    }
}
