package unnamed;

/**
 * A feature's dialogue choice given back by a restore while added-value audio is playing, so
 * that leaving the added-value audio returns to it (the MS user state).
 */
class AudioUserState extends PlayerStreamState {

	/**
	 * The handler whose restore created this state.
	 */
	final RestoreStateHandler owner;

	AudioUserState(RestoreStateHandler owner, StreamProfile sp) {
		super(sp);
		this.owner = owner;
	}

	public int getQualifier() {
		// Files the state as the MS user state instead of an ordinary stream state.
		return Qualifiers.MS_USER_STATE;
	}

	/**
	 * Only dialogue streams are taken over; a null stream (the subtitle flag) is accepted.
	 */
	protected boolean isStreamValid(StreamDescriptor stream) {
		return stream == null || stream.IsDialogue();
	}
}
