/*
 * Stand-in for the device library's media-scan task parameters (the library is not here): what a
 * scheduled media scan covers (type 0 = one drive, 17 = logical drives, 18 = global spares,
 * 25 = assigned drives, 26 = eligible drives) and its priority.
 */
package autoraidclass.data;

public class MediaScanScheduleDescriptor
{
    int destinationIdentifierType;
    int logicalChannelNumber, driveId, lun;
    int logicalDriveId;
    int priority;

    public MediaScanScheduleDescriptor(int destinationIdentifierType, int logicalChannelNumber, int driveId, int lun,
            int logicalDriveId, int priority)
    {
        this.destinationIdentifierType = destinationIdentifierType;
        this.logicalChannelNumber = logicalChannelNumber;
        this.driveId = driveId;
        this.lun = lun;
        this.logicalDriveId = logicalDriveId;
        this.priority = priority;
    }

    public int getDestinationIdentifierType()
    {
        return destinationIdentifierType;
    }

    public int getLogicalChannelNumber()
    {
        return logicalChannelNumber;
    }

    public int getDriveId()
    {
        return driveId;
    }

    public int getLun()
    {
        return lun;
    }

    public int getLogicalDriveId()
    {
        return logicalDriveId;
    }

    public int getPriority()
    {
        return priority;
    }
}
