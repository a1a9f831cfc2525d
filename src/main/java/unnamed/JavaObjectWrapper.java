package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * A Java object as scripts see it: its public fields are properties, its public methods are
 * functions bound to it. Members are looked up on the object's class when that is public, else on
 * the static type it was wrapped as. Also holds the conversions between script values and Java
 * values that the Java wrappers share.
 */
class JavaObjectWrapper extends ScriptValue {

    /** Returned by coerce when a value has no form of the wanted Java type. */
    static final Object CANNOT_CONVERT = new Object();

    /** Gives strings, numbers and booleans to scripts as they are. */
    private static final ValueConverter converter = new ValueConverter();

    static {
        converter.setPlainValues(false);
    }

    final Object javaObject;

    /** The class whose public members scripts see. */
    private final Class memberClass;

    JavaObjectWrapper(Scriptable scope, Object javaObject, Class staticType)
    {
        this.javaObject = javaObject;
        // javaObject must not be null; getClass() would throw.
        Class cls = javaObject.getClass();
        // Public members of a non-public class may not be callable by reflection, so the static
        // type is used; without one the class is kept.
        if (!Modifier.isPublic(cls.getModifiers()) && staticType != null) {
            cls = staticType;
        }
        this.memberClass = cls;
        setParentScope(scope);
    }

    public String getClassName()
    {
        return "JavaObject";
    }

// Members

    public boolean has(String name, Scriptable start)
    {
        // Static members count as missing here.
        return findField(name) != null || findMethods(name).length != 0
            || super.has(name, start);
    }

    /**
     * A field's value, or the methods of that name as one function bound to the object.
     */
    public Object get(String name, Scriptable start)
    {
        // A field wins over methods of the same name.
        Field field = findField(name);
        if (field != null) {
            try {
                return toScript(getParentScope(), field.get(javaObject), field.getType());
            }
            catch (IllegalAccessException e) {
                throw Context.wrapException(e);
            }
        }
        Method[] methods = findMethods(name);
        if (methods.length != 0) {
            // A new bound function on every get; it is not stored on the wrapper.
            JavaMethod fn = new JavaMethod(name, methods, javaObject);
            fn.setParentScope(getParentScope());
            return fn;
        }
        return super.get(name, start);
    }

    /**
     * Sets a public field that is not final; anything else is an error.
     */
    public void put(String name, Scriptable start, Object value)
    {
        Field field = findField(name);
        // put never falls back to plain properties: missing names and final fields are errors.
        if (field == null || Modifier.isFinal(field.getModifiers())) {
            throw conversionError(Context.formatPair("msg.java.member.missing",
                                                     memberClass.getName(), name));
        }
        Object javaValue = coerce(value, field.getType());
        if (javaValue == CANNOT_CONVERT) {
            throw cannotConvert(value, field.getType());
        }
        try {
            field.set(javaObject, javaValue);
        }
        catch (IllegalAccessException e) {
            throw Context.wrapException(e);
        }
    }

    /**
     * Names of the public fields and methods, each once.
     */
    public Object[] getIds()
    {
        Vector names = new Vector();
        Field[] fields = memberClass.getFields();
        for (int i = 0; i < fields.length; i++) {
            // Only instance members, each name once, so overloads and a method named like a field
            // appear once.
            if (!Modifier.isStatic(fields[i].getModifiers())
                && !names.contains(fields[i].getName()))
            {
                names.addElement(fields[i].getName());
            }
        }
        Method[] methods = ReflectionUtil.getMethodList(memberClass);
        for (int i = 0; i < methods.length; i++) {
            if (!Modifier.isStatic(methods[i].getModifiers())
                && !names.contains(methods[i].getName()))
            {
                names.addElement(methods[i].getName());
            }
        }
        Object[] ids = new Object[names.size()];
        names.copyInto(ids);
        return ids;
    }

    /**
     * Numbers and booleans as themselves unless a string is wanted; else toString().
     */
    public Object getDefaultValue(Class hint)
    {
        // A null hint also keeps numbers and booleans as themselves.
        if (hint != String.class
            && (javaObject instanceof Number || javaObject instanceof Boolean))
        {
            return javaObject;
        }
        return javaObject.toString();
    }

    private Field findField(String name)
    {
        try {
            Field field = memberClass.getField(name);
            // Static fields are treated as absent, as are fields hidden by a SecurityException.
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        }
        catch (NoSuchFieldException e) {
            return null;
        }
        catch (SecurityException e) {
            return null;
        }
    }

    private Method[] findMethods(String name)
    {
        Method[] all = ReflectionUtil.getMethodList(memberClass);
        Vector found = new Vector();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getName().equals(name) && !Modifier.isStatic(all[i].getModifiers())) {
                found.addElement(all[i]);
            }
        }
        Method[] result = new Method[found.size()];
        found.copyInto(result);
        return result;
    }

// Conversions

    /**
     * A Java value of the given type as a script value: null stays null, void gives undefined,
     * strings, numbers and booleans stay as they are, char gives its code, arrays and other
     * objects are wrapped.
     */
    static Object toScript(Scriptable scope, Object value, Class type)
    {
        // Checked first, because a void method's result is null.
        if (type == Void.TYPE) {
            return Undefined.instance;
        }
        return converter.convert(Context.getCurrentContext(), scope, value, type);
    }

    /**
     * A script value as a value of the Java type type, or CANNOT_CONVERT. Wrapped Java objects
     * are unwrapped first. Numbers convert to every number type and to char; every value
     * converts to String; booleans only to boolean; null and undefined only to reference types.
     */
    static Object coerce(Object value, Class type)
    {
        // Unwrapped first, so a wrapped String or array is matched by its own type below.
        if (value instanceof JavaObjectWrapper) {
            value = ((JavaObjectWrapper)value).javaObject;
        }
        else if (value instanceof ArrayWrapper) {
            value = ((ArrayWrapper)value).array;
        }
        if (value == null || value == Undefined.instance) {
            // undefined to String gives "undefined"; null gives null for every reference type, and
            // both fail for primitives.
            if (type == String.class && value != null) {
                return "undefined";
            }
            return type.isPrimitive() ? CANNOT_CONVERT : null;
        }
        // isInstance is false for primitive types, so a boxed Integer for int goes on to the
        // number cases.
        if (type.isInstance(value)) {
            return value;
        }
        // Every other value, Java objects included, converts to String.
        if (type == String.class) {
            return ScriptRuntime.toString(value);
        }
        // Boolean.class is served by isInstance above; a non-Boolean value for it ends in
        // CANNOT_CONVERT.
        if (type == Boolean.TYPE) {
            return (value instanceof Boolean) ? value : CANNOT_CONVERT;
        }
        if (type == Character.TYPE || type == Character.class) {
            if (value instanceof Number) {
                // Numbers go through int: 65.9 gives 'A'.
                return new Character((char)((Number)value).intValue());
            }
            if (value instanceof String && ((String)value).length() == 1) {
                return new Character(((String)value).charAt(0));
            }
            return CANNOT_CONVERT;
        }
        if (!(value instanceof Number)) {
            return CANNOT_CONVERT;
        }
        // Narrowing casts truncate and wrap: 3.7 to int gives 3, 300 to byte gives 44.
        double d = ((Number)value).doubleValue();
        if (type == Integer.TYPE || type == Integer.class) {
            return new Integer((int)d);
        }
        if (type == Double.TYPE || type == Double.class || type == Number.class) {
            return new Double(d);
        }
        if (type == Long.TYPE || type == Long.class) {
            return new Long((long)d);
        }
        if (type == Float.TYPE || type == Float.class) {
            return new Float((float)d);
        }
        if (type == Short.TYPE || type == Short.class) {
            return new Short((short)d);
        }
        if (type == Byte.TYPE || type == Byte.class) {
            return new Byte((byte)d);
        }
        return CANNOT_CONVERT;
    }

    /**
     * The arguments converted to the parameter types, or null when their number differs or one
     * does not convert.
     */
    static Object[] coerceArgs(Object[] args, Class[] types)
    {
        // The count must match exactly; nothing stands in for missing arguments.
        if (args.length != types.length) {
            return null;
        }
        Object[] javaArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            javaArgs[i] = coerce(args[i], types[i]);
            if (javaArgs[i] == CANNOT_CONVERT) {
                return null;
            }
        }
        return javaArgs;
    }

    static RuntimeException cannotConvert(Object value, Class type)
    {
        String shown = (value == null) ? "null" : (value instanceof Scriptable)
            ? ((Scriptable)value).getClassName() : value.toString();
        return conversionError(Context.formatPair("msg.cant.convert", shown, type.getName()));
    }

    static RuntimeException conversionError(String message)
    {
        int[] linep = new int[1];
        String file = Context.getCurrentFile(linep);
        // The TypeError carries the file and line currently running.
        return ScriptRuntime.constructError("TypeError", message, file, linep[0], null, 0);
    }

    /**
     * The public methods of one name of a Java object; a call runs the first whose parameters
     * take the arguments.
     */
    private static final class JavaMethod extends ScriptFunction {

        private final Method[] methods;
        private final Object target;

        JavaMethod(String name, Method[] methods, Object target)
        {
            // The arity reported is that of the first overload.
            super(name, methods[0].getParameterTypes().length);
            this.methods = methods;
            this.target = target;
        }

        public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        {
            // The first overload in getMethodList order whose parameters take the arguments wins,
            // not the closest; an int parameter takes 2.5 as 2.
            for (int i = 0; i < methods.length; i++) {
                Object[] javaArgs = coerceArgs(args, methods[i].getParameterTypes());
                if (javaArgs == null) {
                    continue;
                }
                Object result;
                try {
                    result = methods[i].invoke(target, javaArgs);
                }
                catch (InvocationTargetException e) {
                    // Exceptions thrown by the Java method come out wrapped.
                    throw Context.wrapException(e);
                }
                catch (IllegalAccessException e) {
                    throw Context.wrapException(e);
                }
                return toScript(scope, result, methods[i].getReturnType());
            }
            // Reached only when no overload takes the arguments.
            throw conversionError(Context.formatPair("msg.no.java.method", getFunctionName(),
                                                     target.getClass().getName()));
        }
    }
}
