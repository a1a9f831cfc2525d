package unnamed;

import java.util.HashMap;

/**
 * A title that can be played, as the source of player events: its identification carries the
 * title id.
 */
public class PlayableTitle implements ExtraInfoHolder {

	private final Identification id;

	private final HashMap extraInfo = new HashMap();

	public PlayableTitle(String titleId) {
		// The title id becomes the identification that tells titles apart; extra info starts
		// empty.
		id = new Identification(titleId);
	}

	public Identification getIdentification() {
		return id;
	}

	public HashMap getExtraInfo() {
		return extraInfo;
	}
}
