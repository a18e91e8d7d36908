/*
 * Stand-in for the device library's scheduled task (the library is not here): one task of the
 * controller's scheduler, its kind, ID, parameters, period and start time (seconds).
 */
package autoraidclass.data;

public class ScheduleDescriptor
{
    String identifierString;
    int identifier;
    Object parameterObj;
    int period;
    int startingTime;

    public ScheduleDescriptor(String identifierString, int identifier, Object parameterObj, int period, int startingTime)
    {
        this.identifierString = identifierString;
        this.identifier = identifier;
        this.parameterObj = parameterObj;
        this.period = period;
        this.startingTime = startingTime;
    }

    public String getIdentifierString()
    {
        return identifierString;
    }

    public int getIdentifier()
    {
        return identifier;
    }

    public Object getParameterObj()
    {
        return parameterObj;
    }

    public int getPeriod()
    {
        return period;
    }

    public int getStartingTime()
    {
        return startingTime;
    }
}
