/*
 * Name-to-id table kept as two parallel arrays filled in insertion order. Lookups in either
 * direction scan linearly and return the first match, so duplicate names or ids are stored but
 * only the earliest is ever found.
 */
package unnamed;

class IdNameTable implements IndexedStringTable {
	protected int initialCapacity = 100;
	protected String[] names;
	protected int[] ids;
	protected int size = 0;

	public IdNameTable() {
		this.names = new String[this.initialCapacity];
		this.ids = new int[this.initialCapacity];
	}

	public IdNameTable(int capacity) {
		this.initialCapacity = capacity;
		this.names = new String[this.initialCapacity];
		this.ids = new int[this.initialCapacity];
	}

	public void put(String name, int id) {
		ensureCapacity(this.size + 1);
		this.names[this.size] = name;
		this.ids[this.size] = id;
		this.size++;
	}

	protected void ensureCapacity(int capacity) {
		int len = this.names.length;
		if (capacity > len) {
			// Growth is to at least size + initialCapacity; for example, with initial capacity 100
			// and 100 entries, adding one more grows both arrays to 200.
			int newCap = Math.max(capacity, this.size + this.initialCapacity);
			String[] newNames = new String[newCap];
			System.arraycopy(this.names, 0, newNames, 0, this.size);
			this.names = newNames;
			int [] newIds= new int[newCap];
			System.arraycopy(this.ids, 0, newIds, 0, this.size);
			this.ids = newIds;
		}
	}

	public String getName(int id) {
		for (int index = 0; index < this.size; ++index) {
			if (this.ids[index] == id) {
				return this.names[index];
			}
		}
		return null;
	}

	public int getId(String name) {

		for (int index = 0; index < this.size; ++index) {
			// equals is called on the stored name, so a null argument never matches. An absent
			// name yields -1, while getName reports an absent id with null.
			if (this.names[index].equals(name)) {
				return this.ids[index];
			}
		}

		return -1;
	}
}
