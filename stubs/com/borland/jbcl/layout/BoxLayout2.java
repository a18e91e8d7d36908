/*
 * Stand-in for JBCL's BoxLayout2 (Borland's JBuilder component library, not served by Maven
 * Central): a vertical BoxLayout that can be built before its container is known; the container
 * is bound at its first layout call.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2
{
    BoxLayout box;

    BoxLayout box(Container target)
    {
        if (box == null || box.getTarget() != target)
            box = new BoxLayout(target, BoxLayout.Y_AXIS);
        return box;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void addLayoutComponent(Component comp, Object constraints)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container target)
    {
        return box(target).preferredLayoutSize(target);
    }

    public Dimension minimumLayoutSize(Container target)
    {
        return box(target).minimumLayoutSize(target);
    }

    public Dimension maximumLayoutSize(Container target)
    {
        return box(target).maximumLayoutSize(target);
    }

    public float getLayoutAlignmentX(Container target)
    {
        return box(target).getLayoutAlignmentX(target);
    }

    public float getLayoutAlignmentY(Container target)
    {
        return box(target).getLayoutAlignmentY(target);
    }

    public void invalidateLayout(Container target)
    {
        box(target).invalidateLayout(target);
    }

    public void layoutContainer(Container target)
    {
        box(target).layoutContainer(target);
    }
}
