/*
 * Stand-in for JBCL's GroupBox (Borland's JBuilder component library, not served by Maven
 * Central): a panel framed by a titled border whose label is read back as set.
 */
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GroupBox extends JPanel
{
    String label = "";

    public GroupBox()
    {
        setLabel("");
    }

    public void setLabel(String label)
    {
        this.label = label;
        setBorder(BorderFactory.createTitledBorder(label));
    }

    public String getLabel()
    {
        return label;
    }
}
