package unnamed;

/**
 * Japanese policy of title playlists for studio 1: the Japanese subtitle of the audio's content
 * is shown, and with the toggle on, choosing the subtitle already shown switches subtitles off.
 */
public class SubtitleSelector2 extends SubtitleController {

	static SubtitleSelector2 selector2Instance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static SubtitleSelector2 getInstance() {
		if (selector2Instance == null)
			selector2Instance = new SubtitleSelector2();
		return selector2Instance;
	}

	private boolean toggle = false;

	public SubtitleSelector2() {
	}

	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}

	protected void onSubtitleSelected(String streamID) {
		if (toggle && streamProfile != null && streamProfile.getSubtitleFlagSetting()
				&& streamID != null && streamID.equals(streamProfile.getSubtitleStreamSetting())) {
			disableSubtitles();
			return;
		}
		super.onSubtitleSelected(streamID);
	}

	/**
	 * At the start of a title the Japanese subtitle with the content of the audio is shown.
	 */
	protected void applyStreamSettings(Playlist pl) {
		super.applyStreamSettings(pl);
		if (streamProfile != null) {
			StreamDescriptor audio = getAudioStream(streamProfile.getAudioStreamSetting());
			String content = (audio != null && audio.getContentType() != null) ? audio.getContentType() : "DIALOGUE";
			SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(), LanguageRegistry.JAPANESE_CODE_INT, null, content);
			if (sub != null)
				setSubtitleStream(sub.getID(), true, true);
		}
	}
}
