package unnamed;

/**
 * The audio and subtitle choice a feature had during navigation (its last dialogue choice),
 * kept in the disc resume snapshot and given back as a user state on restore.
 */
public class NavStreamSelection {

	private final int audioStreamNumber;

	private final int subtitleStreamNumber;

	private final boolean subtitlesFlag;

	/**
	 * Immutable. A different choice needs a new instance.
	 */
	public NavStreamSelection(int audioStreamNumber, int subtitleStreamNumber, boolean subtitlesFlag) {
		this.audioStreamNumber = audioStreamNumber;
		this.subtitleStreamNumber = subtitleStreamNumber;
		this.subtitlesFlag = subtitlesFlag;
	}

	public int getAudioStreamNumber() {
		return audioStreamNumber;
	}

	public int getSubtitleStreamNumber() {
		return subtitleStreamNumber;
	}

	public boolean isSubtitlesFlag() {
		return subtitlesFlag;
	}
}
