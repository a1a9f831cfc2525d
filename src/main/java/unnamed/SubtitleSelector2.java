package unnamed;

/**
 * Japanese policy of title playlists for studio 1: when a title starts, the Japanese subtitle
 * with the content of the audio (dialogue, commentary) is shown.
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

	protected void applyStreamSettings(Playlist pl) {
		// The base settings are applied first, so the Japanese subtitle chosen below replaces the
		// stored subtitle choice.
		super.applyStreamSettings(pl);
		if (streamProfile != null) {
			StreamDescriptor audio = getAudioStream(streamProfile.getAudioStreamSetting());
			// With no audio stream, or an audio stream with no content type, the Japanese dialogue
			// subtitle is looked for.
			String content = (audio != null && audio.getContentType() != null) ? audio.getContentType() : "DIALOGUE";
			SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(), LanguageRegistry.JAPANESE_CODE_INT, null, content);
			// When no Japanese subtitle has that content, the selection made by the base is kept.
			if (sub != null)
				setSubtitleStream(sub.getID(), true, true);
		}
	}
}
