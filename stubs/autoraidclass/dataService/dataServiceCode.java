/*
 * Stand-in for the device library's data-service codes (the library is not here): the object
 * attribute ids and the data-manager kinds of the snapshot objects.
 */
package autoraidclass.dataService;

public class dataServiceCode
{
    /** Attributes that every data-service object has; [0] is its name. */
    public static final int[] preDefinedObjAttribute = {1, 2};

    /** Data-manager kinds (Device.getEIObjectList) of the snapshot objects. */
    public static final int KIND_SAS = 40;
    public static final int KIND_MEDIA_EXTENT = 41;
    public static final int KIND_BAS = 42;
    public static final int KIND_BAT = 43;
    public static final int KIND_SMS = 44;
    public static final int KIND_SMP = 45;
}
