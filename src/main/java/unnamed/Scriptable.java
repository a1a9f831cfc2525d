package unnamed;

/**
 * An object of the script engine: named and indexed properties, a delegate that lookups fall
 * back to (the prototype), and the parent scope it was created in.
 */
public interface Scriptable {

    /**
     * Returned by get when the property does not exist; never a script value itself.
     */
    public static final Object NOT_FOUND = new Object();

    public String getClassName();

    public boolean has(String name, Scriptable start);

    public boolean has(int index, Scriptable start);

    /**
     * Returns NOT_FOUND rather than null for a missing property, since null is script null.
     */
    public Object get(String name, Scriptable start);

    public Object get(int index, Scriptable start);

    /**
     * start is the object being assigned to. It differs from this when this lies on start's
     * delegate chain.
     */
    public void put(String name, Scriptable start, Object value);

    public void put(int index, Scriptable start, Object value);

    public void delete(String name);

    public void delete(int index);

    /**
     * Null ends the chain.
     */
    public Scriptable getDelegate();

    public void setDelegate(Scriptable delegate);

    public Scriptable getParentScope();

    public void setParentScope(Scriptable parent);

    /**
     * Names (String) and indexes (Integer) of the enumerable own properties.
     */
    public Object[] getIds();

    /**
     * The primitive value of this object; hint is String.class, Number.class, Boolean.class or
     * null.
     */
    public Object getDefaultValue(Class hint);

    /**
     * True when instance was made by this object as a constructor.
     */
    public boolean hasInstance(Scriptable instance);
}
