/*
 * Makes a script object implement Java interfaces through a java.lang.reflect.Proxy. invoke checks
 * the arguments, collects the interface classes and a class loader, and builds the proxy. Its
 * Handler keeps the scope and the script object, and sends each interface call to the script
 * function of the same name. Arguments reach the script through JavaObjectWrapper.toScript and
 * results come back through coerce.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Lets a script object implement Java interfaces: the Java calls of an interface method go to
 * the object's function of the same name.
 */
final class JavaBridge {

    private JavaBridge()
    {
    }

    /**
     * args are one or more Java interfaces (as Class objects, wrapped or not) followed by the
     * script object that implements them. Returns a Java object implementing the interfaces,
     * wrapped for scope.
     */
    static Object invoke(Context cx, Scriptable scope, Object[] args)
    {
        // Fewer than two arguments means no interface was given. A last argument that is a wrapped
        // Java object is refused as well, since it is not a script implementation.
        if (args.length < 2 || !(args[args.length - 1] instanceof Scriptable)
            || args[args.length - 1] instanceof JavaObjectWrapper)
        {
            // The message names the first argument, or uses "" when there are no arguments at all.
            throw JavaObjectWrapper.conversionError(
                Context.format("msg.adapter.no.object",
                               (args.length == 0) ? "" : ScriptRuntime.toString(args[0])));
        }
        Class[] interfaces = new Class[args.length - 1];
        ClassLoader loader = null;
        for (int i = 0; i < interfaces.length; i++) {
            Object arg = args[i];
            // Unwrapping lets a script pass a Class it got through a wrapper.
            if (arg instanceof JavaObjectWrapper) {
                arg = ((JavaObjectWrapper)arg).javaObject;
            }
            if (!(arg instanceof Class) || !((Class)arg).isInterface()) {
                throw JavaObjectWrapper.conversionError(
                    Context.format("msg.only.interfaces", ScriptRuntime.toString(args[i])));
            }
            interfaces[i] = (Class)arg;
            // The loader comes from the first interface whose loader is not null. Interfaces
            // loaded by the bootstrap loader give null, so the fallback below is needed.
            if (loader == null) {
                loader = interfaces[i].getClassLoader();
            }
        }
        if (loader == null) {
            loader = JavaBridge.class.getClassLoader();
        }
        Scriptable implementation = (Scriptable)args[args.length - 1];
        Object proxy = Proxy.newProxyInstance(loader, interfaces,
                                              new Handler(scope, implementation));
        // interfaces[0] becomes the static type that the wrapper looks members up on when the
        // proxy's class is not public.
        return new JavaObjectWrapper(scope, proxy, interfaces[0]);
    }

    /**
     * Calls the implementing object's functions. equals, hashCode and toString of Object compare
     * and describe the Java object itself. An interface method without a function returns null,
     * false or zero.
     */
    private static final class Handler implements InvocationHandler {

        private final Scriptable scope;
        private final Scriptable implementation;

        Handler(Scriptable scope, Scriptable implementation)
        {
            this.scope = scope;
            this.implementation = implementation;
        }

        public Object invoke(Object proxy, Method method, Object[] args)
        {
            if (method.getDeclaringClass() == Object.class) {
                String name = method.getName();
                if (name.equals("equals")) {
                    // Compares identities, so two proxies over the same script object are never
                    // equal.
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (name.equals("hashCode")) {
                    return new Integer(System.identityHashCode(proxy));
                }
                // Proxies send only equals, hashCode and toString from Object, so this branch is
                // toString.
                return "[JavaBridge " + ScriptRuntime.toString(implementation) + "]";
            }
            Class returnType = method.getReturnType();
            Object fn = ScriptValue.getProperty(implementation, method.getName());
            // A missing property, or one that cannot be called, gives the default value instead of
            // an error.
            if (!(fn instanceof Invocable)) {
                return defaultValue(returnType);
            }
            Class[] types = method.getParameterTypes();
            // The Proxy API passes null args for a method with no parameters.
            Object[] scriptArgs = new Object[(args == null) ? 0 : args.length];
            for (int i = 0; i < scriptArgs.length; i++) {
                scriptArgs[i] = JavaObjectWrapper.toScript(scope, args[i], types[i]);
            }
            Object result;
            try {
                result = ((Invocable)fn).invoke(Context.getCurrentContext(), scope,
                                                implementation, scriptArgs);
            }
            catch (ScriptException e) {
                // Script errors are rethrown unchecked, so they can pass through any interface
                // method.
                throw Context.wrapException(e);
            }
            // A void method drops whatever the function returned.
            if (returnType == Void.TYPE) {
                return null;
            }
            Object javaResult = JavaObjectWrapper.coerce(result, returnType);
            // For example, a function that returns "abc" for an int method fails here, because
            // coerce turns only numbers into int.
            if (javaResult == JavaObjectWrapper.CANNOT_CONVERT) {
                throw JavaObjectWrapper.cannotConvert(result, returnType);
            }
            return javaResult;
        }

        private static Object defaultValue(Class type)
        {
            if (!type.isPrimitive() || type == Void.TYPE) {
                return null;
            }
            if (type == Boolean.TYPE) {
                return Boolean.FALSE;
            }
            if (type == Character.TYPE) {
                return new Character('\0');
            }
            // Coercing 0 gives the zero of each remaining primitive type, for example a Long 0 for
            // long.
            return JavaObjectWrapper.coerce(new Integer(0), type);
        }
    }
}
