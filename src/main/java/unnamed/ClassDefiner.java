package unnamed;

/**
 * A class loader that takes class files made at run time.
 */
public interface ClassDefiner {

    /**
     * Makes a class of the class file bytes under the given binary name.
     */
    public Class defineClass(String name, byte[] bytes);

    /**
     * Links a class made by defineClass.
     */
    public void linkClass(Class clazz);
}
