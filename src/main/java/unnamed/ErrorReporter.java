package unnamed;

/**
 * Receives the warnings and errors found while a document is parsed. A callback that throws stops
 * the parse; after a fatal error the parse stops anyway.
 */
public interface ErrorReporter {

    /**
     * A warning callback that returns normally lets the parse go on.
     */
    public void onWarning(XmlParseException exception) throws WrappedException2;

    public void onError(XmlParseException exception) throws WrappedException2;

    public void onFatalError(XmlParseException exception) throws WrappedException2;

    /**
     * Logs a failure that the caller does not pass on.
     *
     * @param message What was being done.
     * @param exception What went wrong.
     */
    public static void report(String message, Throwable exception) {
        // Only logs: the failure is not rethrown, so the caller carries on.
        Log.error(message, exception);
    }
}
