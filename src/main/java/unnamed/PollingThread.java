/*
 * Sends a NotificationCenter notification for its timer id, waits a start delay, then until
 * shutdown repeats that notification plus a listener tick with the current time every loopDelay
 * ms. Waits run under the thread's own monitor, so shutdown can only enter while the thread waits,
 * and its notify ends that wait.
 */
package unnamed;

import java.util.Calendar;

public class PollingThread extends Thread {

    private volatile boolean running = true;
    private int timerId;
    private TickListener listener;
    private volatile boolean started;

    private static final int PAUSE_A = 20;
    private static final int PAUSE_B = 20;
    private static final int PAUSE_C = 20;

    private static final int FAST_START_DELAY = 300;
    private static final int SLOW_START_DELAY = 1000;

    private static int loopDelay;
    private static int startDelay;

    static {
        // Every pause constant is 20, so loopDelay is 20 ms for any counterA; only the start delay
        // varies: 300 ms when counterA is 1, otherwise 1000 ms.
        if (AppState.counterA == 1) {
            loopDelay = PAUSE_A;
        } else if (AppState.counterA == 16) {
            loopDelay = PAUSE_B;
        } else if (AppState.counterA == 256) {
            loopDelay = PAUSE_C;
        } else {
            loopDelay = PAUSE_C;
        }

        if (AppState.counterA == 1) {
            startDelay = FAST_START_DELAY;
        } else {
            startDelay = SLOW_START_DELAY;
        }
    }

    protected PollingThread(TickListener aListener, int aTimerId) {
        listener = aListener;
        timerId = aTimerId;
        started = false;
    }

    public void run() {

        synchronized (this) {
            long startTime = System.currentTimeMillis();

            NotificationCenter.getInstance().sendNotification(timerId, null);

            // The first send's time is taken off the start delay, e.g. 120 ms leaves a 180 ms wait
            // out of 300; Math.max keeps it at least 1 ms, because wait(0) would block until
            // notified.
            long i = System.currentTimeMillis() - startTime;

            try {
                this.wait(Math.max(1, startDelay - i));
            } catch (InterruptedException e) {
                Log.error(e.toString());
            }

            started = true;

            while (running) {
                // Notify observers.

                NotificationCenter.getInstance().sendNotification(timerId, null);
                // Notify listener.
                listener.onTick(Calendar.getInstance().getTime().getTime());

                try {
                    this.wait(loopDelay);
                } catch (InterruptedException e) {
                    Log.error(e.toString());
                }
            }
        }
    }


    public synchronized void shutdown() {
        this.running = false;
        this.notify();
    }

    public boolean getStarted() {
        return this.started;
    }
}
