package tool;

/**
 * A polling thread that can be paused and continued: run() reads status and, while paused, waits
 * on the thread object until setContinue() notifies it.
 */
public class IftThread extends Thread
{
    public static final int STATUS_RUN = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_STOP = 2;

    public volatile int status = STATUS_RUN;

    public synchronized void setContinue()
    {
        status = STATUS_RUN;
        notifyAll();
    }

    /** Not synchronized: run() keeps the monitor while it sleeps. */
    public void setPause()
    {
        status = STATUS_PAUSE;
    }
}
