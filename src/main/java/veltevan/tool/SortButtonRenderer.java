package veltevan.tool;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table header drawn as buttons that keeps each column's sort direction: pressing the selected
 * column again turns its direction over.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer
{
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    int pressedColumn = -1;
    HashMap state = new HashMap();

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        setText(value == null ? "" : value.toString());
        getModel().setPressed(column == pressedColumn);
        getModel().setArmed(column == pressedColumn);
        return this;
    }

    public void setPressedColumn(int col)
    {
        pressedColumn = col;
    }

    /** 1 (DOWN, ascending) for a newly selected column, else the other direction. */
    public void setSelectedColumn(int col)
    {
        if (col < 0)
        {
            return;
        }
        Integer old = (Integer) state.get(Integer.valueOf(col));
        state.clear();
        state.put(Integer.valueOf(col), Integer.valueOf(old != null && old.intValue() == DOWN ? UP : DOWN));
    }

    public int getState(int col)
    {
        Integer s = (Integer) state.get(Integer.valueOf(col));
        return s == null ? NONE : s.intValue();
    }
}
