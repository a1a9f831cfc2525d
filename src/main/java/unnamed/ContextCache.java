/*
 * Lazily created shared cache mapping a key built from this cache, an ItemStack and an
 * Identification to a Placeholder.
 */
package unnamed;

import java.util.Hashtable;

public class ContextCache {
	
	
	private static ContextCache instance = null;
	
	private Hashtable entries;

	public static ContextCache getInstance() {
		if (instance==null) {
			instance = new ContextCache();
		}
		return instance;
	}
	
	private ContextCache() {
		entries = new Hashtable();
	}
	
	
	/**
	 * Only replaces the shared instance; this object's entries stay, so callers still holding it
	 * keep seeing them.
	 */
	public void Reset() {
		instance = new ContextCache();
	}
	
	public void store(Identification id, ItemStack stack, Placeholder ch) {
		CacheKey oid = new CacheKey(this, stack, id);
		entries.put(oid, ch);
	}
	
	
	public Placeholder fetch(Identification id, ItemStack stack) {
		return (Placeholder)entries.get(new CacheKey(this, stack, id));
	}
}
