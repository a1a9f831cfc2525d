package unnamed;

/**
 * Work an xlet thread has under way. A task made on a thread becomes that thread's current task
 * until it is finished; finishing wakes everyone waiting for it.
 */
public class XletTask {

    private static final ThreadLocal current = new ThreadLocal();

    private final String name;
    private boolean finished = false;

    /**
     * Makes a task named name the current task of the calling thread.
     */
    public XletTask(String name) {
        this.name = name;
        // Replaces any task the thread already had; the old one is not finished.
        current.set(this);
    }

    /**
     * Returns the calling thread's unfinished task, or null.
     */
    public static XletTask getCurrent() {
        return (XletTask) current.get();
    }

    /**
     * Finishes the calling thread's current task, if any, and clears it.
     */
    public static void finish() {
        XletTask task = getCurrent();
        // Cleared before notifying, so the thread never reports a finished task as current.
        current.set(null);
        if (task != null) {
            // Same lock as waitFor, so a waiter either sees finished or gets the notify.
            synchronized (task) {
                task.finished = true;
                task.notifyAll();
            }
            Log.debug("XletTask finished: " + task.name);
        }
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /**
     * Waits up to timeout milliseconds (0 for ever) until the task is finished.
     */
    public synchronized void waitFor(long timeout) throws InterruptedException {
        // The deadline is taken once, so spurious wakeups don't extend the total wait.
        long end = System.currentTimeMillis() + timeout;
        while (!finished) {
            if (timeout == 0) {
                wait();
            } else {
                long left = end - System.currentTimeMillis();
                // Timed out: returns without an exception, so callers check isFinished afterwards.
                if (left <= 0) {
                    return;
                }
                wait(left);
            }
        }
    }
}
