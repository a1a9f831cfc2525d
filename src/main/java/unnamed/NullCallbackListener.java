/*
 * Callback adapter for four interfaces in which every hook is empty except onFatalError, which
 * rethrows, and open, which returns null. The SAX-style entry points forward to the on* hooks, so
 * a subclass can override just those hooks. Not every mapping follows the names: startDocument
 * calls onReset, endDocument calls onFinish, and skippedEntity calls onText.
 */
package unnamed;

import java.io.IOException;

public class NullCallbackListener implements DocumentListener, ResourceOpener, ErrorReporter, XmlHandler {
    public void onAttribute(String namespace, String ncName, String qName, String value) throws WrappedException2 {
    }
    
    public void onCharacters(char[] text, int start, int length) throws WrappedException2 {
    }
    
    public void onDocument(FrameInfo frame) {
    }
    
    public void onElement(String namespace, String localName, String rawName, AttributeList attrs) throws WrappedException2 {
    }
    
    public void onEndElement(String namespace, String localName, String rawName) throws WrappedException2 {
    }
    
    public void onError(XmlParseException exception) throws WrappedException2 {
    }
    
    /**
     * Unlike errors and warnings, which are ignored, a fatal error is rethrown to the caller
     * unchanged.
     */
    public void onFatalError(XmlParseException exception) throws WrappedException2 {
        throw exception;
    }
    
    public void onFinish() throws WrappedException2 {
    }
    
    public void onPrefixStart(String prefix, String uri) throws WrappedException2 {
    }
    
    public void onPrefixEnd(String prefix) throws WrappedException2 {
    }
    
    public void onProcessing(String target, String data) throws WrappedException2 {
    }
    
    public void onReset() throws WrappedException2 {
    }
    
    public void onStart(String suffix, String iri, String id) throws WrappedException2 {
    }
    
    public void onText(String text) throws WrappedException2 {
    }
    
    public void onWarning(XmlParseException exception) throws WrappedException2 {
    }
    
    public void onWhitespace(char[] ws, int start, int length) throws WrappedException2 {
    }
    
    /**
     * Resolves no input and returns null for every base and system ID.
     */
    public XmlInputSource open(String base, String systemId) throws IOException, WrappedException2 {
        return null;
    }
    
    /**
     * The locator reaches subclasses through onDocument.
     */
    public void setDocumentLocator(FrameInfo locator) {
        onDocument(locator);
    }
    
    public void startDocument() throws WrappedException2 {
        onReset();
    }
    
    public void endDocument() throws WrappedException2 {
        onFinish();
    }
    
    public void startPrefixMapping(String prefix, String uri) throws WrappedException2 {
        onPrefixStart(prefix, uri);
    }
    
    public void endPrefixMapping(String prefix) throws WrappedException2 {
        onPrefixEnd(prefix);
    }
    
    /**
     * The uri argument becomes the namespace parameter of onElement.
     */
    public void startElement(String uri, String localName, String qName, AttributeList atts) throws WrappedException2 {
        onElement(uri, localName, qName, atts);
    }
    
    public void endElement(String uri, String localName, String qName) throws WrappedException2 {
        onEndElement(uri, localName, qName);
    }
    
    public void characters(char[] ch, int start, int length) throws WrappedException2 {
        onCharacters(ch, start, length);
    }
    
    public void ignorableWhitespace(char[] ch, int start, int length) throws WrappedException2 {
        onWhitespace(ch, start, length);
    }
    
    public void processingInstruction(String target, String data) throws WrappedException2 {
        onProcessing(target, data);
    }
    
    /**
     * The skipped entity's name is passed on as if it were text content.
     */
    public void skippedEntity(String name) throws WrappedException2 {
        onText(name);
    }
}
