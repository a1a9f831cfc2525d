package unnamed;

import java.util.Hashtable;

/**
 * Maps tag names to the fully qualified names of the classes they stand for.
 */
public class TypeRegistry {
    /**
     * Hashtable is synchronized and throws NullPointerException for a null tag or class name.
     */
    private Hashtable types = new Hashtable();

    /**
     * Registers the class of a tag name; a later registration of the same tag replaces it.
     */
    public void register(String tagName, String className) {
        types.put(tagName, className);
    }
}
