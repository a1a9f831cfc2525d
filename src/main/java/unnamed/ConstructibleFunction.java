/*
 * Combines Scriptable and Invocable for objects that can be called with a this object and also
 * constructed from arguments alone.
 */
package unnamed;

public interface ConstructibleFunction extends Scriptable, Invocable {

    public abstract Object invoke(Context context, Scriptable scope, Scriptable thisObj, Object args[]) throws ScriptException;

    public abstract Scriptable construct(Context context, Scriptable scope, Object args[]) throws ScriptException;
}
