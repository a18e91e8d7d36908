/*
 * Stand-in for the device library's data manager (the library is not here): hands out the
 * controller's objects of one kind (12 = logical drives, 30 = iSCSI IQNs), as the layers of the
 * stand-in controller hold them.
 */
package autoraidclass;

import java.util.ArrayList;

public class DataManager
{
    final DeviceAgent device;

    DataManager(DeviceAgent device)
    {
        this.device = device;
    }

    public ArrayList getEIObjects(int kind)
    {
        return device.getEIObjectList(kind);
    }
}
