/*
 * Map store whose two maps both start as empty HashMaps.
 */
package unnamed;

import java.util.HashMap;

class CacheHolder extends MapStore {

    public CacheHolder() {
        this.firstMap = new HashMap();
        this.secondMap = new HashMap();
    }
}
