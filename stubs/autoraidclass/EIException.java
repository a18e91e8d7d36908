/*
 * Stand-in for the device library's controller (EI) exception (the library is not here): raised
 * when the controller rejects a command.
 */
package autoraidclass;

public class EIException extends Exception
{
    public EIException(String message)
    {
        super(message);
    }
}
