/*
 * Script function whose invoke passes only the context, scope and arguments to JavaBridge.invoke,
 * dropping the this object; evaluateDefault always returns null.
 */
package unnamed;

class JavaFunction extends ScriptFunction {
    JavaFunction(String name, int java_method_index) {
        super(name, java_method_index);
    }

    public Scriptable evaluateDefault(Context cx, Scriptable scope) {
        return null;
    }

    public Object invoke(Context cx, Scriptable scope,
                               Scriptable thisObj, Object args[]) {
        return JavaBridge.invoke(cx, scope, args);
    }
}
