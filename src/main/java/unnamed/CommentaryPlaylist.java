package unnamed;

/**
 * A commentary playlist; HandlerRouter picks its subtitle handler by this type.
 */
public class CommentaryPlaylist extends Playlist
{
	public CommentaryPlaylist()
	{
		super();
	}

	/**
	 * Only the type differs from Playlist; both constructors hand straight over.
	 */
	public CommentaryPlaylist(int id, String name, Disc2 disc)
	{
		super(id, name, disc);
	}
}
