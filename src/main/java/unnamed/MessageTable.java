package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Message texts by numeric id, filled line by line by MapEntryWriter.
 */
class MessageTable {
	private static final Map table = new HashMap();

	public static Map getTable() {
		return table;
	}
}
