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

    void initParameters()
    {
    }

    // ---- end of controller parameters ----


    // ---- configuration model (channels, drives, logical drives and volumes, LUN map, WWN) ----

    void initConfigModel()
    {
    }

    // ---- end of configuration model ----


    // ---- snapshot model (SAS, SMS, SMP, BAS, BAT, their table models, JobPool) ----

    void initSnapshotModel()
    {
    }

    // ---- end of snapshot model ----
}
