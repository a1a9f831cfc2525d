package unnamed;

/**
 * An extended cut of the feature.
 */
public class ExtendedPlaylist extends Playlist
{
	public ExtendedPlaylist()
	{
		super();
		isExtendedCut = true;
	}

	/**
	 * Called once when the disc builds its playlist table. The first extended cut becomes the
	 * disc's extended cut when the disc names none, and the playlist is registered in the object
	 * registry and for scene changes (2011) while it is not playing.
	 */
	public void Register()
	{
		Disc2 disc = ProjectModel.getInstance().getActiveDisc();
		// Only the first extended cut registered fills an empty disc id; later ones leave it.
		if (disc != null && disc.ExtendedCutPl_ID == null) {
			disc.ExtendedCutPl_ID = Name;
		}
		// Called for its effect of registering the playlist; the result is not needed.
		getIdentification();
		NotificationCenter.getInstance().addListener(2011, this);
	}
}
