package unnamed;

/**
 * Key of a ContextCache entry: the cache it belongs to, the menu stack at the time and the
 * identification of the saved object.
 */
public class CacheKey {

	/**
	 * Compared by reference, so keys of two different caches never match, even with equal stacks
	 * and ids.
	 */
	private final ContextCache owner;

	private final ItemStack stack;

	private final Identification id;

	public CacheKey(ContextCache owner, ItemStack stack, Identification id) {
		this.owner = owner;
		this.stack = stack;
		this.id = id;
	}

	/**
	 * Keys match when they belong to the same cache and their stacks and identifications are
	 * equal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CacheKey)) {
			return false;
		}
		CacheKey other = (CacheKey) obj;
		if (owner != other.owner) {
			return false;
		}
		if (stack == null ? other.stack != null : !stack.equals(other.stack)) {
			return false;
		}
		// A null id matches only another null id.
		if (id == null || other.id == null) {
			return id == other.id;
		}
		return id.equals(other.id);
	}

	/**
	 * Identification keeps the identity hash, so the hash is built from the id string instead.
	 */
	public int hashCode() {
		// The owner is left out of the hash; equals still tells keys of different caches apart.
		int hash = (stack == null) ? 0 : stack.hashCode();
		if (id != null && id.getID() != null) {
			hash = 31 * hash + id.getID().hashCode();
		}
		return hash;
	}
}
