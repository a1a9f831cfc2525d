/*
 * Parses one XML document per parse call and passes its events to a NullCallbackListener through
 * an inner Adapter. Each call builds a fresh SAX reader, resets locator and position, and lets the
 * Adapter act as content, DTD, entity and error handler. Before each event the Adapter copies the
 * SAX locator's place into position, the same object the handler received in setDocumentLocator. A
 * WrappedException2 thrown by the handler is wrapped in HandlerException to cross the SAX parser,
 * then unwrapped in parse and rethrown unchanged. SAX parse errors become XmlParseException
 * carrying their line, column and ids.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Reads an XML document with the platform's SAX parser and reports it to a NullCallbackListener.
 *
 * Names are not split by namespace: the uri is "" and an element or attribute name is reported as
 * both local and qualified name. Names are interned, so a handler may compare them with ==.
 * External entities and DTDs are opened through the handler; one it does not open is read as
 * empty, so nothing outside the document is fetched.
 */
public class XmlParser {

    /**
     * Where the parser is in the document, updated before each event is reported.
     */
    public static class Position implements FrameInfo {
        /**
         * These stay -1 until the parser supplies a locator and track copies its values in.
         */
        public int line = -1;
        public int column = -1;
        String publicId;
        String systemId;

        public int getLineNumber() {
            return line;
        }

        public int getColumnNumber() {
            return column;
        }

        /**
         * The FrameInfo slots are reused: the method name carries the system id and the class name
         * the public id, the same mapping toParseException uses, so both kinds of FrameInfo read
         * alike.
         */
        public String getMethodName() {
            return systemId;
        }

        public String getClassName() {
            return publicId;
        }
    }

    /**
     * Replaced by a new Position at the start of every parse, so a handler must take the object it
     * gets in setDocumentLocator rather than one kept from an earlier parse.
     */
    public Position position = new Position();

    /**
     * A default listener, so parse can run before setHandler has been called.
     */
    private NullCallbackListener handler = new NullCallbackListener();
    /**
     * Null until setDocumentLocator; while it is null, track leaves position at -1.
     */
    private Locator locator;

    public XmlParser() {
    }

    public void setHandler(NullCallbackListener handler) {
        this.handler = handler;
    }

    /**
     * Parses the document, reporting it to the handler. The source's streams are not closed.
     *
     * @throws XmlParseException if the document is not well formed and the handler lets it pass
     * @throws WrappedException2 what a handler callback threw, or a parser set-up failure
     * @throws IOException if the document cannot be read
     */
    public void parse(XmlInputSource source) throws WrappedException2, IOException {
        XMLReader reader;
        try {
            // A new factory and reader on every call. With namespace awareness off, a prefixed
            // name such as "a:b" arrives whole in qName, which the Adapter then reports as both
            // local and qualified name.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            SAXParser saxParser = factory.newSAXParser();
            reader = saxParser.getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new WrappedException2(e);
        } catch (SAXException e) {
            throw new WrappedException2(e);
        }

        // Cleared so that track cannot read a locator left over from a previous parse before this
        // parser supplies its own.
        locator = null;
        position = new Position();
        try {
            Adapter adapter = new Adapter();
            reader.setContentHandler(adapter);
            reader.setDTDHandler(adapter);
            reader.setEntityResolver(adapter);
            reader.setErrorHandler(adapter);
            reader.parse(toInputSource(source));
        } catch (HandlerException e) {
            throw e.exception;
        } catch (SAXParseException e) {
            throw toParseException(e);
        } catch (SAXException e) {
            // Any other SAX failure keeps the SAX exception as its cause.
            throw new WrappedException2(e.getMessage(), e);
        }
    }

    /**
     * All four fields are copied. A null encoding lets the parser detect it, and a null system id
     * is allowed for a stream that has no location.
     */
    private static InputSource toInputSource(XmlInputSource source) {
        InputSource in = new InputSource();
        in.setByteStream(source.getByteStream());
        in.setCharacterStream(source.getCharacterStream());
        in.setEncoding(source.getEncoding());
        in.setSystemId(source.getSystemId());
        return in;
    }

    private static XmlParseException toParseException(SAXParseException e) {
        // Public id goes into the class name and system id into the method name, matching
        // Position, so XmlParseException reports the SAX line and column.
        StackFrameInfo frame = new StackFrameInfo();
        frame.setClassName(e.getPublicId());
        frame.setMethodName(e.getSystemId());
        frame.setLineNumber(e.getLineNumber());
        frame.setColumnNumber(e.getColumnNumber());
        return new XmlParseException(e.getMessage(), frame);
    }

    /** Copies the SAX parser's place into position. */
    private void track() {
        // A parser that gives no locator leaves position unchanged, at -1 or at the last place
        // recorded.
        if (locator != null) {
            position.line = locator.getLineNumber();
            position.column = locator.getColumnNumber();
            position.publicId = locator.getPublicId();
            position.systemId = locator.getSystemId();
        }
    }

    /** Carries a handler's exception through the SAX parser. */
    private static class HandlerException extends SAXException {
        /**
         * The handler's original exception, which parse rethrows so callers see the same object
         * the handler threw.
         */
        final WrappedException2 exception;

        HandlerException(WrappedException2 exception) {
            // The message is copied so that anything reporting the SAXException shows the
            // handler's text.
            super(exception.getMessage());
            this.exception = exception;
        }
    }

    /** The attributes of one element, copied because SAX reuses its object. */
    private static class Attrs implements AttributeList {
        private final String[] names;
        private final String[] types;
        private final String[] values;

        /**
         * Names are interned, while types and values are not. An element with no attributes gives
         * arrays of length 0, so every lookup then returns -1 or null.
         */
        Attrs(Attributes atts) {
            int n = atts.getLength();
            names = new String[n];
            types = new String[n];
            values = new String[n];
            for (int i = 0; i < n; i++) {
                names[i] = atts.getQName(i).intern();
                types[i] = atts.getType(i);
                values[i] = atts.getValue(i);
            }
        }

        public int getLength() {
            return names.length;
        }

        public String uriAt(int i) {
            // Every attribute has uri ""; an index outside the attributes gives null, as the other
            // accessors do.
            return (i >= 0 && i < names.length) ? "" : null;
        }

        public String localNameAt(int i) {
            return qualifiedNameAt(i);
        }

        public String qualifiedNameAt(int i) {
            return (i >= 0 && i < names.length) ? names[i] : null;
        }

        public String typeAt(int i) {
            return (i >= 0 && i < names.length) ? types[i] : null;
        }

        public String valueAt(int i) {
            return (i >= 0 && i < names.length) ? values[i] : null;
        }

        /**
         * Because all uris are "", a non-empty uri never matches. A null or "" uri falls through
         * to a qualified-name search, so indexOf("", "id") finds an attribute named "id".
         */
        public int indexOf(String uri, String localName) {
            if (uri != null && uri.length() != 0) {
                return -1;
            }
            return indexOfQName(localName);
        }

        public int indexOfQName(String qName) {
            for (int i = 0; i < names.length; i++) {
                // equals rather than ==, so a lookup key that was not interned still matches.
                if (names[i].equals(qName)) {
                    return i;
                }
            }
            return -1;
        }

        public String typeOf(String uri, String localName) {
            // An unknown name gives index -1, which typeAt turns into null instead of throwing.
            return typeAt(indexOf(uri, localName));
        }

        public String typeOfQName(String qName) {
            return typeAt(indexOfQName(qName));
        }

        public String valueOf(String uri, String localName) {
            return valueAt(indexOf(uri, localName));
        }

        public String getValue(String qName) {
            return valueAt(indexOfQName(qName));
        }
    }

    /** Passes the SAX parser's events on to the handler. */
    private class Adapter implements ContentHandler, DTDHandler, EntityResolver, ErrorHandler {

        public void setDocumentLocator(Locator saxLocator) {
            // The locator is stored before track runs, so position already holds the start place
            // when the handler receives it. The handler gets position, not the SAX locator, and
            // position is updated in place before each later event.
            locator = saxLocator;
            track();
            handler.setDocumentLocator(position);
        }

        public void startDocument() throws SAXException {
            track();
            try {
                handler.startDocument();
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void endDocument() throws SAXException {
            track();
            try {
                handler.endDocument();
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            track();
            try {
                handler.startPrefixMapping(prefix, uri);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void endPrefixMapping(String prefix) throws SAXException {
            track();
            try {
                handler.endPrefixMapping(prefix);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            track();
            // The SAX localName is ignored because it may be empty when namespace processing is
            // off; qName always carries the name.
            String name = qName.intern();
            try {
                // A fresh Attrs is built for each element, so the handler may keep it after this
                // call returns.
                handler.startElement("", name, name, new Attrs(atts));
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            track();
            String name = qName.intern();
            try {
                handler.endElement("", name, name);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            track();
            try {
                handler.characters(ch, start, length);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            track();
            try {
                handler.ignorableWhitespace(ch, start, length);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void processingInstruction(String target, String data) throws SAXException {
            track();
            try {
                handler.processingInstruction(target, data);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void skippedEntity(String name) throws SAXException {
            track();
            try {
                handler.skippedEntity(name);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void notationDecl(String name, String publicId, String systemId) throws SAXException {
            track();
            try {
                // DTD notation declarations reach the handler as onStart(name, publicId,
                // systemId).
                handler.onStart(name, publicId, systemId);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
            track();
            try {
                // Unparsed entity declarations reach the handler as onAttribute, with the notation
                // name last.
                handler.onAttribute(name, publicId, systemId, notationName);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
        }

        public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
            XmlInputSource resolved;
            try {
                resolved = handler.open(publicId, systemId);
            } catch (WrappedException2 e) {
                throw new HandlerException(e);
            }
            // An entity or DTD that the handler does not open becomes an empty document. For
            // example, a DOCTYPE naming an external DTD parses as if that DTD were empty.
            if (resolved == null) {
                return new InputSource(new StringReader(""));
            }
            return toInputSource(resolved);
        }

        /**
         * Warnings and errors stop the parse only when the handler throws. No track call is needed
         * here, because the SAXParseException carries its own position.
         */
        public void warning(SAXParseException e) throws SAXException {
            try {
                handler.onWarning(toParseException(e));
            } catch (WrappedException2 x) {
                throw new HandlerException(x);
            }
        }

        public void error(SAXParseException e) throws SAXException {
            try {
                handler.onError(toParseException(e));
            } catch (WrappedException2 x) {
                throw new HandlerException(x);
            }
        }

        public void fatalError(SAXParseException e) throws SAXException {
            try {
                handler.onFatalError(toParseException(e));
            } catch (WrappedException2 x) {
                throw new HandlerException(x);
            }
        }
    }
}
