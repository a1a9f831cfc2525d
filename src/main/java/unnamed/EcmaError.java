package unnamed;

/**
 * This class represents a runtime error of the ECMA interpreter.
 */

public class EcmaError extends RuntimeException {

    EcmaError(String aName, String aMessage, String aSourceName, 
              int aLineNumber, String aLineSource, int aColumnNumber) {
        // The text given to RuntimeException carries the "EcmaError: " prefix, while getMessage()
        // below returns only the bare message.
        super("EcmaError: "+aName +": " +aMessage);
        this.errorName = aName;
        this.errorMessage = aMessage;
        this.sourceName = aSourceName;
        this.lineNumber = aLineNumber;
        this.sourceText = aLineSource;
        this.columnNumber = aColumnNumber;
    }

    /**
     * Create an "InternalError" exception for the given thrown object.
     * @param thrown The object that triggered the public EcmaError
     * @param sourceName the name of the file containing the script
     *                   source, if available; null otherwise.
     * @param lineNumber the number of the line of source
     * @param columnNumber the column number of the error
     * @param lineSource source text for the line
     */
    public EcmaError(Scriptable thrown, String sourceName, int lineNumber,
                     int columnNumber, String lineSource) 
    {
        // The name is always "InternalError". lineSource and columnNumber are passed to the main
        // constructor in its own order, which differs from this one's.
        this("InternalError", ScriptRuntime.toString(thrown), 
             sourceName, lineNumber, lineSource, columnNumber);
    }

    /**
     * Return a representation of the error.  Overrides Object.toString().
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(errorName);
        buf.append(": ");
        buf.append(errorMessage);
        // For example, "RangeError: x (a.js; line 3)". With no source name this gives "(line 3)".
        // With a line of 0 or less this gives "(a.js; )". With neither, no suffix is added.
        if (sourceName != null || lineNumber > 0) {
            buf.append(" (");
            if (sourceName != null) {
                buf.append(sourceName);
                buf.append("; ");
            }
            if (lineNumber > 0) {
                buf.append("line ");
                buf.append(lineNumber);
            }
            buf.append(')');
        }
        return buf.toString();
    }

    /**
     * Return just the error name.
     */
    public String getName() {
        return errorName;
    }
    
    /**
     * Return just the error message.
     */
    public String getMessage() {
        // Overrides Throwable.getMessage(), so the prefix given to the superclass never shows
        // here.
        return errorMessage;
    }
    
    /**
     * Return the name of the source file causing the error.
     */
    public String getSourceName() {
        return sourceName;
    }
    
    /**
     * Returns the line number of source text causing the error.
     */
    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Returns the column number within the line of the script
     * source text where this error occurred.
     */
    public int getColumnNumber() {
        return columnNumber;
    }

    /**
     * Returns a string containing the line of source code
     * causing the error.
     */
    public String getSourceText() { return sourceText; }
    
    private String errorName;
    private String errorMessage;
    private String sourceName;
    private int lineNumber;
    private int columnNumber;
    private String sourceText;

    /**
     * Returns the type of this error.
     */
    public Scriptable getErrorType() {
        // Every instance reports ErrorTypes.DEFAULT_TYPE, whatever its name.
        return ErrorTypes.DEFAULT_TYPE;
    }
}
