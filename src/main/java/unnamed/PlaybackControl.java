package unnamed;

/**
 * Callbacks for start, stop and seek.
 */
public interface PlaybackControl {
    void onStart();
    
    void onStop();
    
    void onSeek(final int p0);

    /**
     * Closes the loading progress display, if it is still up, before playback resumes.
     */
    static void prepare() {
        AppMode.getInstance().stop();
    }
}
