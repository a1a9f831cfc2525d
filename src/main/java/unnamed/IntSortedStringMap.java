package unnamed;

/**
 * An IntSortedStringMap allows look up of a String value from an integer key.
 * The keys are kept sorted so that lookups can use a binary search.
 */
class IntSortedStringMap extends IntSortedArray {

	public IntSortedStringMap() {
		super();
	}

	public IntSortedStringMap(int initialSize) {
		super(initialSize);
	}

	/**
	 * Performs a binary search for the key in the ordered key array.
	 * @param key The key to search for
	 * @return the index of the key if found, otherwise -(insertion point + 1).
	 */
	private int binarySearchKey(int key) {
		int from = 0;
		// Only the first size entries of keys are sorted and in use; the arrays may be longer.
		int to = size - 1;

		while (from <= to) {
			// The unsigned shift halves the sum correctly even if from + to overflows int.
			int mid = (from + to) >>> 1;
			int compareTo = keys[mid];

			if (compareTo < key) {
				from = mid + 1;
			} else if (compareTo > key) {
				to = mid - 1;
			} else {
				return mid; // key found
			}
		}

		// Encodes the insertion point so a miss is always negative; for example, insertion point 2
		// is returned as -3.
		return -(from + 1);  // key not found.
	}


	/**
	 * Stores a value at its sorted location for the key.
	 * Nothing is stored if the key already exists.
	 *
	 * @param value The value to store
	 * @param key The key to store the value under
	 */
	public void insertValue(String value, int key) {
		// Capacity grows before the duplicate check, so an insert of an existing key can still
		// enlarge the arrays.
		ensureCapacity(size + 1);

		int i = binarySearchKey(key);

		// Key already exists so bail right away
		if (i >= 0) {
			return;
		}

		// Moves the keys and values at or after the insertion point up one slot so both arrays
		// stay aligned by index.
		i = -(i + 1);  // After this i is position to insert at
		System.arraycopy(this.keys, i, keys, i + 1, size - i);
		keys[i] = key;

		System.arraycopy(this.values, i, values, i + 1, size - i);
		values[i] = value;

		// update counter
		size += 1;
	}


	/**
	 * Searches for the key value and if found will return the associated value
	 * @param key The key to search for
	 * @return the associated string value, null if not found
	 */
	public String getValueForKey(int key) {

		String value = null;
		int i = binarySearchKey(key);
		if (i >= 0) {
			value = values[i];
		}

		return value;
	}
}
