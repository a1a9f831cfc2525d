package unnamed;

import java.lang.reflect.Constructor;

/**
 * A public constructor of a Java class as scripts see it: the constructor and its parameter
 * types.
 */
final class ConstructorInfo {

    final Constructor constructor;

    /** Parameter types of the constructor. */
    final Class[] signature;

    ConstructorInfo(Constructor constructor)
    {
        this.constructor = constructor;
        // Read once here, since getParameterTypes returns a new array on each call.
        this.signature = constructor.getParameterTypes();
    }

    /**
     * Name of the class the constructor makes.
     */
    String getName()
    {
        return constructor.getDeclaringClass().getName();
    }
}
