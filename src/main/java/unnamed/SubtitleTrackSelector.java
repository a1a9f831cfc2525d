/*
 * A SubtitleSelector3 that switches a Japanese subtitle stream on: when a subtitle is applied it
 * looks up the primary Japanese subtitle, and on an audio change one matching the active audio
 * stream's content type, then passes the change on to the handler from HandlerRouter.
 */
package unnamed;

public	class SubtitleTrackSelector extends SubtitleSelector3 {
	static SubtitleTrackSelector instance;

	protected static SubtitleSelector3 getInstance(){
		if (instance == null){
			instance = new SubtitleTrackSelector();
		}
		return instance;
	}

	protected void applySubtitle(String ipcEventName) {
		if (streamProfile != null) {
			StreamDescriptor japanese = null;
			japanese = StreamSelector.findPrimarySubtitle(streamProfile.getSubtitles(), LanguageRegistry.JAPANESE_CODE_INT, null, "COMMENTARY", null);
			if (japanese != null){
				streamProfile.setSubtitlesStream(japanese.getID());
				streamProfile.setSubtitlesFlag(true);
			}
		}
	}

	protected void onAudioChange(Playlist playlist) {
		if (streamProfile != null) {
			StreamDescriptor active = getAudioStream(streamProfile.getAudioStreamSetting());
			if (active != null) {
				StreamDescriptor japanese = null;
				japanese = StreamSelector.findSubtitleByLanguageId(streamProfile.getSubtitles(), "JAPANESE", null, Boolean.TRUE, active.getContentType(), null);
				if (japanese != null){
					streamProfile.setSubtitlesStream(japanese.getID());
					streamProfile.setSubtitlesFlag(true);
				}
			}
		}
		// Called whether or not a subtitle was found, and even without a stream profile.
		HandlerRouter.getInstance().getHandler().onAudioChange(playlist);
	}

}
