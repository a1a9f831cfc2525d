package unnamed;

/**
 * Where an event of a parsed document comes from: line and column, the system identifier as
 * getMethodName and the public identifier as getClassName (or getFileName). A value that is not
 * known is -1 or null.
 */
public interface FrameInfo {

    public int getLineNumber();

    public int getColumnNumber();

    public String getMethodName();

    public default String getClassName() {
        return null;
    }

    public default String getFileName() {
        // By default the file name is the public identifier, null unless getClassName is
        // overridden.
        return getClassName();
    }
}
