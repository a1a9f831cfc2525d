package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs Java constructors for scripts.
 */
final class ConstructorDispatch {

    private ConstructorDispatch()
    {
    }

    /**
     * Converts args to the constructor's parameter types, makes the object and returns it
     * wrapped for scope. Arguments that do not fit the constructor are a TypeError.
     */
    static Scriptable construct(Context cx, Scriptable scope, Object[] args,
                                ConstructorInfo ctor)
    {
        // A null result means some argument cannot be converted to the matching parameter type.
        Object[] javaArgs = JavaObjectWrapper.coerceArgs(args, ctor.signature);
        if (javaArgs == null) {
            throw JavaObjectWrapper.conversionError(Context.format("msg.no.java.ctor",
                                                                   ctor.getName()));
        }
        Object instance;
        try {
            instance = ctor.constructor.newInstance(javaArgs);
        }
        catch (InvocationTargetException e) {
            // wrapException unwraps the constructor's own exception, so a RuntimeException it
            // throws reaches the script as it is.
            throw Context.wrapException(e);
        }
        catch (InstantiationException e) {
            throw Context.wrapException(e);
        }
        catch (IllegalAccessException e) {
            throw Context.wrapException(e);
        }
        // The wrapper is typed by the constructor's declaring class.
        return new JavaObjectWrapper(scope, instance, ctor.constructor.getDeclaringClass());
    }
}
