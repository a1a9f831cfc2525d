/*
 * A static map shared by the program. getValue returns null for a missing key, and putValue
 * replaces any earlier value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SharedValueStore
{
private static Map values = new HashMap();

private SharedValueStore()
{
}

public static Object getValue(String key)
{
    return values.get(key);
}

public static void putValue(String key, Object value)
{
    values.put(key, value);
}
}
