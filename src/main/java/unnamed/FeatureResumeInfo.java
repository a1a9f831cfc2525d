package unnamed;

/**
 * A feature playlist's record in the disc resume snapshot: where it was left, whether it was
 * viewed and played from its start, its stream choice and its navigation stream choice.
 */
public class FeatureResumeInfo {

	/**
	 * Seconds as a float, so fractions of a second are kept.
	 */
	private final float saveTimeSeconds;

	private final boolean viewed;

	private final boolean playedFromStart;

	/** Null when the playlist has no stream profile. */
	public final StreamSelection streamSelection;

	/** Null when the playlist has no stream profile. */
	public final NavStreamSelection audioState;

	public FeatureResumeInfo(float saveTimeSeconds, boolean viewed, boolean playedFromStart,
			StreamSelection streamSelection, NavStreamSelection audioState) {
		this.saveTimeSeconds = saveTimeSeconds;
		this.viewed = viewed;
		this.playedFromStart = playedFromStart;
		// Stored as given, not copied, so changes to these objects show through this record.
		this.streamSelection = streamSelection;
		this.audioState = audioState;
	}

	public float getSaveTimeSeconds() {
		return saveTimeSeconds;
	}

	public boolean isViewed() {
		return viewed;
	}

	public boolean isPlayedFromStart() {
		return playedFromStart;
	}
}
