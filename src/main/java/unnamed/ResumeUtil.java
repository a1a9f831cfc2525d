package unnamed;

/**
 * Helpers of the disc resume: what is read back before a saved playback state is applied.
 */
public class ResumeUtil {

	/**
	 * The stream profile left out when PlaybackStateManager does not save all profiles: the top
	 * menu's, whose choices are not part of a playback state. Null when the disc has none.
	 */
	public static String getExcludedProfileId() {
		// The active disc must be present; only its top menu profile may be missing.
		StreamProfile profile = ProjectModel.getInstance().getActiveDisc().getTopMenuStreamProfile();
		return (profile != null) ? profile.ID : null;
	}

	/**
	 * Reads the store saved under the key again from persistent storage, and the state keys the
	 * feature playlists had (ResumeStateHandler2's resume file).
	 */
	public static void loadResumeInfo(String storeKey) {
		// A null key skips the store, but the resume file is read in either case.
		if (storeKey != null) {
			ConfigStore.load(storeKey);
		}
		ResumeStateHandler2.loadResumeFile();
	}
}
