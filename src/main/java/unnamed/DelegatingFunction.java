/*
 * ScriptFunction with a fixed name and length whose invoke hands the context, scope and arguments
 * to the wrapped ScriptCallable, leaving thisObj unused.
 */
package unnamed;

class DelegatingFunction
        extends ScriptFunction {
    private final ScriptCallable delegate;

    DelegatingFunction(String name, int length, ScriptCallable delegate) {
        super(name, length);
        this.delegate = delegate;
    }

    public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        return delegate.call(cx, scope, args);
    }

}
