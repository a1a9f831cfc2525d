package unnamed;

/**
 * Japanese policy of feature playlists for studio 1: with Japanese as the audio preference the
 * Japanese dub plays with subtitles off (a forced Japanese subtitle still shows); otherwise
 * English dialogue audio plays with Japanese subtitles shown.
 */
public class JapaneseFeatureSubtitleSelector extends SubtitleController {

	static JapaneseFeatureSubtitleSelector japaneseFeatureInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static JapaneseFeatureSubtitleSelector getInstance() {
		if (japaneseFeatureInstance == null)
			japaneseFeatureInstance = new JapaneseFeatureSubtitleSelector();
		return japaneseFeatureInstance;
	}

	protected void applyLanguagePreferences(StreamProfile profile) {
		streamProfile = profile;
		StreamDescriptor dub = null;
		// The dub is looked for only when PSR 16 holds the Japanese code.
		if (RegisterAccess.getPsr16(true) == LanguageRegistry.JAPANESE_CODE_INT)
			dub = StreamSelector.findAudioStream(profile.getAudios(), LanguageRegistry.JAPANESE_CODE_INT, "DIALOGUE");
		if (dub != null) {
			selectAudio(dub.getID());
			// Subtitles go off first, so afterwards only a forced Japanese subtitle can show; the
			// return skips the English path.
			disableSubtitles();
			SubtitleInfo forced = StreamSelector.findSubtitleByLanguage(profile.getSubtitles(), LanguageRegistry.JAPANESE_CODE_INT, Boolean.TRUE, null);
			if (forced != null)
				selectSubtitleInternal(forced.getID());
			return;
		}
		StreamDescriptor audio = StreamSelector.findAudioStream(profile.getAudios(), LanguageRegistry.ENGLISH_CODE_INT, "DIALOGUE");
		// Without English dialogue audio the current audio stays, but Japanese subtitles are still
		// looked for.
		if (audio != null)
			selectAudio(audio.getID());
		SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(profile.getSubtitles(), LanguageRegistry.JAPANESE_CODE_INT, Boolean.FALSE, "DIALOGUE");
		// No Japanese subtitle leaves the subtitle setting as it was.
		if (sub != null)
			setSubtitleStream(sub.getID(), true, true);
	}
}
