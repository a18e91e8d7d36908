package veltevan.channel;

import java.util.Comparator;

import veltevan.DummyChannel;

/**
 * Orders channels by their physical number ("Physical") or by their logical number (any other
 * key).
 */
public class ChannelComparator implements Comparator<DummyChannel>
{
    boolean physical;

    public ChannelComparator(String key)
    {
        physical = key.equals("Physical");
    }

    public int compare(DummyChannel c1, DummyChannel c2)
    {
        return physical ? c1.getChannelPhysicalNum() - c2.getChannelPhysicalNum()
            : c1.getChannelLogicalNum() - c2.getChannelLogicalNum();
    }
}
