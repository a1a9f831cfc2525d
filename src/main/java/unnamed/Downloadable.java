package unnamed;

/**
 * Long-running task handed to WorkerPool and run by one of its PoolWorker threads. An
 * InterruptedException thrown from run ends the worker thread.
 */
public interface Downloadable
{
    /**
     * Throw InterruptedException only to end the worker thread itself.
     */
    public abstract void run() throws InterruptedException;
}
