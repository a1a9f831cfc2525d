package unnamed;

/**
 * A script function whose calls run in a CallFrame of their own: the frame binds the declared
 * parameters (argNames, argCount of FunctionData) and the arguments object, its parent is the
 * scope the function was defined in, and it is popped off the context's call stack when the body
 * returns or throws. Subclasses supply the body.
 */
public abstract class FunctionTemplate extends FunctionData implements FunctionScope {

    public FunctionTemplate()
    {
    }

    /**
     * Pushes a frame for the call, runs the body in it and pops the frame again. A function
     * without a parent scope runs in the scope it is called from.
     */
    public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        Scriptable parent = getParentScope();
        // The function's defining scope is the frame's parent; the caller's scope is used only
        // when there is none.
        CallFrame frame = new CallFrame(cx, (parent != null) ? parent : scope, this, thisObj,
                                        args);
        try {
            return execute(cx, frame);
        }
        finally {
            // In finally, so the caller's frame is back in place even when the body throws.
            cx.currentFrame = frame.parentFrame;
        }
    }

    /**
     * Runs the body of the function; its variables are the properties of frame.
     */
    protected abstract Object execute(Context cx, CallFrame frame)
        throws ScriptException;
}
