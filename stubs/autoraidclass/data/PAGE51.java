/*
 * Stand-in for the device library's mode page 5/1 (the library is not here): the event triggers,
 * one bit each in block 1 (0 controller, 1 BBU, 2 UPS, 3 power, 4 fan, 5 temperature).
 */
package autoraidclass.data;

import autoraidclass.DeviceAgent;

public class PAGE51
{
    DeviceAgent dev;

    public PAGE51(DeviceAgent dev)
    {
        this.dev = dev;
    }

    public boolean getEventTrigger(int trigger)
    {
        return (dev.getPageValue(5, 1, 1, 0x3F) & (1 << trigger)) != 0;
    }
}
