package unnamed;

/**
 * Error types reported by EcmaError.
 */
final class ErrorTypes {

    /**
     * A plain "Error" object, the type of every error the engine raises itself.
     */
    static final Scriptable DEFAULT_TYPE = createDefaultType();

    private ErrorTypes()
    {
    }

    /**
     * Runs once, when the class is initialized, so every use shares this one object with an empty
     * message.
     */
    private static Scriptable createDefaultType()
    {
        ErrorObject type = new ErrorObject();
        ScriptValue.putProperty(type, "name", ScriptConstants.DEFAULT_NAME);
        ScriptValue.putProperty(type, "message", "");
        return type;
    }
}
