package unnamed;

import java.io.InputStream;
import java.io.Reader;

/**
 * A document to parse, read either as bytes (the parser finds the encoding from the document) or
 * as characters.
 */
public class XmlInputSource {
    /**
     * Only one of byteStream and characterStream is set, according to the constructor used.
     */
    private InputStream byteStream;
    private Reader characterStream;
    private String encoding;
    private String systemId;

    public XmlInputSource(InputStream byteStream) {
        this.byteStream = byteStream;
    }

    /**
     * A character stream is already decoded, so no encoding is applied to it.
     */
    public XmlInputSource(Reader characterStream) {
        this.characterStream = characterStream;
    }

    public InputStream getByteStream() {
        return byteStream;
    }

    public Reader getCharacterStream() {
        return characterStream;
    }

    /**
     * The encoding of the byte stream, or null when the parser is to detect it.
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * The location of the document, or null for a stream that has none.
     */
    public String getSystemId() {
        return systemId;
    }
}
