package unnamed;

/**
 * Controller that keeps copies of the selection in qualified user states of the profile, one per
 * qualifier value, so a selection can be put aside and restored later.
 */
public abstract class StreamQualifier extends SubtitleController {

	/**
	 * Creates the state kept under the qualifier for the profile; null if this controller keeps
	 * no such state.
	 */
	protected abstract PlayerStreamState createState(int qualifier, StreamProfile profile);

	/**
	 * Copies the current selection of the profile into the state of the qualifier, creating the
	 * state on first use. Returns the state, or null without a profile or a state.
	 */
	protected PlayerStreamState saveQualifiedState(int qualifier) {
		if (streamProfile == null)
			return null;
		// A state that is already kept is reused and refreshed, not replaced.
		PlayerStreamState state = streamProfile.getUserState(qualifier);
		if (state == null) {
			state = createState(qualifier, streamProfile);
			if (state == null)
				return null;
			// Added to the profile before loading, so a later getUserState finds this same state.
			streamProfile.addUserState(state);
		}
		// Loaded on every call, so the state holds the selection at the latest save, not at its
		// creation.
		state.loadAll();
		return state;
	}

	/**
	 * Removes the state of the qualifier from the profile and returns it; null if there was none.
	 */
	protected PlayerStreamState takeQualifiedState(int qualifier) {
		if (streamProfile == null)
			return null;
		PlayerStreamState state = streamProfile.getUserState(qualifier);
		// The state is still returned after removal, so the caller owns it and the profile no
		// longer keeps it.
		if (state != null)
			streamProfile.removeUserState(qualifier);
		return state;
	}
}
