package veltevan;

/**
 * The GUI's model of one WWN name: a host (by its host ID) and the name given to it.
 */
public class DummyWWName
{
    public String hostid;
    public String wwname;

    public DummyWWName(String hostid, String wwname)
    {
        this.hostid = hostid;
        this.wwname = wwname;
    }
}
