package unnamed;

/**
 * Stream choice of a playlist in the disc resume snapshot: PiP flag and stream, audio and
 * secondary audio streams, subtitles flag, PiP subtitles flag, subtitle stream and angle.
 */
public class StreamSelection {

	private final boolean pipFlag;

	private final int pipStreamNumber;

	private final int audioStreamNumber;

	private final int secondaryAudioStreamNumber;

	private final boolean subtitlesFlag;

	private final boolean pipSubtitlesFlag;

	private final int subtitleStreamNumber;

	private final int angle;

	/**
	 * Several parameters share a type, so swapping two stream numbers or two flags compiles
	 * without error. Values are stored as given.
	 */
	public StreamSelection(boolean pipFlag, int pipStreamNumber, int audioStreamNumber,
			int secondaryAudioStreamNumber, boolean subtitlesFlag, boolean pipSubtitlesFlag,
			int subtitleStreamNumber, int angle) {
		// All fields are final, so a snapshot never changes once it is built.
		this.pipFlag = pipFlag;
		this.pipStreamNumber = pipStreamNumber;
		this.audioStreamNumber = audioStreamNumber;
		this.secondaryAudioStreamNumber = secondaryAudioStreamNumber;
		this.subtitlesFlag = subtitlesFlag;
		this.pipSubtitlesFlag = pipSubtitlesFlag;
		this.subtitleStreamNumber = subtitleStreamNumber;
		this.angle = angle;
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

	public int getAngle() {
		return angle;
	}
}
