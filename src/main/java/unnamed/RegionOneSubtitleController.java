package unnamed;

/**
 * Stream policy for region 1 players: Spanish means Latin American Spanish and English means US
 * English. Audio in the PSR16 language, else English; subtitles in the PSR17 language when it
 * differs from the audio's.
 */
public class RegionOneSubtitleController extends SubtitleController {

	static RegionOneSubtitleController regionOneInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static RegionOneSubtitleController getInstance() {
		if (regionOneInstance == null)
			regionOneInstance = new RegionOneSubtitleController();
		return regionOneInstance;
	}

	protected void applyLanguagePreferences(StreamProfile profile) {
		int audioLanguage = RegisterAccess.getPsr16(true);
		int subtitleLanguage = RegisterAccess.getPsr17(true);
		// Spanish audio is looked up in the LAT_AM region, every other language in US.
		long region = LanguageRegistry.getRegionInfo(audioLanguage == LanguageRegistry.SPANISH_CODE_INT ? "LAT_AM" : "US").Code;
		// Without a dialogue audio stream in that language and region, English US is used; the
		// subtitle language stays PSR17.
		if (StreamSelector3.findAudioStreamId(profile.getAudios(), audioLanguage, region, "DIALOGUE") == null) {
			audioLanguage = LanguageRegistry.ENGLISH_CODE_INT;
			region = LanguageRegistry.getRegionInfo("US").Code;
		}
		// DefaultSubtitlesFlag forces subtitles on; otherwise they need a language other than the
		// audio's, with a dialogue subtitle stream.
		boolean flag = profile.DefaultSubtitlesFlag || (subtitleLanguage != audioLanguage
				&& StreamSelector.findSubtitleByLanguage(profile.getSubtitles(), subtitleLanguage, null, "DIALOGUE") != null);
		applyStreamProfile(profile, audioLanguage, subtitleLanguage, region, flag, false);
	}
}
