package unnamed;

import java.io.File;

import org.bluray.storage.DataAreaInfo;

/**
 * Manages access to PersistentStorage when running on a Disc or a PC.
 * Files are located by putting together a path below the storage root.
 */

public class PersistentStorage extends PersistentStorageBase {

	protected static PersistentStorage instance = null;

	// Purpose: constructor
	//
	protected PersistentStorage() {
		if (AppMode.getInstance().isPcMode() && System.getProperty("dvb.persistent.root") == null) {
			// The PC-mode root is a fixed Windows path unless dvb.persistent.root names one.
			rootPath = "c:\\bluraydisc";
		} else {
			rootPath = System.getProperty("dvb.persistent.root");
		}

		Log.info(rootPath);
	}

	// Purpose: get the only one new PersistentStorage instance
	//
	public static PersistentStorage getInstance() {
		// Lazy creation with no synchronization, so two threads calling this for the first time
		// could each build an instance.
		if (instance == null) {
			instance = new PersistentStorage();
			instance.orgId = Config2.getInstance().OrgID;
			instance.discId = Config2.getInstance().DiscID;
			instance.appId = Config2.getInstance().AppID;
		}
		return instance;
	}

	public DataAreaInfo getPersistentDataArea() {
		if (AppMode.getInstance().isPcMode()) {
			return new StorageSpaceInfo();
		}

		return storageManager.getPersistentDataAreaInfo();
	}

	public File getFile(String fileName) {
		// Checks the file name before any path is built or any folder is made.
		checkFile(new File(fileName));

		String path = rootPath + File.separator + orgId;

		path = path + File.separator + appId;

		// Splits the disc id into 8-character folder levels and creates each level along the way;
		// a 20-character id gives levels of 8, 8 and 4.
		for (int i = 0; i < discId.length(); i += 8) {
			path = path + File.separator
			    + discId.substring(i, i + 8 > discId.length()?discId.length():i + 8);

			(new File(path)).mkdirs();
		}
		return new File(path, fileName);
	}

	public File createFile(String fileName) {
		File file = getFile(fileName);

		// Creation failures are logged and the file is returned anyway, so callers must not assume
		// it exists.
		if (file.exists() == false) {
			try {
				if (file.getParentFile().exists() == false) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			} catch (Exception e) {
				Log.info("Create File Exception: " + e.toString());
				e.printStackTrace();

			}
		}
		return file;
	}
}
