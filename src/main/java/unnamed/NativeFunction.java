/*
 * Calls functions by int index and reports each one's parameter count.
 */
package unnamed;

public interface NativeFunction {

    public Object invoke(int index, Scope context, Context cx, Scriptable someobject, Scriptable target, Object obj[]) throws ScriptException;

    public int getParameterCount(int index);
}
