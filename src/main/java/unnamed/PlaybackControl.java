package unnamed;

/**
 * Callbacks for start, stop and seek.
 */
public interface PlaybackControl {
    void onStart();
    
    void onStop();
    
    void onSeek(final int p0);
}
