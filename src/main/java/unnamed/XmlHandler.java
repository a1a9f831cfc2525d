package unnamed;

/**
 * Handler that receives the logical components of an XML document, such as
 * elements and processing instructions, while it is parsed.
 */
public interface XmlHandler {



    /**
     * Methods:
     */

    /**
     * Receive an object for locating the origin of document events.
     *
     * @param locator A locator for all document events.
     */
    public void setDocumentLocator(
        FrameInfo locator);


    /**
     * Receive notification of the beginning of a document.
     */
    public void startDocument()
        throws WrappedException2;


    /**
     * Receive notification of the end of a document.
     */
    public void endDocument()
        throws WrappedException2;


    /**
     * Begin the scope of a prefix-URI Namespace mapping.
     *
     * @param prefix The Namespace prefix being declared.
     * @param uri The Namespace URI the prefix is mapped to.
     */
    public void startPrefixMapping(
        String prefix,
        String uri)
        throws WrappedException2;


    /**
     * End the scope of a prefix-URI mapping.
     *
     * @param prefix The prefix that was being mapping.
     */
    public void endPrefixMapping(
        String prefix)
        throws WrappedException2;


    /**
     * Receive notification of the beginning of an element.
     *
     * @param uri
     * @param localName
     * @param qName
     * @param atts
     */
    public void startElement(
        String uri,
        String localName,
        String qName,
        AttributeList atts)
        throws WrappedException2;


    /**
     * Receive notification of the end of an element.
     *
     * @param uri
     * @param localName
     * @param qName
     */
    public void endElement(
        String uri,
        String localName,
        String qName)
        throws WrappedException2;


    /**
     * Receive notification of character data.
     *
     * @param ch
     * @param start
     * @param length
     */
    public void characters(
        char[] ch,
        int start,
        int length)
        throws WrappedException2;


    /**
     * Receive notification of ignorable whitespace in element content.
     *
     * @param ch
     * @param start
     * @param length
     */
    public void ignorableWhitespace(
        char[] ch,
        int start,
        int length)
        throws WrappedException2;


    /**
     * Receive notification of a processing instruction.
     *
     * @param target
     * @param data
     */
    public void processingInstruction(
        String target,
        String data)
        throws WrappedException2;


    /**
     * Receive notification of a skipped entity.
     *
     * @param name
     */
    public void skippedEntity(
        String name)
        throws WrappedException2;
}
