package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Looks up the methods of Java classes for the engine.
 */
final class ReflectionUtil {

    private ReflectionUtil()
    {
    }

    /**
     * The public methods of clazz, inherited ones included. Where the security manager forbids
     * that, the public methods clazz declares itself.
     */
    static Method[] getMethodList(Class clazz)
    {
        try {
            return clazz.getMethods();
        }
        catch (SecurityException e) {
            Method[] declared = clazz.getDeclaredMethods();
            Vector list = new Vector();
            for (int i = 0; i < declared.length; i++) {
                // Only public ones, matching what getMethods would have given for this class
                // itself.
                if (Modifier.isPublic(declared[i].getModifiers())) {
                    list.addElement(declared[i]);
                }
            }
            Method[] result = new Method[list.size()];
            list.copyInto(result);
            return result;
        }
    }

    /**
     * The first method of methods named name, or null.
     */
    static Method findMethod(Method[] methods, String name)
    {
        // Overloads share a name, and only the first in array order is returned; getMethods gives
        // no fixed order.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name)) {
                return methods[i];
            }
        }
        return null;
    }
}
