package unnamed;

import java.util.Map;

/**
 * The copy of the user's preferences meant for the studio's network service. No server is
 * contacted for it: the copy is kept in its own store in persistent storage.
 */
public class NetworkSettings {

	/**
	 * Values written under an earlier name are not read once this name changes.
	 */
	public static final String STORE_NAME = "net_prefs.txt";

	public static void write(Map values) {
		ConfigStore.getStore(STORE_NAME).putAll(values);
	}
}
