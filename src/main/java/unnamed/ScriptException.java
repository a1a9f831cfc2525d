package unnamed;

/**
 * A value thrown by a script ("throw value"), carried through Java code as a checked exception.
 */
public class ScriptException extends Exception {

    private final Object value;

    public ScriptException(Object value)
    {
        // The message is the thrown value as a string, so it shows in Java stack traces.
        super(ScriptRuntime.toString(value));
        // The value itself is kept, so a catch sees the thrown object and not its text.
        this.value = value;
    }

    /**
     * The thrown script value.
     */
    public Object getValue()
    {
        return value;
    }
}
