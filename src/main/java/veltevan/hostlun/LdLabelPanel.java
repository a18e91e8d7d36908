/*
 * Shows the objects of a caller-supplied list model in a scrolling list where at most one can be
 * selected. Each row is drawn with the text HostLunPanel.volumeName returns for that object. The
 * objects themselves stay in the model, so readers of the selection get the model object back.
 */
package veltevan.hostlun;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import veltevan.MainFrame;

/**
 * The list of logical drives and volumes to choose from.
 */
public class LdLabelPanel extends JPanel
{
    /**
     * Public so owners can read the selection and attach listeners, as PartitionPanel.follow does
     * to refill its partition box.
     */
    public JList listLd;

    public LdLabelPanel(final MainFrame parent, ListModel model)
    {
        super(new BorderLayout());
        listLd = new JList(model);
        listLd.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listLd.setVisibleRowCount(6);
        listLd.setCellRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus)
            {
                // Only the drawn text is swapped for the volume name; list, index and the
                // selection and focus flags pass through untouched, so highlighting behaves as in
                // a plain list.
                return super.getListCellRendererComponent(list, HostLunPanel.volumeName(parent, value),
                    index, isSelected, cellHasFocus);
            }
        });
        add(new JScrollPane(listLd), BorderLayout.CENTER);
    }
}
