package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ClassLoaderUtil {

        /**
         * Cached after the first lookup so reflection runs once; the cache is not synchronized.
         */
        static Class threadClass;
        static Class ownClass;

        /**
         * Create a new instance of the specified class name using the specified
         * class loader.
         *
         * @param loader the class loader used to load the class.  If
         *        <code>null</code>, <code>Class.forName</code> is used.
         * @param classname the name of the class
         * @return the object newly created.
         */
        static Object instantiate(ClassLoader loader, String classname)
                throws ClassNotFoundException,
                       IllegalAccessException,
                       InstantiationException {
                Class klass;

                if (loader == null) {
                        klass = Class.forName(classname);
                }
                else {
                        klass = loader.loadClass(classname);
                }
                // Needs an accessible no-argument constructor; exceptions from that constructor
                // propagate unchecked.
                return klass.newInstance();
        }

        /**
         * Return the thread context class loader, or the class loader of
         * this class where the context class loader is not available.
         */
        static ClassLoader getClassLoader() {
                Class threadCls;
                Method ccl;

                try {
                        threadCls = threadClass;
                        if (threadCls == null) {
                                try {
                                        threadCls = Class.forName("java.lang.Thread");
                                }
                                catch (ClassNotFoundException e) {
                                        throw new NoClassDefFoundError(e.getMessage());
                                }
                                threadClass = threadCls;
                        }
                        // Found by reflection so the class still loads on runtimes that lack
                        // getContextClassLoader.
                        ccl = threadCls.getMethod("getContextClassLoader", null); 
                }
                catch (NoSuchMethodException e) {
                        // pre Java 2 return the class loader of this class.
                        Class klass;
                        klass = ownClass;
                        if (klass == null) {
                                klass = ClassLoaderUtil.class;
                                ownClass = klass;
                        }
                        return klass.getClassLoader();
                }

                // Java 2
                try {
                        return (ClassLoader) ccl.invoke(Thread.currentThread(), null);
                }
                catch (IllegalAccessException e) {
                        // Reflective failures here are rethrown as errors, so callers cannot catch
                        // them as checked exceptions.
                        throw new UnknownError(e.getMessage());
                }
                catch (InvocationTargetException e) {
                        throw new UnknownError(e.getMessage());
                }
        }

}
