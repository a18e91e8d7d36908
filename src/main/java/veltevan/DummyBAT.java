package veltevan;

import autoraidclass.dataService.BAT;

/**
 * The GUI's model of a snapshot image (BAT).
 */
public class DummyBAT
{
    public BAT realBAT;

    public DummyBAT(BAT realBAT)
    {
        this.realBAT = realBAT;
    }
}
