/*
 * Serializable holder for an integer code plus string-keyed values; getValue throws
 * NoSuchElementException for a key that was never set, instead of returning null.
 */
package selbeNex.messaging;

import java.io.Serializable;
import java.util.HashMap;
import java.util.NoSuchElementException;

public class MessageData implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	
	private int code;
	/**
	 * Marked transient, so serialization carries only the code, not these values.
	 */
	private transient HashMap values = new HashMap();

	public void setValue(String key, Object value)
	{
		values.put(key, value);
	}
	
	public Object getValue(String key)
	{
		// containsKey is used so that a key stored with a null value returns null rather than
		// throwing.
		if (values.containsKey(key))
			return values.get(key);
		else 
			throw new NoSuchElementException(key);
	}

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}

}
