package unnamed;

import java.lang.reflect.Array;

/**
 * A Java array as scripts see it: its elements by index and a read-only "length". Written
 * values are converted to the element type.
 */
class ArrayWrapper extends ScriptValue {

    final Object array;

    private final int length;

    private ArrayWrapper(Object array)
    {
        this.array = array;
        // The length is read once. It is fixed, because a Java array cannot change size.
        this.length = Array.getLength(array);
    }

    /**
     * Wraps array, which must be a Java array, for use in scope.
     */
    static Scriptable wrap(Scriptable scope, Object array)
    {
        ArrayWrapper wrapper = new ArrayWrapper(array);
        wrapper.setParentScope(scope);
        return wrapper;
    }

    public String getClassName()
    {
        return "JavaArray";
    }

    public boolean has(int index, Scriptable start)
    {
        // Only indexes 0 to length - 1 exist; negative ones never do.
        return 0 <= index && index < length;
    }

    public boolean has(String name, Scriptable start)
    {
        // "length" is always present, in addition to whatever the base object holds.
        return name.equals("length") || super.has(name, start);
    }

    public Object get(int index, Scriptable start)
    {
        if (0 <= index && index < length) {
            // The element is converted for scripts by the array's component type, not by the
            // element's runtime class.
            return JavaObjectWrapper.toScript(getParentScope(), Array.get(array, index),
                                              array.getClass().getComponentType());
        }
        return NOT_FOUND;
    }

    public Object get(String name, Scriptable start)
    {
        if (name.equals("length")) {
            return new Integer(length);
        }
        return super.get(name, start);
    }

    /**
     * Stores the value converted to the element type; an index outside the array or a value
     * without a form of that type is an error.
     */
    public void put(int index, Scriptable start, Object value)
    {
        if (index < 0 || index >= length) {
            // Writing outside the array is a script error; the array is never grown.
            throw Context.createError("msg.java.array.index", new Integer(index));
        }
        Class type = array.getClass().getComponentType();
        Object javaValue = JavaObjectWrapper.coerce(value, type);
        // CANNOT_CONVERT marks a value with no form of the element type, for example a string
        // written to an int array.
        if (javaValue == JavaObjectWrapper.CANNOT_CONVERT) {
            throw JavaObjectWrapper.cannotConvert(value, type);
        }
        Array.set(array, index, javaValue);
    }

    /**
     * "length" cannot be written.
     */
    public void put(String name, Scriptable start, Object value)
    {
        // A write to "length" is ignored without an error.
        if (!name.equals("length")) {
            super.put(name, start, value);
        }
    }

    public Object[] getIds()
    {
        // Only the indexes are listed; "length" is not enumerated.
        Object[] ids = new Object[length];
        for (int i = 0; i < length; i++) {
            ids[i] = new Integer(i);
        }
        return ids;
    }

    /**
     * The elements as strings, separated by commas.
     */
    public Object getDefaultValue(Class hint)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(',');
            }
            Object elem = get(i, this);
            // Null elements leave an empty place between commas: {"a", null, "b"} gives "a,,b",
            // and an empty array gives "".
            if (elem != null) {
                sb.append(ScriptRuntime.toString(elem));
            }
        }
        return sb.toString();
    }
}
