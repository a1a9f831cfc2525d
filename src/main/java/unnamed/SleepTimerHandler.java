package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Idle timer of the pop-up menu opened from a feature: every press of one of its buttons
 * (GROUP_AV_PU_FROM_F_BUTTONS) restarts the timer, and when it runs out while menus are still
 * open the pop-up is hidden with a "hide-all-menus" event.
 */
public class SleepTimerHandler extends AbstractBehavior {
    /**
     * 30 seconds without a press.
     */
    private static final long SLEEP_MILLIS = 30000L;

    /**
     * Daemon timer thread, so it does not keep the VM running.
     */
    private final Timer timer = new Timer(true);
    private int generation = 0;

    public boolean execute(Event event) {
        final int armed;
        synchronized (this) {
            // Each press bumps the generation, so timers armed by earlier presses find a mismatch
            // and do nothing. Only the latest press can hide the menu.
            armed = ++generation;
        }
        timer.schedule(new TimerTask() {
            public void run() {
                sleep(armed);
            }
        }, SLEEP_MILLIS);
        return enabled;
    }

    private void sleep(int armed) {
        // Read under the same lock as the write, since this runs on the timer thread.
        synchronized (this) {
            if (armed != generation) {
                return;
            }
        }
        // Posts only while a menu is still open.
        if (SystemStateManager.getDefaultScope().getMenuCount() > 0) {
            EventManager.getInstance().post(new Event(1001, "hide-all-menus"));
        }
    }
}
