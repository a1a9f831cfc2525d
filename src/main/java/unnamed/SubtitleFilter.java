package unnamed;

/**
 * Used to implement a filter that is based on the subtitle information.
 */
class SubtitleFilter extends PlayerStreamState {

	final Qualifiers qualifiers;

	SubtitleFilter(Qualifiers qualifiers, StreamProfile profile) {
		super(profile);
		this.qualifiers = qualifiers;
	}

	public int getQualifier() {
		return Qualifiers.SUBTITLE;
	}

	// Purpose:
	//			Evaluate the specified stream and determine if it qualifies as a valid subtitle stream
	//
	// Parameter:
	//			info		-	The description of the stream to evaluate
	//
	protected boolean isStreamValid(StreamDescriptor info) {
		boolean result = true;

		if (info != null) {
			// Subtitle streams always qualify, and other streams qualify only when they are
			// dialogue. A null stream counts as valid.
			result = (info instanceof SubtitleInfo) || info.IsDialogue();
		}

		return result;
	}
}
