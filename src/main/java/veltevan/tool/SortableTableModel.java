package veltevan.tool;

/**
 * A table model whose rows a click on a column header sorts.
 */
public interface SortableTableModel
{
    void sortByColumn(int column, boolean ascending);
}
