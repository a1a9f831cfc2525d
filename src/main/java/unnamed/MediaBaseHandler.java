package unnamed;

/**
 * Default handler of a started program: keeps or picks its audio, picks subtitles that follow the
 * master (feature) profile, then applies the result to the player.
 */
public class MediaBaseHandler extends PlayerEventHandler {

	static MediaBaseHandler instance;

	/**
	 * Lazily creates the shared instance; not synchronized.
	 */
	static MediaBaseHandler getInstance() {
		if (instance == null)
			instance = new MediaBaseHandler();
		return instance;
	}

	/**
	 * Only the start of a playlist is handled here; other notifications go to the router's
	 * default handler.
	 */
	protected int[] getEventCodes() {
		return new int[] { 2000 };
	}

	protected void applyStreamSettings(Playlist pl) {
		if (pl == null || (streamProfile = pl.getStreamSettings()) == null)
			return;
		selectDefaultAudio(pl);
		String subtitleId = getSubtitleStreamId();
		if (subtitleId != null) {
			streamProfile.setSubtitlesStream(subtitleId);
			streamProfile.setSubtitlesFlag(true);
		} else {
			streamProfile.setSubtitlesFlag(false);
		}
		checkSubtitleFlag();
		streamProfile.getSettingsState().applyAll();
	}

	/**
	 * Keeps an audio stream already set on the profile; otherwise the profile's default audio,
	 * and without one the first audio stream.
	 */
	protected void selectDefaultAudio(Playlist av) {
		String audioId = streamProfile.getAudioStreamSetting();
		if (audioId == null || getAudioStream(audioId) == null) {
			audioId = streamProfile.DefaultAudioStreamInfo_ID;
			if (audioId == null && streamProfile.getAudios().size() > 0)
				audioId = ((StreamDescriptor) streamProfile.getAudios().get(0)).getID();
			streamProfile.setAudioStream(audioId);
		}
	}

	/**
	 * Subtitles are on only when the master profile shows them; then the subtitle in the
	 * master's subtitle language with getSubtitleType as content is chosen. Null means
	 * subtitles off.
	 */
	protected String getSubtitleStreamId() {
		StreamProfile master = streamProfile.getMasterProfile();
		if (master == null || !master.getSubtitleFlagSetting())
			return null;
		SubtitleInfo masterSub = getSubtitleStream(master.getSubtitleStreamSetting());
		if (masterSub == null || masterSub.getLangInfo() == null)
			return null;
		SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(),
				masterSub.getLangInfo().getLanguageCode(), null, getSubtitleType());
		return sub != null ? sub.getID() : null;
	}

	/**
	 * Content type of the master profile's subtitle while it is shown, else "DIALOGUE".
	 */
	protected String getSubtitleType() {
		StreamProfile master = streamProfile.getMasterProfile();
		if (master != null && master.getSubtitleFlagSetting()) {
			SubtitleInfo masterSub = getSubtitleStream(master.getSubtitleStreamSetting());
			if (masterSub != null && masterSub.getContentType() != null)
				return masterSub.getContentType();
		}
		return "DIALOGUE";
	}

	/**
	 * Leaving the playlist runs the subtitle flag check once more on its profile.
	 */
	protected void onStop() {
		if (streamProfile != null)
			checkSubtitleFlag();
	}

	/**
	 * With subtitles off, a forced subtitle matching the audio is selected.
	 */
	protected void checkSubtitleFlag() {
		if (!streamProfile.getSubtitleFlagSetting())
			StreamSelector.selectForcedSubtitle(streamProfile);
	}
}
