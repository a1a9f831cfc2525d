package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.bluray.storage.StorageManager;

/**
 * Files below a storage root, shared by the persistent storage and the binding unit data area.
 * Application files sit in root/orgId/appId; disc-scoped files sit one level further down, in
 * the disc id's folders.
 */
public abstract class PersistentStorageBase {

	protected String rootPath;

	protected String orgId;

	protected String discId;

	protected String appId;

	/**
	 * The platform's storage manager; only a player has one, on the PC it stays null and the data
	 * areas are simulated.
	 */
	protected StorageManager storageManager;

	protected PersistentStorageBase() {
		if (!AppMode.getInstance().isPcMode()) {
			// On the PC this stays null.
			storageManager = StorageManager.getInstance();
		}
	}

	/**
	 * The folder of application files, or with discScoped the folder of the disc's files. The
	 * disc id is split into 8-character levels, as PersistentStorage.getFile does.
	 */
	protected String getFolderPath(boolean discScoped) {
		String path = rootPath + File.separator + orgId + File.separator + appId;
		if (discScoped) {
			// Example: a 20-character disc id adds levels of 8, 8 and 4 characters. An empty id
			// adds none, so the disc folder equals the application folder.
			for (int i = 0; i < discId.length(); i += 8) {
				path = path + File.separator
				    + discId.substring(i, i + 8 > discId.length()?discId.length():i + 8);
			}
		}
		return path;
	}

	/**
	 * Checks a file name given by a caller: it must stay below the storage folder, so an absolute
	 * name or one with a ".." part throws IllegalArgumentException.
	 */
	public void checkFile(File file) {
		// The startsWith test catches a leading separator that isAbsolute does not count, as with
		// "\x" without a drive on Windows.
		if (file.isAbsolute() || file.getPath().startsWith(File.separator)) {
			throw new IllegalArgumentException("Absolute storage file name: " + file.getPath());
		}
		// Every level is walked, so ".." anywhere is refused, as in "a/../../b". A single "." is
		// allowed.
		for (File part = file; part != null; part = part.getParentFile()) {
			if ("..".equals(part.getName())) {
				throw new IllegalArgumentException("Storage file name leaves its folder: " + file.getPath());
			}
		}
	}

	/**
	 * The full path of a storage file. The storage folder is created when missing, so the file
	 * can be written at once; folders inside the file name are not.
	 */
	public String resolvePath(String fileName, boolean discScoped) {
		checkFile(new File(fileName));
		File folder = new File(getFolderPath(discScoped));
		if (!folder.exists()) {
			// Only the storage folder is made here; folders inside fileName are left to
			// getOutputFile.
			folder.mkdirs();
		}
		return new File(folder, fileName).getPath();
	}

	/**
	 * The storage file; an empty name gives the storage folder itself.
	 */
	public File getFile(String fileName, boolean discScoped) {
		return new File(resolvePath(fileName, discScoped));
	}

	/**
	 * The storage file to write: unlike getFile, the folders named inside the file name are
	 * created too.
	 */
	public File getOutputFile(String fileName, boolean discScoped) {
		File file = getFile(fileName, discScoped);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * The disc's file when it exists, else the application's file of that name when that one
	 * exists, else the disc's file (not yet written).
	 */
	public File findFile(String fileName) {
		// The disc file is checked first, so it hides an application file of the same name.
		File file = getFile(fileName, true);
		if (!file.exists()) {
			File appFile = getFile(fileName, false);
			if (appFile.exists()) {
				return appFile;
			}
		}
		return file;
	}

	/**
	 * The text of a storage file (UTF-8, lines joined with "\n"); an empty string when the file is
	 * missing or cannot be read.
	 */
	public String readText(String fileName, boolean discScoped) {
		File file = getFile(fileName, discScoped);
		// Missing and unreadable files both give "", the same as an empty file.
		if (!file.exists()) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line = br.readLine();
			while (line != null) {
				// The separator goes between lines only, so a final line break is lost; readLine
				// also turns "\r\n" endings into "\n".
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(line);
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			Log.error("Read storage file " + file.getPath() + ": " + e.toString());
			return "";
		}
		return sb.toString();
	}
}
