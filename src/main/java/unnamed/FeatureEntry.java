package unnamed;

/**
 * A feature's record as the resume file stores it: resume time in seconds, the viewed flag, the
 * played-from-start flag, the packed stream choice and the feature's playlist number.
 */
public class FeatureEntry {

	private final float time;

	private final boolean flag;

	private final boolean playedFromStart;

	/**
	 * The reference is final, but the DiscId it holds can still be changed through DiscId's
	 * setters.
	 */
	public final DiscId discId;

	public final PlaylistId playlistId;

	public FeatureEntry(float time, boolean flag, boolean playedFromStart, DiscId discId, PlaylistId playlistId) {
		this.time = time;
		this.flag = flag;
		this.playedFromStart = playedFromStart;
		this.discId = discId;
		this.playlistId = playlistId;
	}

	public float getTime() {
		return time;
	}

	public boolean isFlagged() {
		return flag;
	}

	public boolean isPlayedFromStart() {
		return playedFromStart;
	}
}
