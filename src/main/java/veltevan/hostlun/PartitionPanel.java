package veltevan.hostlun;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import veltevan.MainFrame;

/**
 * Picks a partition of a logical drive or volume. Entry i is partition i; a volume without
 * partitions offers the single entry "N/A", which stands for partition index -1.
 */
public class PartitionPanel extends JPanel
{
    JLabel label = new JLabel();
    JComboBox partitionBox = new JComboBox();
    int count;

    public PartitionPanel(MainFrame parent)
    {
        super(new FlowLayout(FlowLayout.LEFT));
        label.setText(parent.getProperty("hostLunMapFrame_Partition"));
        add(label);
        add(partitionBox);
    }

    /** Lists the partitions of a DummyLD or DummyLV. */
    public void setPartition(Object ldlv)
    {
        count = HostLunPanel.partitionCount(ldlv);
        partitionBox.removeAllItems();
        if (count == 0)
        {
            partitionBox.addItem("N/A");
        }
        for (int i = 0; i < count; i++)
        {
            partitionBox.addItem(String.valueOf(i));
        }
    }

    /** Lists the partitions of the volume chosen in list, each time the choice changes. */
    public void follow(final JList list)
    {
        list.addListSelectionListener(e -> {
            if (list.getSelectedValue() != null)
            {
                setPartition(list.getSelectedValue());
            }
        });
    }

    /** Selects partition index (-1 = none). */
    public void setSelectedIndex(int index)
    {
        partitionBox.setSelectedIndex(count == 0 ? 0 : index);
    }

    /** The chosen partition index, -1 for a volume without partitions. */
    public int getSelectedIndex()
    {
        return count == 0 ? -1 : partitionBox.getSelectedIndex();
    }

    /** 1 lets the user change the partition, 0 locks it. */
    public void setModifiable(int modifiable)
    {
        partitionBox.setEnabled(modifiable == 1);
    }
}
