package unnamed;

/**
 * A playlist entry of a disc's playlist tables (DiscPlaylists).
 */
public class PlaylistInfo implements Playable {
    /** The playlist number. */
    public int ID;
    /**
     * Null until assigned; ID is 0 by default.
     */
    public String Name;
}
