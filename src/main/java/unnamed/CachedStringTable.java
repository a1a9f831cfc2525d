package unnamed;

/**
 * A string table which caches the names with the lowest ids to speed up access. 
 */
class CachedStringTable extends NameIdMap {

    private String[] cache;

    /**
     * Names with an id below this are served from the cache.
     */
    private int cacheSize = 256;

    /**
     * Get string by id from table.
     */
    @Override
    public String getName(int id) {
        // Ids below 256 read a snapshot taken on the first such lookup, so later table changes
        // there go unseen. Negative ids throw ArrayIndexOutOfBoundsException.
        if (id < cacheSize) {
            return getCache()[id];
        }
        return super.getName(id);
    }

    /**
     * Get the string cache, if uninitialized, fill.
     */
    private String[] getCache() {
        if (cache == null) {
            fillCache();
        }
        return cache;
    }

    /**
     * Fill cache from table source.
     */
    private void fillCache() {
        // Fills all 256 slots at once through the uncached lookup.
        cache = new String[cacheSize];

        for (int i = 0; i < cacheSize; i++) {
            cache[i] = super.getName(i);
        }
    }

}
