package unnamed;

/**
 * Stream policy of studio 1: audio in the PSR16 language; subtitles follow the menu language
 * (PSR18) and are shown when it differs from the audio's language.
 */
public class StudioOneSubtitleController extends SubtitleController {

	static StudioOneSubtitleController studioOneInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static StudioOneSubtitleController getInstance() {
		// Created lazily and not synchronized.
		if (studioOneInstance == null)
			studioOneInstance = new StudioOneSubtitleController();
		return studioOneInstance;
	}

	protected void applyLanguagePreferences(StreamProfile profile) {
		int audioLanguage = RegisterAccess.getPsr16(true);
		int menuLanguage = RegisterAccess.getPsr18(true);
		long region = SubtitleSelector.resolveLocaleCode(audioLanguage, menuLanguage);
		// Subtitles are shown only when the menu and audio languages differ and a DIALOGUE
		// subtitle exists in the menu language. Equal languages give false.
		boolean flag = menuLanguage != audioLanguage
				&& StreamSelector.findSubtitleByLanguage(profile.getSubtitles(), menuLanguage, null, "DIALOGUE") != null;
		applyStreamProfile(profile, audioLanguage, menuLanguage, region, flag, false);
	}
}
