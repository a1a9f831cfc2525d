package unnamed;

/**
 * Stream policy of studio 0: audio in the PSR16 language, else the profile's default audio
 * rather than the first stream; subtitles in the PSR17 language, shown only when that language
 * differs from the audio's. Without shown subtitles the matching (else the profile's default)
 * subtitle stream is chosen with the flag off, and a forced subtitle for the audio wins.
 */
public class StudioZeroSubtitleController extends SubtitleController {

	static StudioZeroSubtitleController studioZeroInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static StudioZeroSubtitleController getInstance() {
		// Created lazily and not synchronized.
		if (studioZeroInstance == null)
			studioZeroInstance = new StudioZeroSubtitleController();
		return studioZeroInstance;
	}

	protected void applyLanguagePreferences(StreamProfile profile) {
		streamProfile = profile;
		int audioLanguage = RegisterAccess.getPsr16(true);
		int subtitleLanguage = RegisterAccess.getPsr17(true);
		long region = SubtitleSelector.resolveLocaleCode(audioLanguage, subtitleLanguage);
		String audioId = StreamSelector3.findAudioStreamId(profile.getAudios(), audioLanguage, region, "DIALOGUE");
		// With no DIALOGUE audio in the PSR16 language, the profile's default is used, not the
		// first stream.
		if (audioId == null)
			audioId = profile.DefaultAudioStreamInfo_ID;
		selectAudio(audioId);
		// Reads the audio actually set, which can differ from audioId.
		StreamDescriptor audio = getAudioStream(profile.getAudioStreamSetting());
		// For audio without language info, the PSR16 language stands in.
		int audioCode = (audio != null && audio.getLangInfo() != null) ? audio.getLangInfo().getLanguageCode() : audioLanguage;
		SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(profile.getSubtitles(), subtitleLanguage, Boolean.FALSE, "DIALOGUE");
		// Equal languages keep subtitles off even when a match exists. For example, English audio
		// with English subtitles shows none.
		if (sub != null && subtitleLanguage != audioCode) {
			setSubtitleStream(sub.getID(), true, true);
		} else {
			disableSubtitles();
			// The stream is still chosen with the flag off, so turning subtitles on later shows
			// the matching or default stream.
			selectSubtitleInternal(sub != null ? sub.getID() : profile.DefaultSubtitlesStreamInfo_ID);
			// A forced subtitle for the selected audio overrides the stream chosen just above.
			SubtitleInfo forced = StreamSelector.findSubtitleForAudio(profile.getSubtitles(), profile.getAudioStreamSetting(), Boolean.TRUE, null);
			if (forced != null)
				selectSubtitleInternal(forced.getID());
		}
		setPipFlag(profile.DefaultPiPFlag);
	}
}
