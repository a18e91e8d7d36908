/*
 * Stand-in for the device library's host LUN map entry (the library is not here): one LUN of a
 * host channel's SCSI ID on the in-memory controller, mapped either to one partition of a logical
 * drive or volume, or (extended) through host filters.
 */
package autoraidclass;

import java.util.ArrayList;

public class HostLun
{
    public int logicalChannel;
    public int scsiId;
    public int lun;
    /** The mapped logical drive or volume of a plain mapping; null when extended. */
    public LdLv target;
    public int partition;
    public boolean readOnlyMode;
    /** Host filters of an extended LUN, empty for a plain mapping. */
    public ArrayList<LunFilter> filters = new ArrayList<LunFilter>();

    public HostLun(int logicalChannel, int scsiId, int lun)
    {
        this.logicalChannel = logicalChannel;
        this.scsiId = scsiId;
        this.lun = lun;
    }

    public boolean isExtended()
    {
        return !filters.isEmpty();
    }
}
