package unnamed;

/**
 * A playlist played as a title of its own; HandlerRouter picks its subtitle handler by this type.
 */
public class TitlePlaylist extends Playlist
{
	/**
	 * Adds no state; only its type tells it apart from Playlist.
	 */
	public TitlePlaylist()
	{
		super();
	}

	public TitlePlaylist(int id, String name, Disc2 disc)
	{
		super(id, name, disc);
	}
}
