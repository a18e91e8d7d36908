package veltevan.snapshot;

import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.JTable;

/**
 * Repaints one table cell each time a new frame of its animated icon arrives.
 */
public class CellImageObserver implements ImageObserver
{
    JTable table;
    int row;
    int col;

    public CellImageObserver(JTable table, int row, int col)
    {
        this.table = table;
        this.row = row;
        this.col = col;
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
    {
        if (table != null && (flags & (FRAMEBITS | ALLBITS)) != 0)
        {
            table.repaint(table.getCellRect(row, col, false));
        }
        return (flags & (ALLBITS | ABORT)) == 0;
    }
}
