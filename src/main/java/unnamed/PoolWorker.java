/*
 * Pool thread that runs one Downloadable at a time. assignTask stores the task and wakes the
 * thread. run executes the task, then returnToPool moves this worker from the owner's busy list to
 * its idle list under the idle list's lock, and the thread waits on lock for the next task. An
 * interrupt ends the thread.
 */
package unnamed;

class PoolWorker extends Thread {
    
    private Downloadable task;
    
    private Object lock;
    
    final WorkerPool owner;
    
    PoolWorker(WorkerPool aWorkerPool) {
        owner = aWorkerPool;
        lock = new Object();
    }
    
    public void run() {
        
        try {
            while (true) {
                if (task != null) {
                    task.run();
                    
                    // task is done, make it available again
                    returnToPool();
                    
                }
                synchronized( lock ) {
                    // The task is tested again under lock, so a task assigned before the wait is
                    // run instead of waited on.
                    if (task == null) {
                        lock.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            // just return to destroy the thread
            
        }
        
    }
    
    private void returnToPool() {
        synchronized( WorkerPool.getIdleWorkers(owner) ) {
            task = null;
            WorkerPool.getIdleWorkers(owner).add(this);
            WorkerPool.getBusyWorkers(owner).remove(this);
        }
        
    }
    
    public void assignTask(Downloadable aTask) {
        task = aTask;

        synchronized(lock) {
            lock.notify();
        }
    }
    
}
