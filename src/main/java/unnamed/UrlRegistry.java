package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry is a table of file URLs. it also stores table of clips primary
 * and secondary
 */
public class UrlRegistry {

	/**
	 * Constant indicating a clip in the registry to have a primary URL
	 * type.
	 */
	public static final int KIND_PRIMARY = 0;

	/**
	 * Constant indicating a clip in the registry to have a secondary URL
	 * type.
	 */
	public static final int KIND_SECONDARY = 1;

	/**
	 * Parent holder for clips to be created by this registry.
	 */
	private ResourceOpener owner;

	/**
	 * Storage area for clips to be grouped by types.
	 */
	private Map[] clipTables = new HashMap[] { new HashMap(), new HashMap() };

	/**
	 * Storage area for lookup by strings. The tables are an attempt to
	 * avoid large number of clips being make when they repeat.
	 */
	private Map lookups = new HashMap();

	/**
	 * Empty constructor used as short hand for the constructor
	 * that accepts a single owner holder.
	 */
	public UrlRegistry() {
		this(null);
	}

	/**
	 * Constructor used to instantiate the registry with the specified parameter.
	 * The paramter may be <code>null</code>.
	 */
	public UrlRegistry(ResourceOpener owner) {
		setParent(owner);
	}

	public void setParent(ResourceOpener parent) {
		owner = parent;
	}

	static ResourceOpener parentOf(UrlRegistry reg) {
		return reg.owner;
	}
	
	public ResourceOpener getParent() {
		return owner;
	}

	/**
	 * Adds a clip for the url unless one already exists.
	 * 
	 * @param file_url the key of the clip in the table
	 * @param kind the kind of the clip, determine the clip portion to look at.
	 * @return true if the url was added otherwise false if it exists
	 */
	public boolean addEntry(String file_url, String clip_url, int kind) {
		// The kind indexes clipTables directly, so only KIND_PRIMARY or KIND_SECONDARY are valid;
		// any other value throws ArrayIndexOutOfBoundsException.
		Map table = clipTables[kind];
		CharSource clip = (CharSource) table.get(file_url);
		// The first clip added for a url wins; later calls leave it in place and report false.
		if ( clip != null ) return false;
		EntityReference urlClip = new EntityReference(this, clip_url);
		table.put(file_url, urlClip);
		return true;
	}
	
	public boolean addResolved(CharSource parent, String file_url, String clip_url, String file_ref, int kind) throws MalformedURLException {
		Map table = clipTables[kind];
		CharSource clip = (CharSource) table.get(file_url);
		if ( clip != null ) return false;

		// Resolving happens before anything is stored, so a MalformedURLException leaves the table
		// and lookups unchanged.
		String clip_path = resolveUrl(parent.getPath(), file_ref);
		EntityReference urlClip = new EntityReference(this, clip_url, clip_path);
		table.put(file_url, urlClip);
		// An empty or null clip url is not used as a lookup key, so only the resolved path can
		// find this entry by string.
		if( clip_url != null && clip_url.length() > 0) lookups.put(clip_url, urlClip);
		lookups.put(clip_path, urlClip);
		return true;
	}
	
	public boolean addSourced(CharSource parent, String file_url, String clip_url, String file_ref, String file_ref_tag, int kind) throws MalformedURLException {
		Map table = clipTables[kind];
		CharSource clip = (CharSource) table.get(file_url);
		if ( clip != null) return false;
		
		// Unlike addResolved, this entry is not put into lookups, so resolve will not return it
		// and may create a second entry for the same file.
		clip = new EntityReference(this, clip_url, file_ref, file_ref_tag);
		table.put(file_url, clip);
		return true;
	}
	/**
	 * Both kind tables and the string lookups are emptied together so no lookup can outlive its
	 * table entry.
	 */
	public void clear() {
		clipTables[KIND_PRIMARY].clear();
		clipTables[KIND_SECONDARY].clear();
		lookups.clear();
	}
	
	/**
	 * Interface for getting a clip from the table. If the clip is not
	 * in the table <code>null</code> will be returned.
	 * 
	 * @param url the url string to be used to locate the clip.
	 * @param kind the kind of the clip, determine the clip portion to look at.
	 */
	public CharSource getEntry ( String url, int kind ) {
		Map table = clipTables[kind];
		return (CharSource) table.get(url);
	}

	/**
	 * Lookup order is resolved url first, then name; a new entry is made only when both miss, and
	 * it is stored under both keys so a repeat call returns the same object.
	 */
	public CharSource resolve(CharSource parent, String name, String ref) throws MalformedURLException {
		CharSource clip = null;
		String full_url = resolveUrl(parent.getPath(), ref);
		clip = (CharSource) lookups.get(full_url);
		if( clip != null ) return clip;
		
		if( name != null && name.length() > 0) {
			clip = (CharSource) lookups.get(name);
			if( clip != null ) return clip;
		}
		EntityReference urlClip = new EntityReference(this, name, full_url);
		if( name != null && name.length() > 0) lookups.put(name, urlClip);
		lookups.put(full_url, urlClip);
		return urlClip;
	}

	public static String resolveUrl(String parent, String ref) throws MalformedURLException {
		URL url = null;
		// A relative ref needs a parent; with a null parent the ref must be an absolute URL or
		// MalformedURLException is thrown.
		if( parent != null ) url = new URL(new URL(parent), ref);
		else url = new URL(ref);
		return url.toString();
	}
}
