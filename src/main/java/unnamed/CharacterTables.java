/*
 * Keeps two static maps keyed by boxed Character: one maps a character to a name and the other to
 * an Integer index. A second put for the same character replaces the first.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for character data.
 */
public final class CharacterTables {

	private static Map nameByChar = new HashMap();
	private static Map indexByChar = new HashMap();

	private CharacterTables() {
	}

	public static void putName( char c, String name ) {
		nameByChar.put( new Character( c ), name );
	}

	/**
	 * @return The nameByChar.
	 */
	protected static Map getNameByChar() {
		return nameByChar;
	}

	/**
	 * @return The indexByChar.
	 */
	public static Map getIndexByChar() {
		return indexByChar;
	}

	public static void putIndex( char c, int index ) {
		indexByChar.put( new Character( c ), new Integer( index ) );
	}
}
