/*
 * Stand-in for JBCL's VerticalFlowLayout (Borland's JBuilder component library, not served by
 * Maven Central): stacks the visible components top-down in add order, vgap apart, each at its
 * preferred height and filling the width of the container less hgap at either side.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager
{
    int hgap = 5;
    int vgap = 5;

    public void setHgap(int hgap)
    {
        this.hgap = hgap;
    }

    public void setVgap(int vgap)
    {
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int w = 0;
        int h = vgap;
        for (Component c : parent.getComponents())
        {
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            w = Math.max(w, d.width);
            h += d.height + vgap;
        }
        return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int y = in.top + vgap;
        for (Component c : parent.getComponents())
        {
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            c.setBounds(in.left + hgap, y, parent.getWidth() - in.left - in.right - 2 * hgap, d.height);
            y += d.height + vgap;
        }
    }
}
