/*
 * Wraps a ParseNode as a serializable function: the constructor copies the node's type, text, keys
 * and start into the inherited state, and invoke and describe hand the node to FunctionCalls.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serializable function that delegates its invocation for a parsed node.
 */
final class SerializedInvoker extends FunctionData implements Serializable {
    static final long serialVersionUID = -6235150451107527319L;

    SerializedInvoker(ParseNode methodBase) {
        this.methodBase = methodBase;

        initialize(this.methodBase.type, this.methodBase.text, this.methodBase.keys, this.methodBase.start);
    }

    public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
            throws ScriptException {
        // Passes every argument, from index 0 for args.length entries, along with this function
        // itself.
        return FunctionCalls.call(cx, scope, thisObj, args, null, 0, args.length,

        this,

        this.methodBase);
    }

    public String describe() {
        return FunctionCalls.describe(methodBase);
    }

    ParseNode methodBase;
    boolean flag;
    Scriptable[] paramTypes;
}
