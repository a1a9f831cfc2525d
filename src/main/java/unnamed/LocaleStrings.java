/*
 * Holds fixed tuning constants, mutable static settings and a two-level string table keyed by
 * index, then by name.
 */
package unnamed;

import java.util.Hashtable;

public class LocaleStrings
{
	public static final int DEFAULT_LIMIT = 10;
	public static final float SMALL_STEP = 0.01f;
	public static final float MEDIUM_STEP = 0.015f;
	public static final float QUARTER_RATIO = 0.25f;
	public static final int TICK_COUNT = 10;
	public static final char SEPARATOR_CHAR = 700;
	public static final char SECOND_SEPARATOR_CHAR = 530;

	public static float fadeStep = 1/10f;
	public static float blendRatio = 0.8f;
	public static int currentIndex = 1;
	
	public static Hashtable cache = new Hashtable();
	public static String lookup(int index, String name)
	{
		// Throws NullPointerException when no table exists for index, and returns null for an
		// unknown name in an existing table.
		return (String) ((Hashtable)cache.get(new Integer(index))).get(name);
	}
}
