package unnamed;

/**
 * The audio, subtitle and subtitles-flag choice of one stream profile, captured before a restore
 * so that a restore given up can put it back. It is never added to a profile.
 */
class StreamState extends PlayerStreamState {

	/**
	 * Set once, at construction.
	 */
	final RestoreStateHandler owner;

	StreamState(RestoreStateHandler owner, StreamProfile sp) {
		super(sp);
		this.owner = owner;
	}

	/**
	 * 0: no profile keeps a state under it.
	 */
	public int getQualifier() {
		// Qualifier 0 keeps this captured state apart from the qualified states stored in
		// profiles.
		return 0;
	}
}
