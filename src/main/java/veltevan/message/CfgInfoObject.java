package veltevan.message;

/**
 * The user object of one node of the configuration information tree: a display label, a value
 * (empty for a category), the settings key of the node's XML tag and, for drive, logical drive
 * and logical volume rows, the model object the row shows.
 */
public class CfgInfoObject
{
    public Object obj;
    public String label;
    public String value;
    public String XmlTagKey;

    public CfgInfoObject(Object obj, String label, String XmlTagKey)
    {
        this(obj, label, "", XmlTagKey);
    }

    public CfgInfoObject(Object obj, String label, String value, String XmlTagKey)
    {
        this.obj = obj;
        this.label = label;
        this.value = value;
        this.XmlTagKey = XmlTagKey;
    }

    public String getValueString()
    {
        return value;
    }

    /** The label and the value on one line, as the tree and the text export show them. */
    public String toString()
    {
        return (label + " " + value).trim();
    }
}
