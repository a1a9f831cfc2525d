package unnamed;

/**
 * Storage for a map from sorted int keys to String values: two parallel arrays of which the
 * first size entries are in use.
 */
abstract class IntSortedArray {

	protected int[] keys;
	protected String[] values;
	protected int size;

	public IntSortedArray() {
		this(10);
	}

	public IntSortedArray(int initialSize) {
		keys = new int[initialSize];
		values = new String[initialSize];
		size = 0;
	}

	/**
	 * Grows both arrays, by half at least, so that they hold minCapacity entries.
	 */
	protected void ensureCapacity(int minCapacity) {
		if (minCapacity <= keys.length) {
			return;
		}
		// Grows by half plus one, so even length 0 grows: 10 gives 16.
		int newCapacity = Math.max(minCapacity, keys.length + (keys.length >> 1) + 1);
		int[] newKeys = new int[newCapacity];
		String[] newValues = new String[newCapacity];
		// Only the first size entries are copied; the rest start as 0 and null.
		System.arraycopy(keys, 0, newKeys, 0, size);
		System.arraycopy(values, 0, newValues, 0, size);
		keys = newKeys;
		values = newValues;
	}

	public int size() {
		return size;
	}
}
