/*
 * Implements the Blu-ray PlaybackControl interface on top of the project's own playback model. On
 * construction it registers with the notification center. From each event 7000 carrying a Double
 * time it works out the current chapter mark, notifies listeners when the mark changes and stores
 * mark+1 in PSR 5. skipToMark seeks the playback timer to a chapter at normal speed,
 * skipToPlayItem has an empty body, and the next/previous skips return false.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;

public class PlaybackControlImpl implements EventReceiver, PlaybackControl {

    ArrayList listeners = new ArrayList();

    public PlaybackControlImpl() {
        NotificationCenter.getInstance().addListenerForAll(this);
    }

    public void addPlaybackControlListener(PlaybackListener list) {
        listeners.add(list);
    }

    public void removePlaybackControlListener(PlaybackListener list) {
        listeners.remove(list);
    }

    public void skipToMark(int mark) throws IllegalArgumentException {
        Playlist c = ProjectModel.getInstance().getActiveDisc().getActualPL();
        // Out-of-range marks are ignored rather than thrown: with 4 chapters, mark 4 or higher
        // returns without seeking.
        if (c == null || c.Chapters == null || c.Chapters.length <= mark) {
            return;
        }
        PlaybackTimer.getCurrent().seekToChapter(mark);
        PlayerController.getInstance().setRate(1.0f);
    }

    public boolean skipToNextMark(int interval) throws IllegalArgumentException {
        return false;
    }

    public void skipToPlayItem(int playItem) throws IllegalArgumentException {
    }

    public boolean skipToPreviousMark(int interval) throws IllegalArgumentException {
        return false;
    }

    public Component getControlComponent() {
        return null;
    }

    /**
     * Listeners are called in list order, each with its own MarkEvent; null entries are skipped.
     */
    protected void OnMarkReached(int mark) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    ((PlaybackListener) listeners.get(i)).markReached(new MarkEvent(this, mark));
                }
            }
        }
    }

    protected void notifyPlayItemReached(int mark) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    ((PlaybackListener) listeners.get(i)).playItemReached(new PlayItemEvent(this, mark));
                }
            }
        }
    }

    private void updateChapter(double time) {
        Playlist c = ProjectModel.getInstance().getActiveDisc().getActualPL();
        if (c == null || c.Chapters == null || c.Chapters.length <= 0) {
            return;
        }
        // The previously stored mark is read back from PSR 5, with negative values taken as 0.
        int lastMark = currentMarkIndex() >= 0 ? currentMarkIndex() : 0;
        int max = 0;
        // Find the earliest chapter that starts after the given time
        int found = -1;
        // found ends as the chapter with the smallest Time strictly after the given time, and max
        // as the last index. With chapters at 0, 100 and 200, time 150 finds chapter 2, which
        // becomes mark 1; time 250 finds none and falls back to 2.
        for (int i = 0; i < c.Chapters.length; i++) {
            if (c.Chapters[i] != null && c.Chapters[i].Time > time)
                if (found == -1 || c.Chapters[i].Time < c.Chapters[found].Time)
                    found = i;
            if (i > max)
                max = i;
        }
        if (found == -1) {
            found = max;
        } else {
            // Don't forget Mark 0 is mark -1 :)
            found = found - 1;
        }
        if (lastMark != found) {
            OnMarkReached(found);
        }
        // PSR 5 gets found+1, so mark 1 is stored as 2. A time before every chapter yields -1 and
        // stores 0.
        StateRegister.getInstance().setPSR(5, found + 1);
    }

    private int currentMarkIndex() {
        return RegisterAccess.getPsr5(true);
    }

    public int[] listeningOn() {
        return new int[]{7000};
    }

    /**
     * Returns true for every event, handled or not.
     */
    public boolean receive(int event, Object param) {

        if (event == 7000 && param instanceof Double) {
            updateChapter(((Double) param).doubleValue());
        }
        return true;
    }
}
