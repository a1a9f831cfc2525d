package unnamed;

/**
 * A function object. Its instance ids are length, arity, name and prototype; subclasses add their
 * own ids above getMaxInstanceId() and answer them through methodArity, execMethod,
 * getMemberName and findMemberId. The base function has no code: calling it gives undefined.
 */
public class ScriptFunction extends IdObject implements ConstructibleFunction {

    /**
     * Ids start at 1; a subclass's first own id is MAX_INSTANCE_ID + 1, that is 5.
     */
    private static final int
        Id_length       = 1,
        Id_arity        = 2,
        Id_name         = 3,
        Id_prototype    = 4,
        MAX_INSTANCE_ID = 4;

    private final String name;
    private final int arity;

    public ScriptFunction()
    {
        this(null, 0);
    }

    public ScriptFunction(String name, int arity)
    {
        this.name = name;
        this.arity = arity;
        // Declares the four ids of this class; subclasses raise the maximum for their own ids.
        setMaxInstanceId(MAX_INSTANCE_ID);
    }

    public String getClassName()
    {
        return "Function";
    }

// Calls

    /**
     * Runs the function with thisObj as receiver. The base function has an empty body, so its
     * result is undefined; the functions with code override this.
     */
    public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        return Undefined.instance;
    }

    /**
     * "new": the function runs with the object from evaluateDefault as receiver, and its result
     * replaces that object when it is an object itself. Without a default object the function
     * runs with no receiver and must return the new object.
     */
    public Scriptable construct(Context cx, Scriptable scope, Object[] args)
        throws ScriptException
    {
        Scriptable obj = evaluateDefault(cx, scope);
        Object result = invoke(cx, scope, obj, args);
        // If the body returns an object it is the result, and obj is discarded.
        if (result instanceof Scriptable) {
            return (Scriptable)result;
        }
        // evaluateDefault here never returns null; an override may, and then the body must return
        // an object.
        if (obj == null) {
            throw Context.typeError("msg.not.ctor", getFunctionName());
        }
        return obj;
    }

    /**
     * The object "new" starts from: a plain object whose delegate is this function's
     * "prototype", or Object.prototype when that is not an object.
     */
    public Scriptable evaluateDefault(Context cx, Scriptable scope)
    {
        PlainObject obj = new PlainObject();
        Scriptable top = getTopLevelScope(scope);
        Object proto = get("prototype", this);
        // A "prototype" set to a non-object, for example a number, falls back to Object.prototype.
        obj.setDelegate((proto instanceof Scriptable)
                        ? (Scriptable)proto : getObjectPrototype(top));
        obj.setParentScope(top);
        return obj;
    }

// Description

    public String getFunctionName()
    {
        // A function without a name reads as "".
        return (name == null) ? "" : name;
    }

    public int getArity()
    {
        return arity;
    }

    public int getLength()
    {
        // length is always the arity.
        return getArity();
    }

    /**
     * Source text of the function; a function without script source shows a native body.
     */
    public String getSourceText()
    {
        return "function " + getFunctionName() + "() {\n    [native code]\n}\n";
    }

// Ids

    public int getParameterCount(int id)
    {
        return methodArity(id);
    }

    public Object invoke(int id, Scope f, Context cx, Scriptable scope, Scriptable thisObj,
                         Object[] args)
        throws ScriptException
    {
        return execMethod(id, f, cx, scope, thisObj, args);
    }

    protected String getIdName(int id)
    {
        return getMemberName(id);
    }

    protected int findId(String s)
    {
        return findMemberId(s);
    }

    /**
     * Arity of the function id; the ids of this class are values, not functions.
     */
    protected int methodArity(int id)
    {
        // The ids of this class are passed to IdObject, which handles ids that are not functions.
        return super.getParameterCount(id);
    }

    protected Object execMethod(int id, Scope f, Context cx, Scriptable scope,
                                Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        return super.invoke(id, f, cx, scope, thisObj, args);
    }

    protected String getMemberName(int id)
    {
        switch (id) {
          case Id_length:    return "length";
          case Id_arity:     return "arity";
          case Id_name:      return "name";
          case Id_prototype: return "prototype";
        }
        // Ids this class does not know go to IdObject, so subclasses can chain to this method.
        return super.getIdName(id);
    }

    protected int findMemberId(String s)
    {
        if (s.equals("length")) return Id_length;
        if (s.equals("arity")) return Id_arity;
        if (s.equals("name")) return Id_name;
        if (s.equals("prototype")) return Id_prototype;
        // Names this class does not know go to IdObject.
        return super.findId(s);
    }

    /**
     * length, arity and name are read-only; none of the four can be deleted or is enumerated.
     */
    protected int getInstanceIdAttributes(int id)
    {
        switch (id) {
          case Id_length:
          case Id_arity:
          case Id_name:
            return READONLY | DONTENUM | PERMANENT;
          case Id_prototype:
            return DONTENUM | PERMANENT;
        }
        return super.getInstanceIdAttributes(id);
    }

    /**
     * "prototype" is made on first read: a plain object whose "constructor" is this function.
     */
    protected Object getInstanceIdValue(int id)
    {
        switch (id) {
          case Id_length:
            // A new Integer is made on each read.
            return new Integer(getLength());
          case Id_arity:
            return new Integer(getArity());
          case Id_name:
            return getFunctionName();
          case Id_prototype:
            // Synchronized so that concurrent first reads create one prototype object.
            synchronized (this) {
                Object proto = super.getInstanceIdValue(id);
                if (proto == NOT_FOUND) {
                    PlainObject obj = new PlainObject();
                    obj.defineProperty("constructor", this, DONTENUM);
                    Scriptable parent = getParentScope();
                    // A function read before it has a parent scope gets a prototype with no
                    // delegate and no parent. That object is cached and kept.
                    if (parent != null) {
                        obj.setParentScope(getTopLevelScope(parent));
                        obj.setDelegate(getObjectPrototype(parent));
                    }
                    // Stored, so later reads return the same object.
                    super.setInstanceIdValue(id, obj);
                    proto = obj;
                }
                return proto;
            }
        }
        return super.getInstanceIdValue(id);
    }

    /**
     * An ordinary object, as made by "new" or for a function's "prototype".
     */
    private static final class PlainObject extends ScriptValue {

        public String getClassName()
        {
            return "Object";
        }
    }
}
