package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs its features (for example the news feature) once the playlist now playing has been played
 * past a limit, given in percent of the length entered for that playlist. Playlists without an
 * entry never trigger; nothing runs while the trigger is not active.
 */
public class FeatureProgressTrigger extends AbstractBehavior {

	/** Playlist name to its length in seconds. */
	private HashMap lengths = new HashMap();

	/**
	 * Features run in the order they were added.
	 */
	private ArrayList features = new ArrayList();

	/** Percent of the length that must have been played; 0 triggers at once. */
	private int limit = 0;

	private boolean active = false;

	public boolean execute(Event event) throws CloneNotSupportedException {
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
		if (!active || pl == null) {
			return enabled;
		}
		// Keyed by playlist name, so playlists of the same name share one length.
		Long length = (Long) lengths.get(pl.Name);
		if (length == null) {
			return enabled;
		}
		double played = PlayerController.getInstance().getMediaTimeSeconds();
		// With a length of 100 s and a limit of 75 the features run from 75 s on.
		if (played * 100 >= (double) length.longValue() * limit) {
			for (int i = 0; i < features.size(); i++) {
				((AbstractBehavior) features.get(i)).execute(event);
			}
		}
		return enabled;
	}

	public void addFeature(NewsFeature feature) {
		features.add(feature);
	}

	/**
	 * A second entry for the same playlist replaces the first.
	 */
	public void addEntry(String playlistName, long length) {
		lengths.put(playlistName, new Long(length));
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
