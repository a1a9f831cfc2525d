package unnamed;

/**
 * Outcome of enabling one downloaded trailer clip in TrailerController. enabled is true when the
 * clip can be played (already enabled or enabled now); failed with errorCode 6 means the clip file
 * exists but could not be enabled.
 */
public class DownloadResult2 {
    /**
     * Fields start false and 0; ErrorCodes gives code 0 as an unknown error.
     */
    public boolean enabled;
    public boolean failed;
    public int errorCode;
}
