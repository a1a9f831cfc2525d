package unnamed;

/**
 * The news feature item shared by the scene bookmark lists and the subtitle toggle: when run it
 * starts its playlist, unless the disc lacks it or it is already playing.
 */
public class NewsFeature extends AbstractBehavior {
    private String playlistName;

    public boolean execute(Event event) {
        Disc2 disc = ProjectModel.getInstance().getActiveDisc();
        Playlist pl = playlistName == null ? null : disc.GetPL(playlistName);
        // Notification 2009 goes out only for a playlist the disc has that is not the current one.
        // Otherwise nothing is sent.
        if (pl != null && pl != disc.getCurrentPL()) {
            NotificationCenter.getInstance().sendNotification(2009, playlistName);
        }
        // Returns enabled whether or not anything was sent.
        return enabled;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
