/*
 * Stand-in for the device library's SAF-TE unit (the library is not here): one enclosure
 * monitoring unit of the controller, a key of Device.SAFTEDevices.
 */
package autoraidclass.SAFTE;

public class SAFTEUnit
{
    public int typeCode;
    public int I2CIndex;

    public SAFTEUnit(int typeCode, int I2CIndex)
    {
        this.typeCode = typeCode;
        this.I2CIndex = I2CIndex;
    }
}
