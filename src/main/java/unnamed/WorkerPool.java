/*
 * Runs Downloadable tasks on reused PoolWorker threads. All list changes in runTask and
 * interruptAll happen under the idleWorkers lock. Nothing here moves a worker from busy back to
 * idle, and the static accessors give package code both lists.
 */
package unnamed;

import java.util.ArrayList;

public class WorkerPool
{
private ArrayList busyWorkers = new ArrayList();
private ArrayList idleWorkers = new ArrayList();
private static WorkerPool instance = new WorkerPool();

private WorkerPool()
{
}

public static void destroy()
{
    if (instance != null)
    {
        instance.interruptAll();
    }
}

/**
 * A Throwable from one interrupt is printed, so the remaining workers still get interrupted.
 */
private void interruptAll()
{
    synchronized (idleWorkers)
    {
        if (idleWorkers != null)
        for (int i = idleWorkers.size() - 1; i >= 0; i--)
        {
            try
            {
                ((PoolWorker) idleWorkers.get(i)).interrupt();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        if (busyWorkers != null)
        for (int i = busyWorkers.size() - 1; i >= 0; i--)
        {
            try
            {
                ((PoolWorker) busyWorkers.get(i)).interrupt();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }

        }
    }
}

public static void submit(Downloadable task, String threadName)
{
    // 5 is Thread.NORM_PRIORITY.
    instance.runTask(task, threadName, 5);
}

public static void submit(Downloadable task, String threadName, int priority)
{
    instance.runTask(task, threadName, priority);
}

private void runTask(Downloadable task, String threadName, int priority)
{
    PoolWorker tempWorker;
    synchronized (idleWorkers)
    {
        // The oldest idle worker is reused first; otherwise a new one is created.
        if (idleWorkers.size() > 0)
        {
            tempWorker = (PoolWorker) idleWorkers.remove(0);
        }
        else
        {
            // A new worker's thread is started before assignTask hands it the task, and the name
            // and priority are set after the task.
            tempWorker = new PoolWorker(this);
            tempWorker.start();
        }
        busyWorkers.add(tempWorker);
        tempWorker.setName(threadName);
        tempWorker.assignTask(task);
        tempWorker.setPriority(priority);
    }
}

static ArrayList getIdleWorkers(WorkerPool pool)
{
    return pool.idleWorkers;
}

static ArrayList getBusyWorkers(WorkerPool pool)
{
    return pool.busyWorkers;
}
}
