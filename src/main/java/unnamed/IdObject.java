package unnamed;

/**
 * Object whose built-in properties are numbered ids from 1 to getMaxInstanceId() instead of table
 * entries. Subclasses map names to ids and supply values, attributes and, for ids that are
 * functions, an arity and the call itself; an id that is a function gets a Scope object as its
 * value on first read. Values written to ids the subclass does not keep itself are stored here.
 *
 * <p>The hooks come in pairs; the outer one (called by this class) defaults to the inner one:
 * getInstanceIdForName, findInstanceId, findId for names to ids; getInstanceIdName, getIdName
 * for ids to names; getParameterCount, getInstanceIdArity for arities; invoke, execIdCall for
 * calls; getAttributes, getInstanceIdAttributes; getInstanceValue, getInstanceIdValue;
 * setInstanceValue, setInstanceIdValue.
 */
public abstract class IdObject extends ScriptValue implements NativeFunction {

    private int maxInstanceId;

    /** Per id: null = not set here, NOT_FOUND = deleted, NullMarker = null, else the value. */
    private Object[] idValues;

    public IdObject()
    {
    }

// Property access through ids

    public boolean has(String name, Scriptable start)
    {
        int id = getInstanceIdForName(name);
        // Id 0 means no such id. An unset or deleted non-function id falls back to the property
        // table.
        if (id != 0 && hasInstanceValue(id)) {
            return true;
        }
        return super.has(name, start);
    }

    public Object get(String name, Scriptable start)
    {
        int id = getInstanceIdForName(name);
        if (id != 0 && hasInstanceValue(id)) {
            return getInstanceValue(id);
        }
        return super.get(name, start);
    }

    /**
     * Writes an id's value when start is this object; read-only ids keep theirs.
     */
    public void put(String name, Scriptable start, Object value)
    {
        int id = getInstanceIdForName(name);
        if (id != 0) {
            // Writes addressed to this object go to the id slot, never to the table.
            if (start == this) {
                if ((getAttributes(id) & READONLY) == 0) {
                    checkNotSealed(name);
                    setInstanceValue(id, value);
                }
                // Returns even when the id is read-only, so the write is dropped without an error.
                return;
            }
            // With another start object, a read-only id here also blocks the write to start.
            if ((getAttributes(id) & READONLY) != 0) {
                return;
            }
        }
        super.put(name, start, value);
    }

    public void delete(String name)
    {
        int id = getInstanceIdForName(name);
        if (id != 0 && hasInstanceValue(id)) {
            checkNotSealed(name);
            // A permanent id survives delete unchanged, and the table is still not touched.
            if ((getAttributes(id) & PERMANENT) == 0) {
                clearInstanceValue(id);
            }
            return;
        }
        super.delete(name);
    }

    public Object[] getIds()
    {
        Object[] own = super.getIds();
        int count = 0;
        // Sized for every id; only the first count entries are filled.
        String[] names = new String[maxInstanceId];
        for (int id = 1; id <= maxInstanceId; id++) {
            if ((getAttributes(id) & DONTENUM) == 0 && hasInstanceValue(id)) {
                String name = getInstanceIdName(id);
                if (name != null) {
                    names[count++] = name;
                }
            }
        }
        Object[] ids = new Object[count + own.length];
        System.arraycopy(names, 0, ids, 0, count);
        // Id names come before the table's own names.
        System.arraycopy(own, 0, ids, count, own.length);
        return ids;
    }

// Ids

    public int getMaxInstanceId()
    {
        return maxInstanceId;
    }

    public void setMaxInstanceId(int maxId)
    {
        synchronized (this) {
            // Index maxId needs maxId + 1 slots, e.g. maxId 5 needs 6. When no array exists yet,
            // storeIdValue sizes it on first write.
            if (idValues != null && idValues.length <= maxId) {
                Object[] grown = new Object[maxId + 1];
                System.arraycopy(idValues, 0, grown, 0, idValues.length);
                idValues = grown;
            }
            // A smaller maxId keeps the array, but storeIdValue then rejects the ids above it.
            maxInstanceId = maxId;
        }
    }

    /**
     * Makes this object the prototype of its class: ids up to maxId become available, the
     * "constructor" id gets a constructor function named after getClassName(), linked to this
     * prototype, and that constructor is defined in the top-level scope of scope. With sealed
     * set, neither object can be changed afterwards.
     */
    public void installPrototype(int maxId, Context cx, Scriptable scope, boolean sealed)
    {
        if (maxId > getMaxInstanceId()) {
            setMaxInstanceId(maxId);
        }
        int ctorId = getInstanceIdForName("constructor");
        // A prototype must have a "constructor" id.
        if (ctorId == 0) {
            throw ObjectUtil.failAssertion();
        }
        Scriptable top = getTopLevelScope(scope);
        Scope ctor = new Scope(this, getClassName(), ctorId);
        ctor.setupConstructor(top, this);
        setInstanceValue(ctorId, ctor);
        setParentScope(top);
        Scriptable objectProto = getObjectPrototype(top);
        // The Object prototype itself gets no delegate, so it never becomes its own prototype.
        if (objectProto != this) {
            setDelegate(objectProto);
        }
        if (sealed) {
            ctor.seal();
            seal();
        }
        defineProperty(top, getClassName(), ctor, DONTENUM);
    }

    /**
     * The id of name, or 0.
     */
    protected int getInstanceIdForName(String name)
    {
        return findInstanceId(name);
    }

    protected int findInstanceId(String name)
    {
        return findId(name);
    }

    /**
     * Compares name with every id's name; subclasses usually answer faster.
     */
    protected int findId(String name)
    {
        for (int id = 1; id <= maxInstanceId; id++) {
            if (name.equals(getIdName(id))) {
                return id;
            }
        }
        return 0;
    }

    /**
     * The name of id, or null when this object has no such id.
     */
    protected String getInstanceIdName(int id)
    {
        return getIdName(id);
    }

    protected String getIdName(int id)
    {
        return null;
    }

    /**
     * The arity of the function id, or -1 when id is not a function.
     */
    public int getParameterCount(int id)
    {
        return getInstanceIdArity(id);
    }

    protected int getInstanceIdArity(int id)
    {
        return -1;
    }

    /**
     * Runs the function id; f is the function object through which it was called.
     */
    public Object invoke(int id, Scope f, Context cx, Scriptable scope, Scriptable thisObj,
                         Object[] args)
        throws ScriptException
    {
        return execIdCall(id, f, cx, scope, thisObj, args);
    }

    protected Object execIdCall(int id, Scope f, Context cx, Scriptable scope,
                                Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        throw Scope.unknownId(this, id);
    }

    protected int getAttributes(int id)
    {
        return getInstanceIdAttributes(id);
    }

    /**
     * Functions are left out of getIds, values are not.
     */
    protected int getInstanceIdAttributes(int id)
    {
        // An arity of 0 or more marks a function.
        return (getParameterCount(id) >= 0) ? DONTENUM : 0;
    }

    protected boolean hasInstanceValue(int id)
    {
        // For a function id this also creates and stores its function object.
        return getInstanceValue(id) != NOT_FOUND;
    }

    protected Object getInstanceValue(int id)
    {
        return getInstanceIdValue(id);
    }

    /**
     * The value stored for id; a function id without one gets its function object now.
     */
    protected Object getInstanceIdValue(int id)
    {
        synchronized (this) {
            // Ids outside the array read as not set.
            Object value = (idValues == null || id < 1 || id >= idValues.length)
                ? null : idValues[id];
            if (value == null) {
                if (getParameterCount(id) < 0) {
                    // Unset non-function ids read as NOT_FOUND, which sends has and get to the
                    // table.
                    return NOT_FOUND;
                }
                // Created once and stored, so later reads get the same function object until the
                // id is overwritten.
                value = new Scope(this, getInstanceIdName(id), id);
                storeIdValue(id, value);
            }
            // NullMarker goes back to null on the way out.
            return (value == NullMarker.INSTANCE) ? null : value;
        }
    }

    protected void setInstanceValue(int id, Object value)
    {
        setInstanceIdValue(id, value);
    }

    protected void setInstanceIdValue(int id, Object value)
    {
        synchronized (this) {
            storeIdValue(id, value);
        }
    }

    /**
     * Marks id deleted; it reads as absent until it is written again.
     */
    protected void clearInstanceValue(int id)
    {
        synchronized (this) {
            storeIdValue(id, NOT_FOUND);
        }
    }

    private void storeIdValue(int id, Object value)
    {
        // Valid ids run from 1 to maxInstanceId; slot 0 is never used.
        if (id < 1 || id > maxInstanceId) {
            throw Scope.unknownId(this, id);
        }
        if (idValues == null) {
            idValues = new Object[maxInstanceId + 1];
        }
        // A stored null would read as "not set", so an assigned null is kept as NullMarker.
        idValues[id] = (value == null) ? NullMarker.INSTANCE : value;
    }

    /**
     * The shared Boolean for an id's boolean value.
     */
    protected static Boolean wrapBoolean(boolean b)
    {
        return b ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * The error for a function called on an object it does not belong to.
     */
    static RuntimeException incompatibleCallError(Scope f)
    {
        return Context.typeError("msg.incompat.call", f.getFunctionName());
    }
}
