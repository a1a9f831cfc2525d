package unnamed;

/**
 * Function whose calls are delegated to the parse node it was created from.
 */
final class FunctionInvoker extends FunctionData implements Evaluator2
{
    ParseNode context;

    /**
     * Name, arity and flags come from the node; the second argument to initFunction is an empty
     * string.
     */
    FunctionInvoker(ParseNode f)
    {
        this.context = f;
        initFunction(context.name, "", context.arity, context.flags);
    }

    /**
     * Evaluates by calling without arguments, using the scope as this object.
     */
    @Override
    public Object evaluate(final Context cx, final Scriptable scope)
            throws ScriptException
    {
        return invoke(cx, scope, scope, ScriptRuntime.EMPTY_ARGS);
    }

    @Override
    public Object invoke(
            Context cx,
            Scriptable globalScope,
            Scriptable thisObj,
            Object[] args)
            throws ScriptException
    {
        // The full argument array is forwarded as offset 0 and length args.length, together with
        // this function and its node.
        return FunctionCalls.call(
                cx, globalScope, thisObj, args, null, 0, args.length,
                this, context);
    }

    @Override
    public String describe()
    {
        return FunctionCalls.describe(context);
    }
}
