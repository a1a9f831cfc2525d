package unnamed;

/**
 * Checks on the player's stream state.
 */
public class PlayerUtils {

    /**
     * True when the profile has its states, subtitles to choose from and is not in the middle of
     * setting streams.
     */
    public static boolean isReady(StreamProfile profile) {
        // The null check comes first, so a null profile gives false instead of throwing.
        return profile != null && profile.isInitialized() && profile.getSubtitles() != null
                && !profile.isSettingStreams();
    }
}
