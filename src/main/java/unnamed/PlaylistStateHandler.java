package unnamed;

/**
 * Gives the playlist remembered under the playlist key (the Identification ActiveStateHandler
 * stores in SharedValueStore) a menu state under the state key, so that returning from it reopens
 * the menus from the menu named by the playlist name. A state the playlist already has is kept.
 * With auto-play the playlist is then started unless it is already playing.
 */
public class PlaylistStateHandler extends AbstractBehavior {
    private String playlistKey;
    private String playlistName;
    private String stateKey;
    private boolean autoPlay = false;

    public boolean execute(Event event) {
        Disc2 disc = ProjectModel.getInstance().getActiveDisc();
        Playlist pl = null;
        // Without a key, or with a stored value that is not an Identification, the event's source
        // playlist is tried instead.
        Object stored = playlistKey == null ? null : SharedValueStore.getValue(playlistKey);
        if (stored instanceof Identification) {
            pl = disc.GetPL(((Identification) stored).getID());
        }
        if (pl == null && event.getSource() instanceof Playlist) {
            pl = (Playlist) event.getSource();
        }
        // No playlist found: nothing changes, and the enabled result is still returned.
        if (pl == null) {
            return enabled;
        }
        if (stateKey != null && playlistName != null && pl.getExtraInfo().get(stateKey) == null) {
            // The value is the menu name followed by the "|*$" suffix.
            pl.getExtraInfo().put(stateKey, playlistName + "|*$");
        }
        // Compared by reference, so the playlist already current is not started again.
        if (autoPlay && pl != disc.getCurrentPL()) {
            NotificationCenter.getInstance().sendNotification(2009, pl.Name);
        }
        return enabled;
    }

    public void setPlaylistKey(String playlistKey) {
        this.playlistKey = playlistKey;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setStateKey(String stateKey) {
        this.stateKey = stateKey;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
