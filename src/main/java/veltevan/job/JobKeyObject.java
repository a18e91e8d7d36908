package veltevan.job;

/**
 * Names one job: its type, object class and command codes and the uid of the object it runs on.
 * Two keys are equal when these four match, whichever view created them.
 */
public class JobKeyObject
{
    public int type;
    public int objectClass;
    public int command;
    public long uid;
    public JobCreater creater;

    public JobKeyObject(int type, int objectClass, int command, long uid, JobCreater creater)
    {
        this.type = type;
        this.objectClass = objectClass;
        this.command = command;
        this.uid = uid;
        this.creater = creater;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof JobKeyObject))
            return false;
        JobKeyObject k = (JobKeyObject) o;
        return k.type == type && k.objectClass == objectClass && k.command == command && k.uid == uid;
    }

    public int hashCode()
    {
        return Long.hashCode(uid) ^ (type << 16) ^ (objectClass << 8) ^ command;
    }
}
