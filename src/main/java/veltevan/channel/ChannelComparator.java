package veltevan.channel;

import java.util.Comparator;

import veltevan.DummyChannel;

/**
 * Orders channels by their physical number, the only order ("Physical") the tree asks for.
 */
public class ChannelComparator implements Comparator<DummyChannel>
{
    public ChannelComparator(String key)
    {
    }

    public int compare(DummyChannel c1, DummyChannel c2)
    {
        return c1.getChannelPhysicalNum() - c2.getChannelPhysicalNum();
    }
}
