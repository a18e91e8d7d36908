package veltevan.job;

/**
 * A view that puts jobs into the device's JobPool and is told when each one ends.
 */
public interface JobCreater
{
    /** Adds a job for every operation already running on the device. */
    void createPreviousJob();

    void jobFinish(JobKeyObject jobKey);

    void jobAbort(JobKeyObject jobKey);
}
