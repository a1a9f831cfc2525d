/*
 * Wraps a raw Hashtable; put rejects null keys or values, and getTable returns the live table.
 */
package unnamed;

import java.util.Hashtable;

public class HashContainer {
	private Hashtable table;
	
	public HashContainer() {
		table = new Hashtable();
	}
	
	public void put(Object key, Object value) {
		table.put(key, value);
	}
	
	public Hashtable getTable() {
		return table;
	}
}
