package veltevan;

import autoraidclass.Device;

/**
 * The GUI's model of one controller: wraps the connected autoraidclass.Device (realDevice) and
 * holds the caches and model objects that the views read.
 */
public class DummyDevice
{
    public MainFrame mainFrame;
    public Device realDevice;

    public DummyDevice(MainFrame mainFrame, Device realDevice)
    {
        this.mainFrame = mainFrame;
        this.realDevice = realDevice;
        initParameters();
        initConfigModel();
        initSnapshotModel();
    }

    // ---- controller parameters (communication and drive-side panels) ----

    public CtlrParameter ctlrParameter;

    void initParameters()
    {
        ctlrParameter = new CtlrParameter(realDevice);
    }

    public boolean isSupportSMART()
    {
        return realDevice.smart;
    }

    public boolean isDrvSpinUp()
    {
        return realDevice.drvSpinUp;
    }

    // ---- end of controller parameters ----


    // ---- configuration model (channels, drives, logical drives and volumes, LUN map, WWN) ----

    void initConfigModel()
    {
    }

    /** Smallest form (written by h2 for the drive-side panel); h3a replaces it over the drive channels. */
    public boolean hasSATADrvChl()
    {
        return false;
    }

    // ---- end of configuration model ----


    // ---- snapshot model (SAS, SMS, SMP, BAS, BAT, their table models, JobPool) ----

    void initSnapshotModel()
    {
    }

    // ---- end of snapshot model ----
}
