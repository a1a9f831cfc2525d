package unnamed;

class TextBuffer 
{
	static final TextBuffer EMPTY = new TextBuffer();

	/**
	* Characters in string
	* @uml.property  name="chars"
	*/
	char[] chars;

	/**
	* Position in buffer where text starts
	* @uml.property  name="position"
	*/
	int position;

	/**
	* Number of characters in string
	* @uml.property  name="length"
	*/
	int length;

	/** 
	 * No arguments constructor.
	 */
	public TextBuffer()
	{
		chars = null;
		position = 0;
		length = 0;
	}
    
	/** 
	 * Constructor.
	 */
	public TextBuffer(String s)
	{
		position = 0;
		chars = s.toCharArray();
		length = s.length();
	}
    
	public TextBuffer(char[] c, int pos, int len)
	{
		position = 0;
		chars = new char[len];
		length = len;
		for (int i = 0; i < len; i++)
		{
			// Copies the range, so the new buffer starts at position zero and does not share the
			// source array.
			chars[i] = c[pos + i];
		}
	}
    
	/**
	 * Get string.
	 */
	public String toString()
	{
		// The default constructor leaves chars null, so it prints as an empty string.
		return (chars == null ? "" : new String(chars, position, length));
	}
}
