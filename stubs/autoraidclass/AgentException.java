/*
 * Stand-in for the device library's agent exception (the library is not here): raised when the
 * controller's agent refuses a request; status carries the agent's status code.
 */
package autoraidclass;

public class AgentException extends Exception
{
    public int status;

    public AgentException(int status, String message)
    {
        super(message);
        this.status = status;
    }
}
