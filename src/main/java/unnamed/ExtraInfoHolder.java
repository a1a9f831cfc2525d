/*
 * Contract for objects that expose an Identification and a HashMap of extra info.
 */
package unnamed;

import java.util.HashMap;

public abstract interface ExtraInfoHolder
{
  public abstract Identification getIdentification();
  
  public abstract HashMap getExtraInfo();
}
