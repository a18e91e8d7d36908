/*
 * Stand-in for the device library's valid-value list of one mode-page field (the library is not
 * here): the values the controller accepts for the field, in ascending order, and how each is
 * written. Value p of the list is written as p + baseIndex; defaultIndex writes the firmware
 * default (defaultValue; 0 where the default is Disabled).
 */
package autoraidclass.data;

public class ValidValueList
{
    int[] values;
    int defaultValue;

    public ValidValueList(int[] values, int defaultValue)
    {
        this.values = values;
        this.defaultValue = defaultValue;
    }

    public int getNumberOfValue()
    {
        return values.length;
    }

    public int[] getValueList()
    {
        return values.clone();
    }

    public int getDefaultValue()
    {
        return defaultValue;
    }

    public int getDefaultIndex()
    {
        return 0;
    }

    public int getBaseIndex()
    {
        return 1;
    }

    /** The value that a written index stands for. */
    public int valueOf(long index)
    {
        if (index == getDefaultIndex() || index - getBaseIndex() >= values.length)
            return defaultValue;
        return values[(int) index - getBaseIndex()];
    }
}
