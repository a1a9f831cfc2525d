/*
 * Wraps a delegate Scriptable and forwards every property read, write, test and delete to it.
 * installWith makes a flagged prototype instance and defines its constructor function in the scope
 * as "With"; invoking that constructor through invoke throws. isWithCall recognizes that
 * constructor function, and construct builds instances around an object taken from the arguments,
 * with the top-level scope as parent.
 */
package unnamed;

/**
 * This class implements the "With" native object.
 */

public final class WithScope implements Scriptable, NativeFunction {

    static void installWith(Context cx, Scriptable scope, boolean sealed)
    {
        WithScope obj = new WithScope();
        // The flag makes invoke throw for the constructor id and getParameterCount report 0 for
        // it; instances from construct leave it false.
        obj.indirectCallOnly = true;
        Scope ctor = new Scope(obj, "constructor",
                                            ConstructorId);
        ctor.setupConstructor(scope, obj);
        if (sealed) { ctor.seal(); }
        obj.setParentScope(ctor);

        obj.setDelegate(ScriptValue.getObjectPrototype(scope));
        ScriptValue.defineProperty(scope, "With", ctor, 2);
    }

    private WithScope()
    {
    }

    WithScope(Scriptable parent, Scriptable delegate)
    {
        this.parentScope = parent;
        this.delegate = delegate;
    }

// Scriptable methods, forwarded to the delegate.

    public String getClassName()
    {
        return "With";
    }

    public boolean has(String id, Scriptable start)
    {
        // When the lookup started at this wrapper, the delegate becomes the start, so it sees
        // itself as the object the lookup began on; any other start passes through unchanged.
        if (start == this) { start = delegate; }
        return delegate.has(id, start);
    }

    public boolean has(int index, Scriptable start)
    {
        if (start == this) { start = delegate; }
        return delegate.has(index, start);
    }

    public Object get(String id, Scriptable start)
    {
        if (start == this) { start = delegate; }
        return delegate.get(id, start);
    }

    public Object get(int index, Scriptable start)
    {
        if (start == this) { start = delegate; }
        return delegate.get(index, start);
    }

    public void put(String id, Scriptable start, Object value)
    {
        if (start == this) { start = delegate; }
        delegate.put(id, start, value);
    }

    public void put(int index, Scriptable start, Object value)
    {
        if (start == this) { start = delegate; }
        delegate.put(index, start, value);
    }

    /**
     * delete takes no start object, so it goes to the delegate directly.
     */
    public void delete(String id)
    {
        delegate.delete(id);
    }

    public void delete(int index)
    {
        delegate.delete(index);
    }

    public Scriptable getDelegate()
    {
        return delegate;
    }

    public void setDelegate(Scriptable delegate)
    {
        this.delegate = delegate;
    }

    public Scriptable getParentScope()
    {
        return parentScope;
    }

    public void setParentScope(Scriptable parent)
    {
        parentScope = parent;
    }

    public Object[] getIds()
    {
        return delegate.getIds();
    }

    public Object getDefaultValue(Class hint)
    {
        return delegate.getDefaultValue(hint);
    }

    public boolean hasInstance(Scriptable instance)
    {
        return delegate.hasInstance(instance);
    }

// Methods implementing Function interface

    public Object invoke(int id, Scope f,
                         Context cx, Scriptable scope, Scriptable thisObj,
                         Object[] args)
        throws ScriptException
    {
        // Any other id, and the constructor id on an unflagged instance, throws the exception
        // Scope.unknownId returns.
        if (indirectCallOnly && id == ConstructorId) {
            throw Context.createError("msg.cant.call.indirect", "With");
        }
        throw Scope.unknownId(this, id);
    }

    public int getParameterCount(int id)
    {
        if (indirectCallOnly && id == ConstructorId) {
            return 0;
        }
        return -1;
    }

    static boolean isWithCall(Object obj)
    {
        // Matches only a Scope whose owner is a WithScope and whose method id is the constructor
        // id, the shape installWith creates.
        if (obj instanceof Scope) {
            Scope f = (Scope)obj;
            if (f.owner instanceof WithScope
                && f.getMethodId() == ConstructorId)
            {
                return true;
            }
        }
        return false;
    }

    static Object construct(
        Context cx, Scriptable scope, Object[] args)
    {
        ScriptRuntime.checkConstruct(cx, "With");
        Scriptable parent = ScriptValue.getTopLevelScope(scope);
        WithScope with = new WithScope();
        // With no arguments the delegate is the top-level Object prototype; otherwise it is the
        // first argument converted by toObject, and extra arguments are ignored.
        with.setDelegate(args.length == 0
                         ? ScriptValue.getClassPrototype(parent, "Object")
                         : ScriptRuntime.toObject(cx, parent, args[0]));
        with.setParentScope(parent);
        return with;
    }

    /**
     * The one method id here; installWith builds the constructor Scope with it and isWithCall
     * compares against it.
     */
    private static final int
        ConstructorId     = 1;

    private Scriptable delegate;
    private Scriptable parentScope;

    /** True for the prototype object installed behind the "With" constructor. */
    private boolean indirectCallOnly;
}
