package unnamed;

/**
 * The menu contexts saved while a pop-up was open (ReloadCommand stores them in ContextCache).
 */
public class MenuCache {

    private MenuCache() {
    }

    /**
     * Drops every saved context once the menus beneath the pop-up have been restored from them.
     */
    public static void clear() {
        ContextCache.getInstance().Reset();
    }
}
