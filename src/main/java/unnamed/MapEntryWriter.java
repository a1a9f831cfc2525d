/*
 * Stores each row in MessageTable: parts[0] parsed as an Integer key, parts[1] as value.
 */
package unnamed;

class MapEntryWriter implements ResultCallback {

	private MapEntryWriter() {
	}

	public void setEntry(int cnum, String[] parts) {
		MessageTable.getTable().put(new Integer(parts[0]),parts[1]);
	}

	MapEntryWriter(MapEntryWriter other) {
		this();
	}
	
}
