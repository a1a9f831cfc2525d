/*
 * Holds shared static settings and counters plus one lazily created instance that wraps a
 * string-keyed property map, seeded with CurrentMenu set to -1.
 */
package unnamed;

import java.util.HashMap;

public class AppState
{
  public static volatile boolean enabled = false;
  public static int counterA = 0;
  public static int counterB = 0;
  public static final int BLOCK_SIZE_SMALL = 4096;
  public static final int BLOCK_SIZE_LARGE = 65536;
  public static final int FLAG_ONE = 1;
  public static final int FLAG_SIXTEEN = 16;
  public static final int FLAG_256 = 256;
  public static final long TIMEOUT_MS = 10000L;
  public static boolean active = true;
  /**
   * Static, yet created in the private constructor, so it exists only once getInstance has run.
   */
  private static HashMap properties = null;
  private static AppState instance = null;
  public static float scale = 1.0F;
  
  public static AppState getInstance()
  {
    if (instance == null) {
      instance = new AppState();
    }
    return instance;
  }
  
  private AppState()
  {
    properties = new HashMap();
    properties.put("CurrentMenu", new Integer(-1));
  }
  
  public int getCurrentMenu()
  {
    // Throws ClassCastException if setProperty has stored a non-Integer under CurrentMenu.
    return ((Integer)properties.get("CurrentMenu")).intValue();
  }
  
  public Object getProperty(String name)
  {
    return properties.get(name);
  }
  
  public void setCurrentMenu(int currentMenu)
  {
    properties.put("CurrentMenu", new Integer(currentMenu));
  }
  
  /**
   * Returns false and leaves the map unchanged for a null name or value; otherwise the value
   * replaces any earlier one under that name.
   */
  public boolean setProperty(String name, Object Value)
  {
    boolean res = true;
    try
    {
      if ((Value == null) || (name == null))
      {
        res = false;
      }
      else
      {
        if (properties.containsKey(name)) {
          properties.remove(name);
        }
        properties.put(name, Value);
        res = true;
      }
    }
    catch (Exception localException)
    {
      res = false;
    }
    return res;
  }
}
