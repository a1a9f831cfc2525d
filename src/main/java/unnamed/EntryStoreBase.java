package unnamed;

import java.util.Map;

/**
 * Entries by key (entryMap) and the keys by the order they were first stored in (indexMap, from
 * Integer 0 up). Subclasses choose the map types.
 */
abstract class EntryStoreBase {

    protected Map entryMap;
    protected Map indexMap;

    /**
     * Stores the entry under the key; a new key gets the next index, a known key keeps its index.
     */
    public void put(Object key, Object entry) {
        if (!entryMap.containsKey(key)) {
            // The index is the count of keys so far, so indexes run 0, 1, 2 with no gaps.
            indexMap.put(new Integer(indexMap.size()), key);
        }
        entryMap.put(key, entry);
    }

    public Object get(Object key) {
        return entryMap.get(key);
    }

    /**
     * Returns the entry stored index-th, or null when there is none.
     */
    public Object getAt(int index) {
        // An index never stored, including a negative one, gives null.
        Object key = indexMap.get(new Integer(index));
        return key == null ? null : entryMap.get(key);
    }

    public int size() {
        return entryMap.size();
    }
}
