package unnamed;

import java.util.Map;

/**
 * Two maps kept in step: firstMap from a key to its value and secondMap from the value back to
 * its key. Subclasses choose the map types.
 */
abstract class MapStore {

    protected Map firstMap;
    protected Map secondMap;

    /**
     * Stores the pair in both directions; a key or value stored before loses its old partner.
     */
    public void put(Object key, Object value) {
        Object oldValue = firstMap.remove(key);
        if (oldValue != null) {
            secondMap.remove(oldValue);
        }
        Object oldKey = secondMap.remove(value);
        if (oldKey != null) {
            firstMap.remove(oldKey);
        }
        firstMap.put(key, value);
        secondMap.put(value, key);
    }

    public Object getValue(Object key) {
        return firstMap.get(key);
    }

    public Object getKey(Object value) {
        return secondMap.get(value);
    }
}
