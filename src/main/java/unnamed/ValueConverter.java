package unnamed;

public class ValueConverter {
    /**
     * Defaults to true; see isPlainValues.
     */
    private boolean plainValues = true;

    public ValueConverter() {
    }

    /**
     * Converts the given Java object to a script value.
     *
     * <p>
     * <code>null</code> is returned unmodified. If <code>desired</code> is a
     * primitive type, void yields {@link Undefined#instance}, char yields the
     * character code as an <code>Integer</code>, and any other value is
     * returned as is. Scriptable values are returned unmodified. If
     * {@link #isPlainValues()} is false, strings, numbers and booleans are
     * returned as they are and characters become strings. Arrays are wrapped
     * with {@link ArrayWrapper}; anything else with
     * {@link #wrapAs(Context, Scriptable, Object, Class) wrapAs}.
     *
     * @param context current context.
     * @param scope   scope for the resulting value.
     * @param value   Java object to convert. Could be <code>null</code>.
     * @param desired class of result requested by the caller, if any.
     *
     * @return the converted value.
     */
    public Object convert(Context context, Scriptable scope, Object value,
        Class desired) {
        // Null is returned before any other check, so desired has no effect on it.
        if (value == null) {
            return value;
        }

        // Primitive targets return before the Scriptable and plainValues checks.
        if ((desired != null) && desired.isPrimitive()) {
            // Explicitly cast primitive wrappers
            // if desired runtime type is primitive

            if (desired == Void.TYPE) {
                return Undefined.instance;
            }

            // Assumes the value is a Character; its code is returned as an Integer, e.g. 'A' gives
            // 65.
            if (desired == Character.TYPE) {
                return new Integer(((Character) value).charValue());
            }

            // Other primitive targets get the wrapper object back unchanged.
            return value;
        }

        if (value instanceof Scriptable) {
            return value;
        }

        // Strings, numbers, booleans and characters come back as plain values only when this flag
        // is false; otherwise they fall through to wrapping.
        if (!isPlainValues()) {
            if (value instanceof String) {
                return value;
            }

            if (value instanceof Number) {
                return value;
            }

            if (value instanceof Boolean) {
                return value;
            }

            if (value instanceof Character) {
                return String.valueOf(((Character) value).charValue());
            }
        }

        Class valueClass = value.getClass();

        // Arrays get ArrayWrapper instead of the general JavaObjectWrapper.
        if (valueClass.isArray()) {
            return ArrayWrapper.wrap(scope, value);
        }

        return wrapAs(context, scope, value, desired);
    }

    /**
     * Wraps the given object as a Scriptable.
     *
     * <p>
     * Scriptable objects are returned unmodified, arrays are wrapped with
     * {@link ArrayWrapper} and anything else with
     * {@link #wrapAs(Context, Scriptable, Object, Class) wrapAs}.
     *
     * @param context current context.
     * @param scope   scope for the resulting value.
     * @param obj     object to wrap.
     *
     * @return Scriptable representing the object.
     */
    public Scriptable wrap(Context context, Scriptable scope, Object obj) {
        // Unlike convert, there is no null check, so obj must not be null when getClass is
        // reached.
        if (obj instanceof Scriptable) {
            return (Scriptable) obj;
        }

        Class cls = obj.getClass();

        if (cls.isArray()) {
            return ArrayWrapper.wrap(scope, obj);
        }

        return wrapAs(context, scope, obj, null);
    }

    /**
     * @see #wrap(Context, Scriptable, Object)
     */
    public Scriptable wrapAs(Context cx, Scriptable scope, Object javaObject,
        Class staticType) {
        return new JavaObjectWrapper(scope, javaObject, staticType);
    }

    /**
     * Returns whether {@link #convert(Context, Scriptable, Object, Class)}
     * wraps strings, numbers, booleans and characters instead of returning
     * them as plain values. The default is true.
     *
     * @see #setPlainValues(boolean)
     */
    public final boolean isPlainValues() {
        return plainValues;
    }

    /**
     * Sets the flag returned by {@link #isPlainValues()}.
     *
     * @param plainValues the new flag value.
     *
     * @see #isPlainValues()
     */
    public final void setPlainValues(boolean plainValues) {
        // A sealed current context is released before the flag is changed.
        Context cx = Context.getCurrent();

        if ((cx != null) && cx.isSealed()) {
            Context.release();
        }

        this.plainValues = plainValues;
    }
}
