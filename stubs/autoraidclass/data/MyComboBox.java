/*
 * Stand-in for the device library's value combo box (the library is not here): a combo of
 * String items, each standing for a value of valueList. Two layouts: aligned (one item per value)
 * and offset (item 0 stands for value 0, Disabled or Default; item p for valueList[p-1]).
 * Subclasses fill itemStrings and the items in makeItemStrings.
 */
package autoraidclass.data;

import javax.swing.JComboBox;

public class MyComboBox extends JComboBox
{
    protected String[] itemStrings;
    protected int[] valueList = new int[0];
    /** The firmware default value (offset layout: shown as item 0). */
    protected int defValue;
    /** The index to write for the default, and the one to write for Disabled. */
    public int defIndex;
    public int disableIndex;
    protected int baseIndex;

    public void makeItemStrings()
    {
    }

    /** Takes the device's valid values and builds the items from them. */
    public void setData(ValidValueList list)
    {
        valueList = list.getValueList();
        defValue = list.getDefaultValue();
        defIndex = list.getDefaultIndex();
        disableIndex = list.getDefaultIndex();
        baseIndex = list.getBaseIndex();
        removeAllItems();
        makeItemStrings();
    }

    int offset()
    {
        return getItemCount() == valueList.length + 1 ? 1 : 0;
    }

    /** Selects the item of value v; does nothing when no item has it. */
    public void setSelectedByValue(int v)
    {
        for (int p = 0; p < valueList.length && p + offset() < getItemCount(); p++)
        {
            if (valueList[p] == v)
            {
                setSelectedIndex(p + offset());
                return;
            }
        }
        if (offset() == 1 && (v == 0 || v == defValue))
            setSelectedIndex(0);
    }

    public int getSelectedValue()
    {
        int p = getSelectedIndex() - offset();
        return p < 0 ? 0 : valueList[p];
    }

    /** The index to write for the selected value: its position in the valid-value list. */
    public int getSelectedValueListIndex()
    {
        return getSelectedIndex() - offset() + baseIndex;
    }
}
