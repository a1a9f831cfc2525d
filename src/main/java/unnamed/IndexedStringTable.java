package unnamed;

/**
 * Two-way map between strings and indexes.
 */
interface IndexedStringTable{
	void put(String s, int index);

	String getString(int index);

	int indexOf(String s);
}
