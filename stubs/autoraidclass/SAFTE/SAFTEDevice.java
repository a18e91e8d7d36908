/*
 * Stand-in for the device library's SAF-TE device (the library is not here): one monitored
 * device of a unit (type 1 = power supply, 11 = battery backup unit) and its status bits.
 */
package autoraidclass.SAFTE;

public class SAFTEDevice
{
    public int typeCode;
    public int status;

    public SAFTEDevice(int typeCode, int status)
    {
        this.typeCode = typeCode;
        this.status = status;
    }
}
