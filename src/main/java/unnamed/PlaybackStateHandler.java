/*
 * Lazily created singleton overlay whose handleRequest enqueues the playlist's collected items
 * only while the inherited pendingCheck flag is set, first refreshing that flag via
 * computePendingCheck; otherwise it returns false.
 */
package unnamed;

public class PlaybackStateHandler
        extends LogoOverlay {
    static PlaybackStateHandler instance;

    public static OverlayManager getInstance() {
        if (instance == null)
            instance = new PlaybackStateHandler();
        return instance;
    }

    protected PlaybackStateHandler() {
        super();
    }

    protected void onActivate(Playlist pl) {
    }

    public boolean handleRequest(Playlist pl) {
        if (pendingCheck) {
            pendingCheck = computePendingCheck();

            return enqueue(collectItems(pl), pl, null);
        }

        return false;
    }
}
