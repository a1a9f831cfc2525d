package unnamed;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Trick-play indicators of a playing feature (menuRA) or special feature (menuRB). A rate change
 * (1200, 1113) shows the FF-Ind widgets when playing forward faster than normal and the RW-Ind
 * widgets when playing backwards, and hides both at normal speed or pause; with auto-hide they go
 * away again after three seconds. Start, end and leaving of the playlist (1004, 1005, 1109) hide
 * them.
 */
public class PlaybackPanel extends AbstractBehavior {
    private static final long HIDE_MILLIS = 3000L;

    private boolean autoHide = false;
    /**
     * A daemon timer, so pending hides do not keep the VM alive.
     */
    private final Timer timer = new Timer(true);
    private int shown = 0;

    public boolean execute(Event event) {
        int type = event.getEventType();
        if (type == 1200 || type == 1113) {
            // Example: rate 2.0 shows FF, -2.0 shows RW, and 0.5, 1.0 or 0 show neither.
            float rate = BookmarkManager.getRate();
            show("FF-Ind", rate > 1.0F);
            show("RW-Ind", rate < 0.0F);
            Log.info("Playback rate " + rate);
            if (autoHide && rate != 1.0F && rate != 0.0F) {
                final int armed;
                synchronized (this) {
                    // Each show takes a new number. A timer armed at 1 and fired after a later
                    // show armed 2 finds 1 != 2 and hides nothing.
                    armed = ++shown;
                }
                timer.schedule(new TimerTask() {
                    public void run() {
                        hideIfCurrent(armed);
                    }
                }, HIDE_MILLIS);
            }
        } else {
            hideAll();
        }
        return enabled;
    }

    private void hideIfCurrent(int armed) {
        synchronized (this) {
            if (armed != shown) {
                return;
            }
        }
        hideAll();
    }

    private void hideAll() {
        synchronized (this) {
            // Bumping the count cancels every armed timer.
            shown++;
        }
        show("FF-Ind", false);
        show("RW-Ind", false);
    }

    private static void show(String group, boolean visible) {
        ArrayList indicators = ObjectRegistry.getInstance().findObjectsById(group);
        for (int i = 0; i < indicators.size(); i++) {
            if (indicators.get(i) instanceof Widget) {
                ((Widget) indicators.get(i)).setVisible(visible);
            }
        }
        if (indicators.size() > 0) {
            // A repaint is asked for only when the group has objects.
            EventManager.getInstance().requestResume();
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
