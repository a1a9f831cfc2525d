package unnamed;

public	class SubtitleTrackSelector extends SubtitleSelector3 {
	static SubtitleTrackSelector instance;

	protected static SubtitleSelector3 getInstance(){
		if (instance == null){
			instance = new SubtitleTrackSelector();
		}
		return instance;
	}

	/**
	 * Stream and subtitle flag change only when a matching Japanese subtitle is found; otherwise
	 * the state stays as it is.
	 */
	protected void applySubtitle(String ipcEventName) {
		if (state != null) {
			AudioStreamInfo japanese = null;
			japanese = StreamSelector.findPrimarySubtitle(state.getSubtitles(), LanguageCodes.JAPANESE_CODE_INT, null, "COMMENTARY", null);
			if (japanese != null){
				state.setSubtitlesStream(japanese.getID());
				state.setSubtitlesFlag(true);
			}
		}
	}

	protected void onAudioChange(Playlist playlist) {
		if (state != null) {
			AudioStreamInfo active = getAudioStream(state.getAudioStreamSetting());
			if (active != null) {
				AudioStreamInfo japanese = null;
				japanese = StreamSelector.findSubtitleByLanguageId(state.getSubtitles(), "JAPANESE", null, Boolean.TRUE, active.getContentType(), null);
				if (japanese != null){
					state.setSubtitlesStream(japanese.getID());
					state.setSubtitlesFlag(true);
				}
			}
		}
		// The handler is told of the audio change even when state is null.
		HandlerRouter.getInstance().getHandler().onAudioChange(playlist);
	}

}
