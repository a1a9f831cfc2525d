/*
 * Declares the single call entry point that takes a context, scope, this object and arguments.
 */
package unnamed;

public interface Invocable {

    public abstract Object invoke(Context context, Scriptable scope, Scriptable thisObj, Object args[]) throws ScriptException;
}
