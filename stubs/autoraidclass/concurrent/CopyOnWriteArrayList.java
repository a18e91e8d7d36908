/*
 * Stand-in for the device library's concurrent list (the library is not here): the list type
 * that holds the SAF-TE devices of one unit.
 */
package autoraidclass.concurrent;

public class CopyOnWriteArrayList extends java.util.concurrent.CopyOnWriteArrayList<Object>
{
}
