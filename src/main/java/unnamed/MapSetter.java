/*
 * Puts string pairs into a wrapped map.
 */
package unnamed;

import java.util.Map;

class MapSetter {
    private Map map;

    public MapSetter(Map map) {
        this.map = map;
    }

    /**
     * index is unused; entry[0] becomes the key and entry[1] the value.
     */
    public void put(int index, String[] entry) {
        map.put(entry[0], entry[1]);
    }
}
