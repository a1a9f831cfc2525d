package unnamed;

import java.util.ArrayList;

/**
 * In-memory list of the wallpapers already fetched, shared by the whole application.
 */
public class WallpaperCache {

    /**
     * Static and guarded by the class lock, since every method is synchronized.
     */
    private static final ArrayList wallpapers = new ArrayList();

    public static synchronized int size() {
        return wallpapers.size();
    }

    /**
     * Duplicates are kept; nothing is ever removed.
     */
    public static synchronized void add(Object wallpaper) {
        wallpapers.add(wallpaper);
    }

    /**
     * @throws IndexOutOfBoundsException when index is not below size()
     */
    public static synchronized Object get(int index) {
        return wallpapers.get(index);
    }
}
