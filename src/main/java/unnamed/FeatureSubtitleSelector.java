package unnamed;

/**
 * Policy of feature playlists: a feature with a profile of its own follows the language choice
 * of the disc's default feature profile when it starts, so every cut plays in the same audio and
 * subtitle languages.
 */
public class FeatureSubtitleSelector extends SubtitleController {

	static FeatureSubtitleSelector featureInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static FeatureSubtitleSelector getInstance() {
		if (featureInstance == null)
			featureInstance = new FeatureSubtitleSelector();
		return featureInstance;
	}

	/**
	 * Copies the default feature profile's audio language and content, subtitle language and
	 * content and subtitle flag onto the playlist's profile, then applies the profile.
	 */
	protected void applyStreamSettings(Playlist pl) {
		StreamProfile master = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
		// If the playlist uses the default feature profile itself, or either profile is missing,
		// nothing is copied and only the super call runs.
		if (pl != null && pl.mStreamProfile != null && master != null && !master.equals(pl.mStreamProfile)) {
			// Set first, since the searches below read this profile's streams.
			streamProfile = pl.mStreamProfile;
			StreamDescriptor audio = getAudioStream(master.getAudioStreamSetting());
			if (audio != null && audio.getLangInfo() != null) {
				StreamDescriptor same = StreamSelector.findAudioStream(streamProfile.getAudios(), audio.getLangInfo().getLanguageCode(), audio.Content);
				// Without an audio stream of the same language and content, the audio choice stays
				// as it is.
				if (same != null)
					selectAudio(same.getID());
			}
			SubtitleInfo sub = getSubtitleStream(master.getSubtitleStreamSetting());
			SubtitleInfo same = null;
			if (sub != null && sub.getLangInfo() != null)
				same = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(), sub.getLangInfo().getLanguageCode(), null, sub.Content);
			// Without a matching subtitle, or when the master has no subtitle language, subtitles
			// are turned off rather than left as they were.
			if (same != null)
				setSubtitleStream(same.getID(), true, master.getSubtitleFlagSetting());
			else
				disableSubtitles();
		}
		// Runs in every case, after any copying.
		super.applyStreamSettings(pl);
	}
}
