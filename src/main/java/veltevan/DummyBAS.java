/*
 * Wraps a device snapshot set (BAS) for the GUI. Its status and mount-state texts come from
 * DummySAS helpers that receive the DummyDevice. Its images are found by filtering the
 * DummyDevice's BATs map on the set's UID.
 */
package veltevan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import autoraidclass.dataService.BAS;

/**
 * The GUI's model of a snapshot set (BAS); its snapshot images are the device's DummyBATs.
 */
public class DummyBAS
{
    DummyDevice dummyDevice;
    public BAS realBAS;

    public DummyBAS(DummyDevice dummyDevice, BAS realBAS)
    {
        this.dummyDevice = dummyDevice;
        this.realBAS = realBAS;
    }

    public String getStatusString()
    {
        return DummySAS.statusString(dummyDevice, realBAS.isOnline());
    }

    public String getMountStateString()
    {
        return DummySAS.mountStateString(dummyDevice, realBAS.getMountState());
    }

    public int getGlobalMaxActBATCount()
    {
        // The limit comes from the BAS's own device, not from dummyDevice.
        return realBAS.device.maxActBATCount;
    }

    /** The device's DummyBATs of this set. */
    public Collection getBelongBAT()
    {
        // Builds a new list on each call, in the order of the BATs map values. It is empty when no
        // image has this set's basUid.
        ArrayList ret = new ArrayList();
        for (Iterator i = dummyDevice.BATs.values().iterator(); i.hasNext(); )
        {
            DummyBAT bat = (DummyBAT) i.next();
            if (bat.realBAT.basUid == realBAS.getBASUid())
                ret.add(bat);
        }
        return ret;
    }
}
