package unnamed;

/**
 * The playlist number of a feature record in the resume file (the mpls number, as a short).
 */
public class PlaylistId {

	private final short id;

	public PlaylistId(short id) {
		this.id = id;
	}

	/**
	 * A missing id is written as 0.
	 */
	public static short toShort(PlaylistId playlistId) {
		// A null id and a real id of 0 write the same value.
		return (playlistId != null) ? playlistId.id : 0;
	}
}
