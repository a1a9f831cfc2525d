package unnamed;

/**
 * The subtitle choice given back by a restore to a primary play item while added-value audio is
 * playing (the UF user state).
 */
class SubtitleUserState extends PlayerStreamState {

	final RestoreStateHandler owner;

	SubtitleUserState(RestoreStateHandler owner, StreamProfile sp) {
		super(sp);
		this.owner = owner;
	}

	public int getQualifier() {
		// This qualifier identifies the state as the UF user state.
		return Qualifiers.UF_USER_STATE;
	}
}
