package unnamed;

/**
 * Names the engine falls back to when a script object lacks its own.
 */
final class ScriptConstants {

    /** Name of an error object that has no "name" property. */
    static final String DEFAULT_NAME = "Error";

    /**
     * Holds only constants and is never instantiated.
     */
    private ScriptConstants()
    {
    }
}
