package unnamed;

/**
 * Thrown by BookmarkManager when the feature playlist it is asked about is not on the active
 * disc.
 */
public class PlaylistNotFoundException extends Exception {

	/**
	 * Takes no arguments; the message is always the same.
	 */
	public PlaylistNotFoundException() {
		super("Playlist not found on the active disc");
	}
}
