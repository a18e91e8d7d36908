/*
 * Wraps one media extent of a snapshot area. It turns the extent's online flag and mount state
 * into display text through DummySAS's static helpers, so extents and areas read alike.
 */
package veltevan;

import autoraidclass.dataService.SASMediaExtent;

/**
 * The GUI's model of a media extent of a snapshot area.
 */
public class DummySASMediaExtent
{
    DummyDevice dummyDevice;
    public SASMediaExtent realSASMediaExtent;

    public DummySASMediaExtent(DummyDevice dummyDevice, SASMediaExtent realSASMediaExtent)
    {
        this.dummyDevice = dummyDevice;
        this.realSASMediaExtent = realSASMediaExtent;
    }

    public String getStatusString()
    {
        return DummySAS.statusString(dummyDevice, realSASMediaExtent.isOnline());
    }

    public String getMountStateString()
    {
        return DummySAS.mountStateString(dummyDevice, realSASMediaExtent.getMountState());
    }
}
