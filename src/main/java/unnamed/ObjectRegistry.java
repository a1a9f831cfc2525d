package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Singleton map from an id string to its ObjectEntry. The Hashtable locks each single call but not
 * the check-then-put sequences.
 */
public class ObjectRegistry 
{
	private static ObjectRegistry instance;
	private Hashtable objects = new Hashtable();
	
	/**
	 * This returns an instance for the object registry.
	 *
	 * @return the instance
	 */
	public static ObjectRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new ObjectRegistry();
		}
		
		return instance;
	}
	
	private ObjectRegistry()
	{
		
	}
	
	/**
	 * This stores an id and it's object.
	 *
	 * @param o the object
	 * @param id the id
	 */
	public void register(Object o, Identification id)
	{
		// A null or blank id, a duplicate id or a null object is refused with a stack dump instead
		// of an exception, so the first registration of an id wins.
		if (id == null || id.getID().trim().equals("") || objects.containsKey(id.getID()) || o == null)
		{
			Thread.dumpStack();
		}
		else
		{
			objects.put(id.getID(), new ObjectEntry(this, id, o));
		}
	}
	
	/**
	 * This returns the object that has id.
	 * Returns null for an empty or unknown key.
	 *
	 * @param s the id
	 *
	 * @return the object, null if non
	 */
	public Object getObject(String s)
	{
		if (s == null || s.trim().equals(""))
		{
		}
		else if (objects.containsKey(s))
		{
			return ((ObjectEntry)objects.get(s)).object;
		}
		
		return null;
	}
	
	/**
	 * This removes the id and it's object from the registry.
	 *
	 * @param key the id
	 */
	public void unregister(String key)
	{
		// A null key throws a NullPointerException from the Hashtable.
		objects.remove(key);
	}
	
	/**
	 * Method findObject.
	 *
	 * @param groupId the group id
	 *
	 * @return the object in the given group
	 */
	public Object findObject(Identification groupId)
	{
		if (groupId == null)
		{
			return null;
		}
		
		Identification searched = groupId;
		// Returns the first match in Hashtable enumeration order, which is unspecified.
		for (Enumeration enumeration = objects.elements(); enumeration.hasMoreElements();)
		{
			ObjectEntry ioe = (ObjectEntry)enumeration.nextElement();
			if (ioe.identification.equals(searched))
			{
				return ioe.object;
			}
		}
		
		return null;
	}
	
	/**
	 * This returns all objects in a given group.
	 *
	 * @param groupId the group id
	 *
	 * @return the objects in group, never null
	 */
	public ArrayList findObjects(Identification groupId)
	{
		ArrayList result = new ArrayList();
		Identification searched = groupId;
		for (Enumeration enumeration = objects.elements(); enumeration.hasMoreElements();)
		{
			ObjectEntry ioe = (ObjectEntry)enumeration.nextElement();
			if (ioe.identification.equals(searched))
			{
				result.add(ioe.object);
			}
		}
		return result;
	}
	
	/**
	 * This returns the number of stored objects
	 *
	 * @return the count
	 */
	public int count()
	{
		return objects.size();
	}
	
	/**
	 * Method findObjectsById.
	 *
	 * @param id the id
	 *
	 * @return the objects in group, never null
	 */
	public ArrayList findObjectsById(String id)
	{
		// The probe holds only the group, so the result depends on how Identification.equals
		// compares it with stored ids.
		Identification i = new Identification();
		i.addGroup(id);
		
		return findObjects(i);
	}
}
