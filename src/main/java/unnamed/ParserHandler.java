package unnamed;

/**
 * Gets notified of lexical events by the parser.
 * 
 */
public interface ParserHandler 
{

	/**
	 * This is called when an opening tag has been scanned and will be parsed.
	 * @param name Name of the element represented by the tag,
	 * @param qualifiedName Value of the qualifiedName attribute, if existing,
	 * @param attributes Attributes that are defined within the tag.
	 * @throws ParserException  
	 */
	public void startElement(String name, String qualifiedName, String attributes) throws ParserException;

	/**
	 * Called to signal an end-of-document event.
	 * @throws ParserException
	 */
	public void endDocument() throws ParserException;
	
	/**
	 * Called when an entity begins
	 * @param name Name of the entity that begins
	 * @throws ParserException  
	 */
	public void startEntity(String name) throws ParserException;

	/**
	 * Called when an entity ends
	 * @param name Name of the entity that ends
	 * @throws ParserException  
	 */
	public void endEntity(String name) throws ParserException;

	/**
	 * Called when a CDATA section begins
	 * @throws ParserException  
	 */
	public void startCdata() throws ParserException;

	/**
	 * Called when a CDATA section ends
	 * @throws ParserException  
	 */
	public void endCdata() throws ParserException;

	/**
	 * Character data
	 * @param data A String containing the data that was scanned
	 * @param start Start index
	 * @param len Length of data
	 * @throws ParserException 
	 */
	public void characters(char[] data, int start, int len) throws ParserException;

}
