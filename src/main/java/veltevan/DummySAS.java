/*
 * Wraps one snapshot area. At construction it asks the area's device for the area's media extents
 * and snapshot sets, keyed by the area's UID, and wraps each one into a list that callers read
 * through the two getters. Status and mount-state texts come from the main frame's properties. The
 * two static helpers that build these texts are shared with the media-extent model.
 */
package veltevan;

import java.util.ArrayList;
import java.util.Collection;

import autoraidclass.dataService.BAS;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SASMediaExtent;

/**
 * The GUI's model of a snapshot area (SAS) with its media extents and snapshot sets (BAS).
 */
public class DummySAS
{
    DummyDevice dummyDevice;
    public SAS realSAS;
    ArrayList belongMediaExtent = new ArrayList();
    ArrayList belongBAS = new ArrayList();

    public DummySAS(DummyDevice dummyDevice, SAS realSAS)
    {
        this.dummyDevice = dummyDevice;
        this.realSAS = realSAS;
        for (SASMediaExtent me : realSAS.device.getMediaExtents(realSAS.getSASUid()))
            belongMediaExtent.add(new DummySASMediaExtent(dummyDevice, me));
        for (BAS bas : realSAS.device.getBASs(realSAS.getSASUid()))
            belongBAS.add(new DummyBAS(dummyDevice, bas));
    }

    public Collection getBelongMediaExtent()
    {
        // Returns the list itself, not a copy, so anything a caller changes shows in every later
        // read.
        return belongMediaExtent;
    }

    public Collection getBelongBAS()
    {
        return belongBAS;
    }

    public String getStatusString()
    {
        return statusString(dummyDevice, realSAS.isOnline());
    }

    public String getMountStateString()
    {
        return mountStateString(dummyDevice, realSAS.getMountState());
    }

    /** Online or offline, as the SMS status texts say it. */
    static String statusString(DummyDevice dummyDevice, boolean online)
    {
        return dummyDevice.mainFrame.getProperty(online ? "configSnapshot_smsStatusOnline" : "configSnapshot_smsStatusOffline");
    }

    /** Mount state 0 creating, 1 succeeded, 2 failed, 3 data may be suspect. */
    static String mountStateString(DummyDevice dummyDevice, int state)
    {
        String[] keys = {"configSnapshot_smsStatusCreating", "configSnapshot_smsStatusSucceded",
            "configSnapshot_smsStatusFailed", "configSnapshot_smsStatusDataMaybeSuspect"};
        // A mount state outside 0 to 3 gives "" instead of an index error; for example, -1 or 4
        // shows an empty cell.
        return state >= 0 && state < keys.length ? dummyDevice.mainFrame.getProperty(keys[state]) : "";
    }
}
