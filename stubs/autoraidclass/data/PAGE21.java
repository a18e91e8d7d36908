/*
 * Stand-in for the device library's mode page 2/1 (the library is not here): the RS-232 baud
 * rates the controller offers, as rate indexes (rate = 300 << index), both ends inclusive.
 */
package autoraidclass.data;

public class PAGE21
{
    int minBaudRateIndex;
    int maxBaudRateIndex;

    public PAGE21(int minBaudRateIndex, int maxBaudRateIndex)
    {
        this.minBaudRateIndex = minBaudRateIndex;
        this.maxBaudRateIndex = maxBaudRateIndex;
    }

    public int getMinBaudRateIndex()
    {
        return minBaudRateIndex;
    }

    public int getMaxBaudRateIndex()
    {
        return maxBaudRateIndex;
    }
}
