/*
 * A singleton loop, started on a worker pool by getInstance, that steps a list of Animation tasks
 * about once every frameIntervalMs. Each pass holds the Locks instance and notifies idleLock. It
 * then calls FrameScheduler.onFrame, updates every task and drops completed tasks that do not
 * repeat. When the list empties, the loop sets suspendRequested and parks on resumeLock until
 * Resume is called. Callers that change the list call suspend first; it waits on pauseLock until
 * the loop parks, and the list stays frozen until someone calls Resume.
 */
package unnamed;

import java.util.ArrayList;

public class AnimationThread implements Downloadable {

    /**
     * Frame period in ms; after a pass the loop sleeps what is left of it, e.g. a 30 ms pass
     * sleeps 11 ms.
     */
    public static int frameIntervalMs = 41;

    private ArrayList tasks;

    /**
     * True when every task reported isIdle in the last pass; waitIfSuspended parks only when this
     * or clearPending holds.
     */
    private boolean allDone = true;

    private boolean clearPending = false;

    private boolean paused = false;

    private boolean suspended = false;

    /**
     * True while the loop runs and false while it is parked; suspend waits on pauseLock only when
     * this is true, so it does not block if the loop is already parked.
     */
    boolean waiting = true;

    private static AnimationThread instance;

    private boolean terminated = false;

    /**
     * Set by suspend or by the loop when the list empties; only Resume clears it.
     */
    private boolean suspendRequested = false;

    /**
     * pauseLock carries the suspend handshake, resumeLock is where the parked loop waits, and
     * idleLock is notified at the start of each pass so Resume can wait for one.
     */
    private Object pauseLock;

    private Object resumeLock;

    private Object idleLock;

    @Override
    public void run() throws InterruptedException {
        while (!this.terminated) {
            long elapsedStart = System.currentTimeMillis();
            while (this.tasks.size() != 0) {
                waitIfSuspended();
                // Reset so that the AND below reflects only the tasks seen in this pass.
                this.allDone = true;
                // addTask, removeTask and terminate take the same lock, so none of them can
                // interleave with a pass.
                synchronized (Locks.getInstance()) {
                    synchronized (this.idleLock) {
                        this.idleLock.notify();
                    }
                    FrameScheduler.getInstance().onFrame();
                    int taskIdx = 0;
                    while (taskIdx < this.tasks.size()) {
                        Animation currentAnim = (Animation) this.tasks.get(taskIdx);
                        boolean animComplete = false;
                        try {
                            animComplete = currentAnim.update();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // isIdle is read even when update threw, so a failing task still counts
                        // toward allDone.
                        this.allDone = this.allDone && currentAnim.isIdle();
                        if (animComplete && !currentAnim.isRepeating()) {
                            this.tasks.remove(currentAnim);
                            // Step back so the element that shifts into this slot is not skipped,
                            // e.g. removing index 2 of 4 moves old index 3 to 2, and taskIdx goes
                            // 2, 1, 2.
                            taskIdx--;
                        }
                        taskIdx++;
                    }
                    Locks.getInstance().onExit();
                }
                long sleepMs = ((long) AnimationThread.frameIntervalMs) - (System.currentTimeMillis() - elapsedStart);
                // Immediate mode never sleeps; otherwise a pass that overran its period still
                // sleeps 5 ms.
                if (sleepMs <= 0 || AppMode.getInstance().isImmediate()) {
                    if (!AppMode.getInstance().isImmediate()) {
                        Thread.sleep(5L);
                    }
                } else {
                    Thread.sleep(sleepMs);
                }
                Thread.yield();
            }
            if (this.tasks.size() == 0) {
                // With nothing to run, the loop requests its own suspension and marks itself done,
                // so it parks until Resume instead of spinning.
                this.suspendRequested = true;
                this.allDone = true;
                waitIfSuspended();
            }
        }
    }

    // Parks the animation loop until Resume() clears the suspend request.
    private void waitIfSuspended() throws InterruptedException {
        if (this.suspendRequested && (this.allDone || this.clearPending)) {
            synchronized (this.pauseLock) {
                // Wakes a suspend caller blocked on pauseLock before this thread parks.
                this.pauseLock.notify();
                this.waiting = false;
            }
            synchronized (this.resumeLock) {
                // The loop re-checks the flag, so a wakeup without Resume leaves it parked.
                while (this.suspendRequested) {
                    this.resumeLock.wait();
                }
                this.waiting = true;
            }
        }
    }

    /**
     * Creates the instance on first use and submits it to WorkerPool right away, so the loop is
     * running from the first call.
     */
    public static AnimationThread getInstance() {
        if (instance == null) {
            instance = new AnimationThread();
            WorkerPool.submit(instance, "Animations Thread", 5);
        }
        return instance;
    }

    /**
     * Sets the terminate flag and drops the reference, so the next getInstance builds and starts a
     * new loop; the old loop checks the flag only at the top of its outer loop.
     */
    public static void release() {
        if (instance == null) {
            return;
        }
        synchronized (instance) {
            instance.terminate();
            instance = null;
        }
    }

    public void terminate() {
        synchronized (Locks.getInstance()) {
            this.terminated = true;
        }
    }

    /**
     * Requests a pause and, if the loop is running, blocks on pauseLock until the loop parks; an
     * interrupt is printed, and suspended is set anyway.
     */
    public void suspend() {
        synchronized (this.pauseLock) {
            if (!this.suspendRequested) {
                this.suspendRequested = true;
                try {
                    if (this.waiting) {
                        this.pauseLock.wait();
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
            this.suspended = true;
        }
    }

    /**
     * Clears the request and wakes the loop; then, if tasks exist, it waits up to 100 ms on
     * idleLock for the next pass to begin.
     */
    public void Resume() {
        synchronized (this.resumeLock) {
            if (this.suspendRequested) {
                this.suspendRequested = false;
                this.resumeLock.notify();
            }
            this.suspended = false;
        }
        try {
            synchronized (this.idleLock) {
                if (this.tasks.size() > 0) {
                    this.idleLock.wait(100L);
                }
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * The list changes only while the loop is suspended; the loop stays suspended afterwards until
     * Resume is called.
     */
    public void addTask(Animation task) {
        suspend();
        synchronized (Locks.getInstance()) {
            this.tasks.add(task);
        }
    }

    public void removeTask(Animation task) {
        suspend();
        synchronized (Locks.getInstance()) {
            this.tasks.remove(task);
        }
    }

    /**
     * clearPending lets the loop park while tasks are still running, so suspend does not wait for
     * every task to go idle.
     */
    public void clearTasks() {
        synchronized (this) {
            if (!this.suspendRequested) {
                this.clearPending = true;
                suspend();
                this.clearPending = false;
            }
            this.tasks.clear();
        }
    }

    public void removeFinishedTasks() {
        synchronized (this) {
            if (!this.suspendRequested) {
                this.clearPending = true;
                suspend();
                this.clearPending = false;
            }
            // Walks backwards so a removal does not shift elements that have not been visited yet.
            for (int i = this.tasks.size() - 1; i >= 0; i--) {
                Animation task = (Animation) this.tasks.get(i);
                // Removes tasks that are idle; running ones are kept.
                if (task.isIdle()) {
                    this.tasks.remove(task);
                }
            }
        }
    }

    private AnimationThread() {
        this.tasks = new ArrayList();
        this.pauseLock = new Object();
        this.resumeLock = new Object();
        this.idleLock = new Object();
    }

    /**
     * This flag is only stored here; the loop does not read it.
     */
    public boolean isPaused() {
        return this.paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isSuspended() {
        return this.suspended;
    }
}
