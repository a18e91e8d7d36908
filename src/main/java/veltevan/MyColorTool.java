package veltevan;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Colour lists for telling table rows and objects apart.
 */
public class MyColorTool
{
    /** count distinct colours, keyed 0 .. count-1, hues spread around the colour wheel. */
    public static Map getColorList(int count)
    {
        Map colors = new LinkedHashMap();
        for (int i = 0; i < count; i++)
            colors.put(Integer.valueOf(i), Color.getHSBColor((float) i / count, 0.45f + 0.4f * (i % 2), 0.9f));
        return colors;
    }
}
