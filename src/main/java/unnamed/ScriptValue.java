package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Base of the engine's objects: a table of properties (names and indexes) with attributes,
 * optionally backed by Java getter and setter methods, plus the delegate (prototype), the parent
 * scope and objects attached by key.
 */
public abstract class ScriptValue implements Scriptable {

    /** Attribute: writes are ignored. */
    public static final int READONLY = 1;
    /** Attribute: left out of getIds. */
    public static final int DONTENUM = 2;
    /** Attribute: delete is ignored. */
    public static final int PERMANENT = 4;

    /**
     * Lookups that miss on this object continue here; null ends the chain.
     */
    private Scriptable delegate;
    private Scriptable parentScope;
    private boolean sealed;

    /** Keys are String names and Integer indexes, in order of definition. */
    private final LinkedHashMap slots = new LinkedHashMap();

    private Hashtable attachments;

    /**
     * One property: a value, or a getter and setter called on getterOwner.
     */
    private static final class Slot {
        /**
         * Unused when getter is set.
         */
        Object value;
        int attributes;
        Object getterOwner;
        Method getter;
        Method setter;
    }

    public ScriptValue()
    {
    }

// Properties

    public boolean has(String name, Scriptable start)
    {
        // Own properties only. Neither start nor the delegate chain is consulted.
        return getSlot(name) != null;
    }

    public boolean has(int index, Scriptable start)
    {
        // Indexes are boxed Integer keys, so index 1 and the name "1" are different properties.
        return getSlot(new Integer(index)) != null;
    }

    public Object get(String name, Scriptable start)
    {
        return getValue(getSlot(name), start);
    }

    public Object get(int index, Scriptable start)
    {
        return getValue(getSlot(new Integer(index)), start);
    }

    public void put(String name, Scriptable start, Object value)
    {
        putValue(name, start, value);
    }

    public void put(int index, Scriptable start, Object value)
    {
        putValue(new Integer(index), start, value);
    }

    public void delete(String name)
    {
        removeSlot(name);
    }

    public void delete(int index)
    {
        removeSlot(new Integer(index));
    }

    public Object[] getIds()
    {
        Vector ids = new Vector();
        // Ids are collected under the lock and copied out, so callers iterate without holding it.
        synchronized (slots) {
            for (Iterator it = slots.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry)it.next();
                if ((((Slot)e.getValue()).attributes & DONTENUM) == 0) {
                    ids.addElement(e.getKey());
                }
            }
        }
        Object[] result = new Object[ids.size()];
        ids.copyInto(result);
        return result;
    }

    /**
     * Defines or redefines an own property with the given attributes.
     */
    public void defineProperty(String name, Object value, int attributes)
    {
        // Replaces the whole slot, even a READONLY or PERMANENT one, and drops any getter and
        // setter.
        checkNotSealed(name);
        Slot slot = new Slot();
        slot.value = value;
        slot.attributes = attributes;
        synchronized (slots) {
            // Re-putting an existing key keeps its place in the LinkedHashMap order.
            slots.put(name, slot);
        }
    }

    /**
     * Defines a property whose reads call getter(this) on delegateTo and whose writes call
     * setter(this, value); without a setter the property is read-only.
     */
    public void defineProperty(String name, Object delegateTo, Method getter, Method setter,
                               int attributes)
        throws AppException2
    {
        // The getter is called with this object as its only argument, so its parameter must accept
        // this class.
        Class[] getterParams = getter.getParameterTypes();
        if (getterParams.length != 1 || !getterParams[0].isAssignableFrom(getClass())) {
            throw AppException2.create("msg.bad.getter", getter.getName());
        }
        if (setter != null) {
            Class[] setterParams = setter.getParameterTypes();
            // The setter is called as (this, value) with value typed Object.
            if (setterParams.length != 2 || !setterParams[0].isAssignableFrom(getClass())
                || setterParams[1] != Object.class)
            {
                throw AppException2.create("msg.bad.setter", setter.getName());
            }
        }
        else {
            attributes |= READONLY;
        }
        // Checked after the accessors, so a bad getter or setter is reported even on a sealed
        // object.
        checkNotSealed(name);
        Slot slot = new Slot();
        slot.getterOwner = delegateTo;
        slot.getter = getter;
        slot.setter = setter;
        slot.attributes = attributes;
        synchronized (slots) {
            slots.put(name, slot);
        }
    }

    private Slot getSlot(Object key)
    {
        synchronized (slots) {
            return (Slot)slots.get(key);
        }
    }

    private Object getValue(Slot slot, Scriptable start)
    {
        if (slot == null) {
            return NOT_FOUND;
        }
        if (slot.getter == null) {
            return slot.value;
        }
        // The getter gets this object, the holder of the slot, not start.
        return invokeAccessor(slot.getter, slot.getterOwner, new Object[] { this });
    }

    /**
     * Writes to an own property when start is this object. When start is an object further down
     * the delegate chain, a setter of this object is called for it, and anything else is written
     * to start itself; read-only properties keep their value.
     */
    private void putValue(Object key, Scriptable start, Object value)
    {
        // READONLY is checked first. It beats a setter and also blocks a write that would land on
        // start: an inherited read-only property cannot be shadowed.
        Slot slot = getSlot(key);
        if (slot != null && (slot.attributes & READONLY) != 0) {
            return;
        }
        if (slot != null && slot.setter != null) {
            invokeAccessor(slot.setter, slot.getterOwner, new Object[] { this, value });
            return;
        }
        // A null start counts as this object.
        if (start != this && start != null) {
            if (key instanceof String) {
                // start is passed as its own start, so it writes an own property.
                start.put((String)key, start, value);
            }
            else {
                start.put(((Integer)key).intValue(), start, value);
            }
            return;
        }
        // Writes to an existing own slot of a sealed object throw too, not only new ones.
        checkNotSealed(key);
        synchronized (slots) {
            // Re-read under the lock, since the slot may have been added or removed after getSlot.
            slot = (Slot)slots.get(key);
            if (slot == null) {
                slot = new Slot();
                slots.put(key, slot);
            }
            slot.value = value;
        }
    }

    private void removeSlot(Object key)
    {
        // On a sealed object, deleting throws even when the key is absent. A PERMANENT slot is
        // kept silently, and a missing key does nothing.
        checkNotSealed(key);
        synchronized (slots) {
            Slot slot = (Slot)slots.get(key);
            if (slot != null && (slot.attributes & PERMANENT) == 0) {
                slots.remove(key);
            }
        }
    }

    private static Object invokeAccessor(Method method, Object owner, Object[] args)
    {
        try {
            // Runtime exceptions thrown by invoke itself, such as IllegalArgumentException for a
            // mismatched argument, pass through unwrapped.
            return method.invoke(owner, args);
        }
        catch (InvocationTargetException e) {
            throw Context.wrapException(e);
        }
        catch (IllegalAccessException e) {
            throw Context.wrapException(e);
        }
    }

    /**
     * Throws when this object is sealed.
     */
    void checkNotSealed(Object key)
    {
        if (sealed) {
            throw Context.createError("msg.modify.sealed", key);
        }
    }

    /**
     * After sealing, puts and deletes on this object throw.
     */
    public void seal()
    {
        // There is no way back: nothing clears the flag.
        sealed = true;
    }

// Links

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

    /**
     * The object attached under key, or null.
     */
    public Object getAttachment(Object key)
    {
        synchronized (this) {
            return (attachments == null) ? null : attachments.get(key);
        }
    }

    /**
     * Attaches value under key unless an object is attached there already; returns the object
     * attached after the call.
     */
    public Object attach(Object key, Object value)
    {
        synchronized (this) {
            if (attachments == null) {
                // Created lazily, under the same lock as the reads.
                attachments = new Hashtable();
            }
            return ObjectUtil.putIfAbsent(attachments, key, value);
        }
    }

// Values

    /**
     * Calls the object's "valueOf" and "toString" functions (toString first for a String hint)
     * and returns the first result that is not an object.
     */
    public Object getDefaultValue(Class hint)
    {
        // Any hint but String.class, including null, tries "valueOf" first.
        String[] order = (hint == String.class)
            ? new String[] { "toString", "valueOf" }
            : new String[] { "valueOf", "toString" };
        for (int i = 0; i < order.length; i++) {
            Object fn = getProperty(this, order[i]);
            if (!(fn instanceof Invocable)) {
                continue;
            }
            Object result;
            try {
                // The function runs with the thread's current context, this object's top-level
                // scope and this object as thisObj.
                result = ((Invocable)fn).invoke(Context.getCurrentContext(),
                                               getTopLevelScope(this), this,
                                               ScriptRuntime.EMPTY_ARGS);
            }
            catch (ScriptException e) {
                // Wrapped because this method declares no checked exception.
                throw Context.wrapException(e);
            }
            if (!(result instanceof Scriptable)) {
                return result;
            }
        }
        throw Context.typeError("msg.default.value", getClassName());
    }

    /**
     * True when this object's "prototype" is on the delegate chain of instance.
     */
    public boolean hasInstance(Scriptable instance)
    {
        Object proto = getProperty(this, "prototype");
        if (!(proto instanceof Scriptable)) {
            return false;
        }
        // The walk starts at the instance's delegate, not the instance. A prototype is therefore
        // not an instance of its own constructor.
        for (Scriptable s = instance.getDelegate(); s != null; s = s.getDelegate()) {
            if (s == proto) {
                return true;
            }
        }
        return false;
    }

// Static helpers

    /**
     * The outermost parent scope of obj.
     */
    public static Scriptable getTopLevelScope(Scriptable obj)
    {
        // Returns obj itself when it has no parent scope.
        for (Scriptable parent = obj.getParentScope(); parent != null;
             parent = obj.getParentScope())
        {
            obj = parent;
        }
        return obj;
    }

    /**
     * The "prototype" of the constructor named className in the top-level scope of scope, or null.
     */
    public static Scriptable getClassPrototype(Scriptable scope, String className)
    {
        Object ctor = getProperty(getTopLevelScope(scope), className);
        // A missing property is NOT_FOUND, which is not Scriptable, so absence also gives null.
        if (!(ctor instanceof Scriptable)) {
            return null;
        }
        Object proto = getProperty((Scriptable)ctor, "prototype");
        return (proto instanceof Scriptable) ? (Scriptable)proto : null;
    }

    public static Scriptable getObjectPrototype(Scriptable scope)
    {
        return getClassPrototype(scope, "Object");
    }

    /**
     * Looks name up on obj and along its delegate chain; NOT_FOUND when no object has it.
     */
    public static Object getProperty(Scriptable obj, String name)
    {
        Scriptable start = obj;
        // start stays the original object for every get along the chain.
        for (; obj != null; obj = obj.getDelegate()) {
            Object value = obj.get(name, start);
            if (value != NOT_FOUND) {
                return value;
            }
        }
        return NOT_FOUND;
    }

    /**
     * Assigns name on obj; the object of the delegate chain that has the property decides how.
     */
    public static void putProperty(Scriptable obj, String name, Object value)
    {
        Scriptable base = obj;
        // The first object on the chain that has name receives the put, with obj as start. If none
        // has it, obj receives it. A ScriptValue holder then writes a plain value onto obj,
        // shadowing its own, but applies its setter or READONLY.
        for (Scriptable s = obj; s != null; s = s.getDelegate()) {
            if (s.has(name, obj)) {
                base = s;
                break;
            }
        }
        base.put(name, obj, value);
    }

    public static void defineProperty(Scriptable scope, String name, Object value, int attributes)
    {
        if (scope instanceof ScriptValue) {
            ((ScriptValue)scope).defineProperty(name, value, attributes);
        }
        else {
            // Attributes are dropped for scopes that are not ScriptValue.
            scope.put(name, scope, value);
        }
    }

    /**
     * Makes clazz a script class in scope: an instance of it becomes the prototype, and a
     * constructor that makes further instances is defined under the prototype's class name,
     * replacing whatever property had that name.
     */
    public static void defineClass(Scriptable scope, Class clazz, boolean sealed)
        throws InstantiationException, IllegalAccessException
    {
        if (!ScriptValue.class.isAssignableFrom(clazz)) {
            throw Context.createError("msg.not.scriptable.class", clazz.getName());
        }
        Scriptable top = getTopLevelScope(scope);
        // Needs a public no-argument constructor. The prototype is itself an instance, and its
        // class name names the constructor.
        ScriptValue proto = (ScriptValue)clazz.newInstance();
        String name = proto.getClassName();
        ClassConstructor ctor = new ClassConstructor(clazz, name);
        ctor.setParentScope(top);
        // May be null when the scope has no Function constructor.
        ctor.setDelegate(getClassPrototype(top, "Function"));
        // Put with ctor as start, so it becomes an own property of ctor, before any sealing.
        ctor.put("prototype", ctor, proto);
        proto.setParentScope(top);
        proto.setDelegate(getObjectPrototype(top));
        proto.defineProperty("constructor", ctor, DONTENUM);
        // Sealing comes last, because a sealed object rejects the puts and defines above.
        if (sealed) {
            proto.seal();
            ctor.seal();
        }
        // The top-level scope is not sealed here. If it is sealed already, this define throws.
        defineProperty(top, name, ctor, DONTENUM);
    }

    /**
     * Constructor made by defineClass: new instances of the Java class, linked to its prototype.
     */
    private static final class ClassConstructor extends ScriptFunction {

        private final Class instanceClass;

        ClassConstructor(Class instanceClass, String name)
        {
            super(name, 0);
            this.instanceClass = instanceClass;
        }

        public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        {
            // Calling the constructor as a function also makes an instance; thisObj is ignored.
            return construct(cx, scope, args);
        }

        public Scriptable construct(Context cx, Scriptable scope, Object[] args)
        {
            ScriptValue obj;
            try {
                obj = (ScriptValue)instanceClass.newInstance();
            }
            catch (Exception e) {
                // Every failure of newInstance, checked or not, is wrapped.
                throw Context.wrapException(e);
            }
            // Read at each construction, so a changed "prototype" applies to later instances. A
            // non-object leaves the new instance with no delegate.
            Object proto = get("prototype", this);
            if (proto instanceof Scriptable) {
                obj.setDelegate((Scriptable)proto);
            }
            obj.setParentScope(getTopLevelScope(scope));
            return obj;
        }
    }
}
