/*
 * Receives parser callbacks: the document locator, document start and end, element start and end,
 * character runs passed as array slices, ignorable whitespace and processing instructions; every
 * callback except the locator may throw WrappedException2.
 */
package unnamed;

public interface XmlContentHandler
{
    public void setDocumentLocator(FrameInfo locator);

    public void startDocument()
	throws WrappedException2;
    
    public void endDocument()
	throws WrappedException2;

    public void startElement(String name, Attributes attributes)
	throws WrappedException2;

    public void endElement(String name)
	throws WrappedException2;

    public void characters(char chars[], int start, int count)
	throws WrappedException2;

    public void ignorableWhitespace(char chars[], int start, int count)
	throws WrappedException2;

    public void processingInstruction(String target, String data)
	throws WrappedException2;
}
