package unnamed;

/**
 * Stream policy of studio 2: the profile's authored defaults are applied as they are. A default
 * subtitle given only as a language code is resolved for the player's region first.
 */
public class StudioTwoSubtitleController extends SubtitleController {

	static StudioTwoSubtitleController studioTwoInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static StudioTwoSubtitleController getInstance() {
		if (studioTwoInstance == null)
			studioTwoInstance = new StudioTwoSubtitleController();
		return studioTwoInstance;
	}

	protected void applyLanguagePreferences(StreamProfile profile) {
		// Set first, so the selections below apply to this profile.
		streamProfile = profile;
		// Runs only when no stream ID is authored. A resolved ID is written into the profile, so
		// later calls skip this lookup.
		if (profile.DefaultSubtitlesStreamInfo_ID == null && profile.DefaultSubtitlesStreamLangCode != null) {
			StreamDescriptor sub = StreamSelector2.GetSubtitlesStreamInfoForPlayerRegion(
					profile.DefaultSubtitlesStreamLangCode, profile.getSubtitles());
			// With no match the ID stays null.
			if (sub != null)
				profile.DefaultSubtitlesStreamInfo_ID = sub.ID;
		}
		selectAudio(profile.DefaultAudioStreamInfo_ID);
		setSubtitleStream(profile.DefaultSubtitlesStreamInfo_ID, true, profile.DefaultSubtitlesFlag);
		setPipFlag(profile.DefaultPiPFlag);
	}
}
