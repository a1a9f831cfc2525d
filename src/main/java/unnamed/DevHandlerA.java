package unnamed;

/**
 * Development key 71 ('G'): collects garbage and logs the memory in use and the size of the
 * tracked images.
 */
public class DevHandlerA extends AbstractBehavior {

    public boolean execute(Event event) {
        Runtime runtime = Runtime.getRuntime();
        // Memory in use is total heap minus free heap.
        long before = runtime.totalMemory() - runtime.freeMemory();
        // gc is only a request, so the after figure need not be lower.
        runtime.gc();
        long after = runtime.totalMemory() - runtime.freeMemory();
        Log.info("Memory used: " + (before / 1024) + " KB, after gc " + (after / 1024) + " KB, images "
                + (ImageLoader.getCacheSize() / 1024) + " KB in " + ImageLoader.getImageCache().size());
        return enabled;
    }
}
