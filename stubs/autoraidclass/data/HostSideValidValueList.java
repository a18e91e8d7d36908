/*
 * Stand-in for the device library's valid values of one host-side field of page 6/1 (the library
 * is not here): the values, the index written for each (position + base index), the default, and
 * for the peripheral device type and the cylinder/head/sector mapping their codes.
 */
package autoraidclass.data;

import java.util.HashMap;

public class HostSideValidValueList
{
    int[] values;
    int defaultIndex;
    int baseIndex;
    /** Index to String[3] {cylinder, head, sector}; "0" means variable. */
    HashMap valueCountMap = new HashMap();
    /** Two-digit hex type code of each position. */
    String[] typeValueList = new String[0];

    public HostSideValidValueList(int[] values, int defaultIndex, int baseIndex)
    {
        this.values = values;
        this.defaultIndex = defaultIndex;
        this.baseIndex = baseIndex;
    }

    public HostSideValidValueList(int[] values, int defaultIndex, int baseIndex, String[] typeValueList, HashMap valueCountMap)
    {
        this(values, defaultIndex, baseIndex);
        this.typeValueList = typeValueList;
        this.valueCountMap = valueCountMap;
    }

    public int[] getValueList()
    {
        return values;
    }

    public int getNumberfValue()
    {
        return values.length;
    }

    public int getDefaultIndex()
    {
        return defaultIndex;
    }

    public int getBaseIndex()
    {
        return baseIndex;
    }

    public int getDefaultValue()
    {
        return values[defaultIndex - baseIndex];
    }

    /** The value stored under an index. */
    public int valueOf(long index)
    {
        return values[(int) index - baseIndex];
    }

    public HashMap getvalueCountMap()
    {
        return valueCountMap;
    }

    public String[] getTypeValueList()
    {
        return typeValueList;
    }
}
