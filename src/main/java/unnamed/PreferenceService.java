package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes the user's preferences to stores in persistent storage: the settings, the cache and the
 * store of all preferences written through the service. While batching, the writes are collected
 * and done when batching ends.
 */
public class PreferenceService {

	public static final String SETTINGS_STORE = "pref_settings.txt";

	public static final String CACHE_STORE = "pref_cache.txt";

	public static final String ALL_STORE = "pref_all.txt";

	private static PreferenceService instance;

	private boolean batching = false;

	/** Pairs of store name and values, in the order they were written. */
	private final ArrayList pending = new ArrayList();

	private PreferenceService() {
	}

	public static synchronized PreferenceService getStore() {
		if (instance == null) {
			instance = new PreferenceService();
		}
		return instance;
	}

	/**
	 * Ending a batch does the writes collected during it.
	 */
	public static synchronized void setBatching(boolean batching) {
		PreferenceService service = getStore();
		// Same lock as write, so no write can add to pending while it is flushed.
		synchronized (service) {
			service.batching = batching;
			if (!batching) {
				// pending alternates store name and values, so the loop steps by two.
				for (int i = 0; i < service.pending.size(); i += 2) {
					ConfigStore.getStore((String) service.pending.get(i)).putAll((Map) service.pending.get(i + 1));
				}
				service.pending.clear();
			}
		}
	}

	public void writeSettings(Map values) {
		write(SETTINGS_STORE, values);
	}

	public void writeCache(Map values) {
		write(CACHE_STORE, values);
	}

	public void writeAll(Map values) {
		write(ALL_STORE, values);
	}

	/**
	 * A write lands either in the flush of setBatching or after it, never in between.
	 */
	private synchronized void write(String storeName, Map values) {
		if (batching) {
			pending.add(storeName);
			// Copied so that later changes to the caller's map do not alter the queued write.
			pending.add(new HashMap(values));
		} else {
			ConfigStore.getStore(storeName).putAll(values);
		}
	}
}
