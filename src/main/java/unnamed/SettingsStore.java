/*
 * Writes byte data to a named file, with a replace flag; the write may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface SettingsStore {

	public abstract boolean writeFile(String filename, byte[] data,
			boolean isReplace) throws IOException;

}
