/*
 * Overlay manager whose availability, activity and display checks all return false, and whose
 * playlist start, end and reset hooks do nothing.
 */
package unnamed;

public class DisabledAction extends OverlayManager {

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    protected boolean shouldDisplay() {
        return false;
    }

    @Override
    protected void onPlaylistStarted(Playlist playlist) {
    }

    @Override
    public void reset() {
    }

    @Override
    protected void onPlaylistEnded(Playlist playlist) {
    }

}
