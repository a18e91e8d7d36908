/*
 * Stand-in for the device library's snapshot image (BAT) of a snapshot set (BAS); a record of the
 * stand-in controller (DeviceSnapshot). Times are device seconds (Device.BASETIME), 0 = none.
 */
package autoraidclass.dataService;

import java.text.SimpleDateFormat;
import java.util.Date;

import autoraidclass.Device;

public class BAT
{
    public long uid;
    public long basUid;
    public int index;
    public boolean active = true;
    public int actSeqNum;
    public long createTime;
    public long lastModifyTime;
    public long actActualTime;
    public long actScheduleTime;
    public long totalDataBlockEntrySize = 1024;
    public long numOfDataBlockFilled;
    public long numOfBATFilled;

    public BAT(long uid, long basUid, int index, long time)
    {
        this.uid = uid;
        this.basUid = basUid;
        this.index = index;
        this.actSeqNum = index;
        createTime = lastModifyTime = actActualTime = time;
    }

    static String timeString(long t)
    {
        return t == 0 ? "N/A" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date((t + Device.BASETIME) * 1000));
    }

    public long getBATUid()
    {
        return uid;
    }

    public String getBATIdString()
    {
        return Long.toHexString(uid).toUpperCase();
    }

    public boolean isActive()
    {
        return active;
    }

    public long getActActualTime()
    {
        return actActualTime;
    }

    public long getActScheduleTime()
    {
        return actScheduleTime;
    }

    public String getLastModifyTimeString()
    {
        return timeString(lastModifyTime);
    }

    public String getCreateTimeString()
    {
        return timeString(createTime);
    }

    public String getActActualTimeString()
    {
        return timeString(actActualTime);
    }

    public String getActScheduleTimeString()
    {
        return timeString(actScheduleTime);
    }

    public int getIndexOfBAT()
    {
        return index;
    }

    public int getActSeqNum()
    {
        return actSeqNum;
    }

    public long getTotalDataBlockEntrySize()
    {
        return totalDataBlockEntrySize;
    }

    public long getNumOfDataBlockFilled()
    {
        return numOfDataBlockFilled;
    }

    public long getNumOfBATFilled()
    {
        return numOfBATFilled;
    }
}
