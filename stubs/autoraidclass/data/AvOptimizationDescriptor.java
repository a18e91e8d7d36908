/*
 * Stand-in for the device library's AV-optimization option list (the library is not here): the
 * controller's option index to option name.
 */
package autoraidclass.data;

import java.util.HashMap;

public class AvOptimizationDescriptor
{
    HashMap avOpMap;

    public AvOptimizationDescriptor(HashMap avOpMap)
    {
        this.avOpMap = avOpMap;
    }

    public HashMap getAvOpMap()
    {
        return avOpMap;
    }
}
