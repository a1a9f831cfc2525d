package unnamed;

/**
 * Loads the stream and playback data in place of the XML files, when one is set on the project
 * model; also the deferred loader that ExecuterHolder hands out at the end of loading.
 */
public interface PlaybackLoader
{
    /**
     * Starts the load; how and on which thread is left to the implementation.
     */
    public void startLoading();
}
