package unnamed;

/**
 * Each callback may throw XmlParseException to the code that notifies it.
 */
public  interface  ItemListener  {

	/**
	 * Called when an item is added.
	 */
	public abstract void onAdd(Item item)  throws XmlParseException;

	/**
	 * Called when an item is removed.
	 */
	public abstract void onRemove(Item item)  throws XmlParseException;

	  /**
	* Called when an item is updated.
	*/
	public abstract void onUpdate(Item item)  throws XmlParseException;

}
