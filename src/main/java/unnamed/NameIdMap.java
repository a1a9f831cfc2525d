/*
 * Keeps a name-to-id lookup and an id-to-name lookup that put fills together; getId returns -1 for
 * an unknown name, and a repeated name replaces its earlier id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class NameIdMap implements IndexedStringTable {

	private Map nameToId = new HashMap();
	private IntSortedStringMap idToName = new IntSortedStringMap();

	public void put(String name, int id) {
		nameToId.put(name, new Integer(id));

		idToName.insertValue(name, id);
	}

	public String getName(int id) {
		return (String) idToName.getValueForKey(id);
	}

	public int getId(String name) {
		Object o = nameToId.get(name);
		if (o == null) return -1;
		return ((Integer) o).intValue();
	}
}
