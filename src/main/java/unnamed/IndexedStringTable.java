/*
 * Declares a two-way lookup between strings and integer indexes, filled by put.
 */
package unnamed;

interface IndexedStringTable{
	void put(String s, int index);

	String getName(int index);

	int getId(String s);
}
