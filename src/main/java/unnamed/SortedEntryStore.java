package unnamed;

import java.util.TreeMap;

/**
 * An entry store backed by sorted maps.
 */
class SortedEntryStore extends EntryStoreBase {
    public SortedEntryStore() {
        // TreeMaps keep keys in sorted order, so keys must be mutually comparable.
        entryMap = new TreeMap();
        indexMap = new TreeMap();
    }

}
