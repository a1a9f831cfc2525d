package unnamed;

/**
 * Function object for one function id of a NativeFunction: calls go to owner.invoke with that
 * id and with this object as the function.
 */
public class Scope extends ScriptFunction {

    final NativeFunction owner;

    private final int methodId;

    public Scope(NativeFunction owner, String name, int id)
    {
        // The arity is fixed when this object is made, from the owner's count for this id.
        super(name, owner.getParameterCount(id));
        this.owner = owner;
        this.methodId = id;
    }

    public final int getMethodId()
    {
        return methodId;
    }

    public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        // This object is passed along so that the owner knows which function object was called.
        return owner.invoke(methodId, this, cx, scope, thisObj, args);
    }

    /**
     * The owner makes the new object: it is called with no receiver and must return an object.
     */
    public Scriptable construct(Context cx, Scriptable scope, Object[] args)
        throws ScriptException
    {
        // With a null receiver, the owner's code must create the object itself; a non-object
        // result is a type error.
        Object result = owner.invoke(methodId, this, cx, scope, null, args);
        if (!(result instanceof Scriptable)) {
            throw Context.typeError("msg.not.ctor", getFunctionName());
        }
        return (Scriptable)result;
    }

    /**
     * Makes this function the constructor of prototype: it lives in the top-level scope of
     * scope, delegates to Function.prototype and has prototype as its "prototype".
     */
    public void setupConstructor(Scriptable scope, Scriptable prototype)
    {
        // The constructor is placed in the top-level scope even when scope is nested.
        Scriptable top = getTopLevelScope(scope);
        setParentScope(top);
        setDelegate(getClassPrototype(top, "Function"));
        // Defined on this object itself, with this as the start of the lookup.
        put("prototype", this, prototype);
    }

    /**
     * The error for an id that owner does not know.
     */
    static RuntimeException unknownId(Object owner, int id)
    {
        return new IllegalArgumentException(
            Context.formatPair("msg.no.function.id", owner.getClass().getName(),
                               String.valueOf(id)));
    }
}
