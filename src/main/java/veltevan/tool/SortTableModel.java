package veltevan.tool;

import java.util.Collections;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A DefaultTableModel that sorts its rows by one column: values of one Comparable class by their
 * order, any others by their text.
 */
public class SortTableModel extends DefaultTableModel implements SortableTableModel
{
    public SortTableModel(Vector columnNames)
    {
        super(columnNames, 0);
    }

    @SuppressWarnings("unchecked")
    public void sortByColumn(int column, boolean ascending)
    {
        Collections.sort((Vector) dataVector, (a, b) -> {
            Object x = ((Vector) a).get(column), y = ((Vector) b).get(column);
            int c = x instanceof Comparable && y != null && x.getClass() == y.getClass()
                ? ((Comparable) x).compareTo(y) : String.valueOf(x).compareTo(String.valueOf(y));
            return ascending ? c : -c;
        });
        fireTableDataChanged();
    }
}
