package unnamed;

/**
 * Controller that applies its own default streams at a playlist start until the user changes a
 * stream, and matches subtitles to the content of added-value audio.
 */
public abstract class StreamSettingsSelector extends SubtitleController {

	/**
	 * True once the user changed a stream; selections made by the controller itself reset it.
	 */
	protected boolean changed = false;

	protected void setChanged(boolean changed) {
		this.changed = changed;
	}

	protected abstract void selectDefaults();

	/**
	 * Sets the profile's default audio and subtitles with its default subtitle flag.
	 */
	protected void applyProfile(StreamProfile p) {
		if (p != null) {
			streamProfile = p;
			selectAudio(p.DefaultAudioStreamInfo_ID);
			setSubtitleStream(p.DefaultSubtitlesStreamInfo_ID, true, p.DefaultSubtitlesFlag);
			// Cleared after the selections, so the controller's own choices never count as a user
			// change.
			setChanged(false);
		}
	}

	protected void applyStreamSettings(Playlist pl) {
		// Defaults are applied only while the user has not changed a stream, so a user's choice
		// survives the next playlist start.
		if (pl != null && pl.mStreamProfile != null && !changed) {
			streamProfile = pl.mStreamProfile;
			selectDefaults();
		}
		// The superclass runs in every case, after any defaults.
		super.applyStreamSettings(pl);
	}

	protected void onAudioStreamSelected(String streamID, int reason) {
		// Selections made while the state flag is set, or that come from a notification, do not
		// count as user changes.
		if (!subtitleState.stateFlag && reason != SelectionSource.NOTIFICATION)
			setChanged(true);
		super.onAudioStreamSelected(streamID, reason);
	}

	protected void onSubtitleSelected(String streamID, int reason) {
		if (!subtitleState.stateFlag && reason != SelectionSource.NOTIFICATION)
			setChanged(true);
		super.onSubtitleSelected(streamID, reason);
	}

	/**
	 * The audio stream asks for subtitles that match its content.
	 */
	protected void applySubtitleFallback(String streamID) {
		StreamDescriptor audio = getAudioStream(streamID);
		// Unknown audio, or audio without a content type, falls back to DIALOGUE.
		fallbackSubtitle(audio != null && audio.getContentType() != null ? audio.getContentType() : "DIALOGUE");
	}

	/**
	 * Picks a subtitle of the content type in the language of the current subtitle, else in
	 * English, and asks for it through 2004; without one, subtitles are turned off.
	 */
	protected void fallbackSubtitle(String contentType) {
		// Without a profile nothing changes; subtitles are not turned off.
		if (streamProfile == null)
			return;
		SubtitleInfo current = getSubtitleStream(streamProfile.getSubtitleStreamSetting());
		SubtitleInfo sub = null;
		// The language of the current subtitle is tried first, then English, both with the same
		// content type.
		if (current != null && current.getLangInfo() != null)
			sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(), current.getLangInfo().getLanguageCode(), null, contentType);
		if (sub == null)
			sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(), LanguageRegistry.ENGLISH_CODE_INT, null, contentType);
		if (sub != null)
			selectSubtitles(sub.getID(), true);
		else
			disableSubtitles();
	}
}
