package unnamed;

import java.util.HashMap;

/**
 * Whoever asked for a playback (the source of a PlaybackRequest), named by its identification.
 */
public class PlaybackOwner implements ExtraInfoHolder {

	private final Identification id;

	private final HashMap extraInfo = new HashMap();

	public PlaybackOwner(String ownerId) {
		// The owner id becomes the identification that names the requester; extra info starts
		// empty.
		id = new Identification(ownerId);
	}

	public Identification getIdentification() {
		return id;
	}

	public HashMap getExtraInfo() {
		return extraInfo;
	}
}
