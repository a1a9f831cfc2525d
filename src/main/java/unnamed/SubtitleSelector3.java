package unnamed;

/**
 * Policy of region 1 title playlists: when the audio changes, the subtitles stay in their
 * language but follow the content of the new audio, such as commentary.
 */
public class SubtitleSelector3 extends SubtitleController {

	static SubtitleSelector3 selector3Instance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static SubtitleSelector3 getInstance() {
		if (selector3Instance == null)
			selector3Instance = new SubtitleSelector3();
		return selector3Instance;
	}

	protected void selectTrivia(String triviaType) {
		// This goes through applySubtitle, which calls the base selectTrivia directly. Calling
		// this.selectTrivia from applySubtitle would loop.
		applySubtitle(triviaType);
	}

	/**
	 * Selects the trivia or commentary subtitles of the type.
	 */
	protected void applySubtitle(String triviaType) {
		super.selectTrivia(triviaType);
	}

	/**
	 * With subtitles on, the subtitle in the same language with the content of the new audio is
	 * selected when there is one.
	 */
	protected void onAudioChange(Playlist playlist) {
		// With subtitles off, an audio change leaves the subtitle choice untouched.
		if (streamProfile != null && streamProfile.getSubtitleFlagSetting()) {
			StreamDescriptor audio = getAudioStream(streamProfile.getAudioStreamSetting());
			SubtitleInfo current = getSubtitleStream(streamProfile.getSubtitleStreamSetting());
			// The language of the current subtitle is kept. Without a current subtitle or its
			// language, nothing changes.
			if (audio != null && current != null && current.getLangInfo() != null) {
				SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(),
						current.getLangInfo().getLanguageCode(), null, audio.getContentType());
				// When the language has no subtitle for the new content, the current subtitle
				// stays.
				if (sub != null)
					setSubtitleStream(sub.getID(), true, true);
			}
		}
	}
}
