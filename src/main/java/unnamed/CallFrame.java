package unnamed;

/**
 * Activation record of a function call on the call stack.
 */
public final class CallFrame extends ScriptValue {

    /**
     * Activates a new call.
     */
    static void invokeFunction(Context context, Scriptable scope,
    		boolean stackTrace) {
		new CallFunction(context, scope, stackTrace);
    }

    CallFrame() {
    }

    /**
     * Creates the frame of a function call, links it into the context and
     * binds the parameters and the arguments object.
     */
    CallFrame(Context context, Scriptable scope,
              FunctionTemplate function, Scriptable thisObject, Object[] args)
    {
        this.function   = function;
        this.thisObject = thisObject;
        setParentScope(scope);

        // The frame is pushed onto the context's call stack here and must be popped by the caller.
        parentFrame        = context.currentFrame;
        context.currentFrame = this;

        // A null args becomes the shared empty array, which the parameter loop below reads.
        argumentValues = (args == null) ? ScriptRuntime.EMPTY_ARGS : args;

        String[] paramNames = function.argNames;
        if (paramNames != null) {
            for (int i = 0; i < function.argCount; i++) {
            	// Missing arguments are bound to Undefined.
            	Object value = i < argumentValues.length ? argumentValues[i] : Undefined.instance;
                super.put(paramNames[i], this, value);
            }
        }
        // A parameter named "arguments" wins over the arguments object.
        if (!super.has("arguments", this))
            super.put("arguments", this, new ArgumentsObject(this));
        if (paramNames != null) {
            // Names after argCount are declared as Undefined unless a parameter already bound
            // them.
            for (int i = function.argCount; i != paramNames.length; ++i) {
                String name = paramNames[i];
                if (!super.has(name, this)) {
                    super.put(name, this, Undefined.instance);
                }
            }
        }
    }

    public String getClassName() {
        return "Call";
    }

    /**
     * Returns the nearest frame on the call chain that runs the given scope,
     * or null if there is none.
     */
    CallFrame findFrameByScope(FunctionScope scope) {
    	// Walks toward the outermost frame and compares by identity.
    	CallFrame frame = this;
        do {
            if (frame.function == scope)
                return frame;
            frame = frame.parentFrame;
        } while (frame != null);

        return null;
    }

    public FunctionScope getFunctionScope() {
        return function;
    }

    /**
     * Returns the actual arguments that were passed into the function, as an
     * array of JavaScript values.
     */
    public Object[] getArgumentValues() {
        return argumentValues;
    }

    public CallFrame getParentFrame() {
        return parentFrame;
    }

    public Scriptable getThisObject() {
        return thisObject;
    }

    CallFrame parentFrame;
    FunctionTemplate function;
    Scriptable thisObject;

    private Object[] argumentValues;
}
