/*
 * Stand-in for the device library's mode-page write buffer (the library is not here): the blocks
 * queued here are applied to the stand-in controller by Device.setPageData.
 */
package autoraidclass.message;

import java.util.ArrayList;

public class SetPageData
{
    public int page;
    public int subPage;
    /** Queued blocks: {Long block, Long mask, Long or String value}. */
    public final ArrayList<Object[]> blocks = new ArrayList<Object[]>();

    public void clearPageData()
    {
        blocks.clear();
    }

    public void setPageNumber(int page, int subPage)
    {
        this.page = page;
        this.subPage = subPage;
    }

    public void addDataBlock(long block, long mask, long value)
    {
        blocks.add(new Object[] {block, mask, value});
    }

    public void addDataBlock(long block, long mask, String value)
    {
        blocks.add(new Object[] {block, mask, value});
    }
}
