package unnamed;

/**
 * Java code that a script function calls: the function hands over its scope and arguments and
 * returns what this returns.
 */
public interface ScriptCallable {

    /**
     * What this returns becomes the result of the script call.
     */
    public Object call(Context cx, Scriptable scope, Object[] args);
}
