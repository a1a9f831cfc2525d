package unnamed;

/**
 * Japanese-market policy of title playlists: English dialogue audio with Japanese subtitles
 * shown, and when the audio changes the Japanese subtitle of the new audio's content is taken.
 */
public class JapaneseSubtitleSelector extends SubtitleController {

	static JapaneseSubtitleSelector japaneseInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static JapaneseSubtitleSelector getInstance() {
		if (japaneseInstance == null)
			japaneseInstance = new JapaneseSubtitleSelector();
		return japaneseInstance;
	}

	protected void applyLanguagePreferences(StreamProfile profile) {
		streamProfile = profile;
		StreamDescriptor audio = StreamSelector.findAudioStream(profile.getAudios(), LanguageRegistry.ENGLISH_CODE_INT, "DIALOGUE");
		if (audio != null)
			selectAudio(audio.getID());
		// Non-forced Japanese dialogue subtitle; without one subtitles are turned off, not left as
		// they were.
		SubtitleInfo sub = StreamSelector.findSubtitleByLanguageId(profile.getSubtitles(), LanguageRegistry.JAPANESE_ID, Boolean.FALSE, null, "DIALOGUE", null);
		if (sub != null)
			setSubtitleStream(sub.getID(), true, true);
		else
			disableSubtitles();
	}

	/**
	 * With subtitles on, the Japanese subtitle matching the content of the new audio is selected.
	 */
	protected void onAudioChange(Playlist playlist) {
		// Nothing changes while subtitles are off or before any profile has been applied.
		if (streamProfile != null && streamProfile.getSubtitleFlagSetting()) {
			StreamDescriptor audio = getAudioStream(streamProfile.getAudioStreamSetting());
			if (audio != null) {
				// Forced or not (null), matched to the new audio's content type; no match keeps
				// the current subtitle.
				SubtitleInfo sub = StreamSelector.findSubtitleByLanguageId(streamProfile.getSubtitles(), LanguageRegistry.JAPANESE_ID, null, null, audio.getContentType(), null);
				if (sub != null)
					setSubtitleStream(sub.getID(), true, true);
			}
		}
	}
}
