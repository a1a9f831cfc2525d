package unnamed;

/**
 * An error or warning in a parsed document, with the line and column where it was found (-1 when
 * not known).
 */
public class XmlParseException extends WrappedException2 {
    private int lineNumber;
    private int columnNumber;

    public XmlParseException(String message, FrameInfo frame) {
        super(message);
        // Without a frame the place is unknown, so both are -1.
        if (frame != null) {
            lineNumber = frame.getLineNumber();
            columnNumber = frame.getColumnNumber();
        } else {
            lineNumber = -1;
            columnNumber = -1;
        }
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public String toString() {
        // Appends the place even when unknown, as "(line -1, column -1)".
        return super.toString() + " (line " + lineNumber + ", column " + columnNumber + ")";
    }
}
