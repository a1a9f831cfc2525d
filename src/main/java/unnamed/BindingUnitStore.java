package unnamed;

import org.bluray.storage.DataAreaInfo;

/**
 * Singleton storage rooted at the binding-unit directory. In emulation it uses a fixed local path
 * unless the system property is set.
 */
public class BindingUnitStore extends PersistentStorageBase {
    protected static BindingUnitStore instance = null;

    protected BindingUnitStore() {
	if (AppMode.getInstance().isEmulator() && System.getProperty("bluray.bindingunit.root") == null)
	    rootPath = "c:\\bluraydisc\\buda";
	else
	    rootPath = System.getProperty("bluray.bindingunit.root");
    }

    /**
     * The IDs are copied from Config2 only on first creation; later changes to the config are not
     * picked up. This lazy creation is not synchronized.
     */
    public static BindingUnitStore getInstance() {
	if (instance == null) {
	    instance = new BindingUnitStore();
	    instance.orgId = Config2.getInstance().OrgID;
	    instance.discId = Config2.getInstance().DiscID;
	    instance.appId = Config2.getInstance().AppID;
	}
	return instance;
    }

    public DataAreaInfo getDataAreaInfo() {
	if (AppMode.getInstance().isEmulator())
	    return new StorageSpaceInfo();
	return storageManager.getBindingunitDataAreaInfo();
    }

    /**
     * The binding unit data area has no application level: root/orgId, and for the disc's files
     * root/orgId/discId.
     */
    protected String getFolderPath(boolean discScoped) {
	String path = rootPath + java.io.File.separator + orgId;
	if (discScoped)
	    path = path + java.io.File.separator + discId;
	return path;
    }

    /**
     * Always enabled in emulation. A level of "-1" or "0" disables local storage; if the property
     * is missing, level.equals throws a NullPointerException.
     */
    public static boolean isLocalStorageEnabled() {
	if (AppMode.getInstance().isEmulator())
	    return true;
	String level = System.getProperty("bluray.localstorage.level");
	Log.print("Binding unit level is:" + level);
	if ("-1".equals(level))
	    return false;
	if (level.equals("0"))
	    return false;
	return true;
    }
}
