package unnamed;

import java.util.List;

/**
 * A container for a set of MenuItems.
 */
public interface SkinSet
{
	/**
	 * Adds one MenuItem to this set.
	 */
	public void addItem(MenuItem item);
	
	public List getItems();
	
	/**
	 * Looks up a MenuItem in this set by its id.
	 */
	public MenuItem findItem(String id);
}
