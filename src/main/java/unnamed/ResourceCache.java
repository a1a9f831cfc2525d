package unnamed;

/**
 * The memory held by loaded resources, trimmed when a pop-up closes and playback goes on.
 */
public class ResourceCache {
    private static ResourceCache instance;

    private ResourceCache() {
    }

    public static synchronized ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    /**
     * Lets the memory of released menu images and contexts be reclaimed, and logs what the
     * tracked images still take.
     */
    public void trim() {
        // gc only asks the VM to collect, so the free memory reported afterwards may still include
        // garbage.
        Runtime.getRuntime().gc();
        // Sizes are in KB, truncated by integer division.
        Log.debug("Resources trimmed: images " + (ImageLoader.getCacheSize() / 1024) + " KB, free memory "
                + (Runtime.getRuntime().freeMemory() / 1024) + " KB");
    }
}
