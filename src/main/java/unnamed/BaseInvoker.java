/*
 * Wraps another Scriptable and forwards every property, scope and default-value call to it
 * unchanged, passing the caller's start argument through as given. The wrapper keeps no state of
 * its own beyond that one held object.
 */
package unnamed;

/**
 * Stands in for another script object: every property operation goes to the delegate.
 */
public class BaseInvoker implements Scriptable {

    /**
     * Each method reads this field at call time, so a subclass that assigns it redirects all later
     * calls; a null here makes every call throw NullPointerException.
     */
    protected Scriptable delegate;

    public BaseInvoker(Scriptable delegate)
    {
        this.delegate = delegate;
    }

    public String getClassName()
    {
        return delegate.getClassName();
    }

    public boolean has(String name, Scriptable start)
    {
        return delegate.has(name, start);
    }

    public boolean has(int index, Scriptable start)
    {
        return delegate.has(index, start);
    }

    public Object get(String name, Scriptable start)
    {
        return delegate.get(name, start);
    }

    public Object get(int index, Scriptable start)
    {
        return delegate.get(index, start);
    }

    public void put(String name, Scriptable start, Object value)
    {
        delegate.put(name, start, value);
    }

    public void put(int index, Scriptable start, Object value)
    {
        delegate.put(index, start, value);
    }

    public void delete(String name)
    {
        delegate.delete(name);
    }

    public void delete(int index)
    {
        delegate.delete(index);
    }

    /**
     * Returns the held object's own getDelegate result, not the field above.
     */
    public Scriptable getDelegate()
    {
        return delegate.getDelegate();
    }

    /**
     * Changes the held object through its own setDelegate and leaves the field above as it is.
     */
    public void setDelegate(Scriptable proto)
    {
        delegate.setDelegate(proto);
    }

    public Scriptable getParentScope()
    {
        return delegate.getParentScope();
    }

    public void setParentScope(Scriptable parent)
    {
        delegate.setParentScope(parent);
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
}
