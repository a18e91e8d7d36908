package tool;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own. Called on the event thread, start() starts that thread
 * from the event queue, so a modal dialog shown right after start() is up before construct() runs
 * and can be hidden by it.
 */
public abstract class SwingWorker
{
    public abstract Object construct();

    public void start()
    {
        final Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                construct();
            }
        });
        if (SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    thread.start();
                }
            });
        }
        else
        {
            thread.start();
        }
    }
}
