/*
 * Stand-in for the device library's mode page 1/8 (the library is not here): the controller's
 * name, block 1, read from the controller's NVRAM.
 */
package autoraidclass.data;

import autoraidclass.DeviceAgent;

public class PAGE18
{
    DeviceAgent dev;

    public PAGE18(DeviceAgent dev)
    {
        this.dev = dev;
    }

    public String getControllerName()
    {
        return dev.getPageString(1, 8, 1, "");
    }
}
