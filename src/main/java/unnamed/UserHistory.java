package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value pairs kept in memory, such as the choices a user made during a session.
 */
public class UserHistory {

	/**
	 * Not synchronized; HashMap also accepts a null key and null values.
	 */
	protected HashMap values = new HashMap();

	/**
	 * The value as text, or null for an unknown key.
	 */
	public String getValue(String key) {
		Object value = values.get(key);
		// Values from putAll need not be Strings; toString renders them.
		return (value != null) ? value.toString() : null;
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Adds every pair of the map, replacing the values of keys already present.
	 */
	public void putAll(Map map) {
		values.putAll(map);
	}
}
