/*
 * Class loader that defines classes from byte arrays and loads by name. It first checks classes it
 * has already loaded, then delegates to a chosen parent or, when that is null, to the system
 * loader.
 */
package unnamed;

public class DelegatingClassLoader extends ClassLoader implements ClassDefiner {

    private ClassLoader parent;

    /**
     * With no argument, the parent is the loader that loaded this class.
     */
    public DelegatingClassLoader() {
        this.parent = getClass().getClassLoader();
    }

    public DelegatingClassLoader(ClassLoader parent) {
        this.parent = parent;
    }

    @Override
    public Class defineClass(String name, byte[] bytes) {
        return super.defineClass(name, bytes, 0, bytes.length);
    }

    @Override
    public void linkClass(Class clazz) {
        resolveClass(clazz);
    }

    @Override
    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Classes defined through defineClass are found here, before any delegation.
        Class clazz = findLoadedClass(name);
        if (clazz == null) {
            if (this.parent != null) {
                clazz = this.parent.loadClass(name);
            } else {
                clazz = findSystemClass(name);
            }
        }
        if (resolve) {
            resolveClass(clazz);
        }
        return clazz;
    }
}
