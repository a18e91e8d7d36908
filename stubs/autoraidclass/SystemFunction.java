/*
 * Stand-in for the device library's system functions (the library is not here): the firmware
 * and boot-record download. The first record announces the lengths; the records that follow
 * carry the boot record at offsets 0..brLen and the firmware after it. When the last byte is
 * there the images are checked (DeviceAgent.BR_MAGIC / FW_MAGIC at their start) and flashed.
 * The reply to a record: [0] 0 = accepted, non-zero = bad image format; [1] 1 = a redundant
 * partner allows a rolling upgrade.
 */
package autoraidclass;

import java.util.Arrays;

public class SystemFunction
{
    final DeviceAgent device;
    byte[] image;
    int received;
    int brLength;
    int fwLength;

    SystemFunction(DeviceAgent device)
    {
        this.device = device;
    }

    public int[] DownloadFirmwareBootRecordFirstRecord(int brLen, int fwLen, int biosLen) throws AgentException
    {
        device.checkReachable();
        image = new byte[brLen + fwLen + biosLen];
        received = 0;
        brLength = brLen;
        fwLength = fwLen;
        return new int[] {0, 0};
    }

    public int[] DownloadFirmwareBootRecordSubsequentRecord(byte[] data, int offset, int len) throws AgentException, EIException
    {
        device.checkReachable();
        if (image == null || offset + len > image.length)
            throw new EIException("record out of range");
        System.arraycopy(data, 0, image, offset, len);
        received += len;
        if (received < image.length)
            return new int[] {0, 0};
        byte[] br = Arrays.copyOfRange(image, 0, brLength);
        byte[] fw = Arrays.copyOfRange(image, brLength, brLength + fwLength);
        image = null;
        if ((brLength > 0 && !new String(br).startsWith(DeviceAgent.BR_MAGIC))
            || (fwLength > 0 && !new String(fw).startsWith(DeviceAgent.FW_MAGIC)))
            return new int[] {1, 0};
        if (brLength > 0)
            device.bootRecord = br;
        if (fwLength > 0)
            device.firmware = fw;
        return new int[] {0, device.redundantPartner ? 1 : 0};
    }
}
