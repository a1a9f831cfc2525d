package unnamed;

import java.io.CharConversionException;

/**
 * Thrown by the XML decoders and readers when the input holds a character that XML does not
 * allow.
 */
public class XmlCharException extends CharConversionException {

    /**
     * A CharConversionException, so callers that catch IOException also catch it.
     */
    public XmlCharException(String message) {
        super(message);
    }
}
