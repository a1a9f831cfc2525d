package unnamed;

/**
 * A special feature (VAM) playlist. When the disc resumes one VAM only, its resume point is kept
 * in the separate VAM slot (see Playlist.SetSavedPl).
 */
public class PrimaryPlayItem extends Playlist
{
	public PrimaryPlayItem()
	{
		super();
	}

	public PrimaryPlayItem(int id, String name, Disc2 disc)
	{
		super(id, name, disc);
	}

	/**
	 * Called once when the disc builds its playlist table: registers the playlist in the object
	 * registry and for scene changes (2011) while it is not playing.
	 */
	public void Register()
	{
		// The returned identification is dropped; the call is made only for the registration.
		getIdentification();
		NotificationCenter.getInstance().addListener(2011, this);
	}
}
