package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A named key=value store kept in a file of the application's persistent storage (the file is
 * named like the store, e.g. "u_h_f.txt"). Every change is written to the file at once; a
 * missing file is an empty store.
 */
public class ConfigStore extends UserHistory implements ResultCallback {

	private static final String DIVIDER = "=";

	/**
	 * Shared by all threads; only the static synchronized methods touch it, so the class lock
	 * guards it.
	 */
	private static HashMap stores = new HashMap();

	private final String name;

	protected ConfigStore(String name) {
		this.name = name;
	}

	/**
	 * The store already opened under this name, or null.
	 */
	public static synchronized ConfigStore lookup(String name) {
		return (ConfigStore) stores.get(name);
	}

	/**
	 * The store opened under this name; it is read from its file the first time.
	 */
	public static synchronized ConfigStore getStore(String name) {
		ConfigStore store = lookup(name);
		if (store == null) {
			store = load(name);
		}
		return store;
	}

	/**
	 * Reads the store's file again; values in the file replace those in memory, keys missing from
	 * the file keep their values.
	 */
	public static synchronized ConfigStore load(String name) {
		ConfigStore store = lookup(name);
		if (store == null) {
			store = new ConfigStore(name);
			// Registered before the file is read, so a read that fails still leaves an empty store
			// in the map, and getStore then returns it without reading again.
			stores.put(name, store);
		}
		try {
			File file = PersistentStorage.getInstance().getFile(name, false);
			FileIo.loadConfig(file.getPath(), store, DIVIDER, false);
		} catch (Exception e) {
			Log.error("Could not read config store " + name + ": " + e.toString());
		}
		return store;
	}

	/**
	 * One line of the file; a line without a value is skipped.
	 */
	public void setEntry(int index, String[] entry) {
		// A key with no divider gives a one-element entry and is skipped; elements past the second
		// are ignored.
		if (entry != null && entry.length >= 2) {
			values.put(entry[0], entry[1]);
		}
	}

	/**
	 * Writes every pair to the store's file, replacing its contents.
	 */
	public synchronized void save() {
		try {
			FileIo.writeRegistry(name, values, DIVIDER);
		} catch (Exception e) {
			Log.error("Could not save config store " + name + ": " + e.toString());
		}
	}

	public synchronized void setValue(String key, String value) {
		super.setValue(key, value);
		// Each change rewrites the whole file; a failed write is only logged and the new value
		// stays in memory.
		save();
	}

	/**
	 * Adds the pairs (keys already present get the new values) and writes the file.
	 */
	public synchronized void putAll(Map map) {
		super.putAll(map);
		save();
	}
}
