/*
 * Static helpers. Reflective class loading and instantiation return null instead of throwing. A
 * "bag" form holds one element bare, or two or more in an Object[] of length two or more;
 * appendElement, removeElement and getElement read and write that form. The rest are a semicolon
 * splitter, an atomic put-if-absent on a Hashtable, a reader drain, and helpers that throw on
 * purpose.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public class ObjectUtil {

    /**
     * Returns null when the class is missing, access is denied, or linking or initialisation
     * fails. Callers must check for null.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException |
                SecurityException |
                LinkageError |
                IllegalArgumentException e) {
        }
        return null;
    }

    static Class loadClassWith(ClassLoader classLoader, String className) {
        try {
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException |
                SecurityException |
                LinkageError |
                IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * Returns null if the class cannot be instantiated or accessed, or if its static or
     * constructor setup raises a LinkageError.
     */
    static Object newInstanceOf(Class clazz) {
        try {
            return clazz.newInstance();
        } catch (SecurityException |
                LinkageError |
                InstantiationException |
                IllegalAccessException e) {
        }
        return null;
    }

    /**
     * Each part must end with a semicolon. The first pass counts them and leaves cursor just past
     * the last one. The second pass cuts the text between semicolons. Example: "a;b;" gives count
     * 2 and cursor 4, which passes the check and yields ["a","b"]. The empty string yields an
     * empty array.
     */
    public static String[] splitSemicolons(String text) {
        int count = 0;
        int cursor = 0;
        do {
            int next = text.indexOf(';', cursor) + 1;
            if (next <= 0) break;
            ++count;
            cursor = next;
        } while (true);
        // Rejects text that has more than one character after the last semicolon. Example: "a;bc"
        // leaves cursor 2, and since 3 < 4 it throws. A tail of at most one character is accepted
        // and is not returned.
        if (cursor + 1 < text.length()) {
            throw new IllegalArgumentException();
        }
        String[] parts = new String[count];
        int index = 0;
        cursor = 0;
        do {
            int next = text.indexOf(';', cursor);
            if (next < 0) break;
            parts[index++] = text.substring(cursor, next);
            cursor = next + 1;
        } while (true);
        return parts;
    }

    /**
     * Elements may not be null or arrays, because an array is how a bag of two or more is told
     * apart from one element. Example: append A to null gives A, then B gives [A,B], then C gives
     * [A,B,C]. Each growth copies the array into a new one that is one slot longer.
     */
    public static Object appendElement(Object bag, Object element) {
        if (element == null) {
            throw new IllegalArgumentException();
        }
        if (element instanceof Object[]) {
            throw new IllegalArgumentException();
        } else if (bag == null) {
            return element;
        } else if (!(bag instanceof Object[])) {
            Object[] pair = new Object[2];
            pair[0] = bag;
            pair[1] = element;
            return pair;
        } else {
            Object[] array = (Object[]) bag;
            int length = array.length;
            // A bag array shorter than two breaks the representation and is rejected.
            if (length < 2) {
                throw new IllegalArgumentException();
            } else {
                Object[] grown = new Object[length + 1];
                System.arraycopy(array, 0, grown, 0, length);
                grown[length] = element;
                return grown;
            }
        }
    }

    /**
     * Matches by identity (==), not equals. An element that is not found leaves the bag unchanged.
     * Removing from a bare single element gives null.
     */
    public static Object removeElement(Object bag, Object element) {
        if (element == null) {
            throw new IllegalArgumentException();
        }
        if (element instanceof Object[]) {
            throw new IllegalArgumentException();
        }
        if (bag == element) {
            bag = null;
        } else {
            if (bag instanceof Object[]) {
                Object[] array = (Object[]) bag;
                int length = array.length;
                if (length < 2) {
                    throw new IllegalArgumentException();
                }
                // A pair collapses back to its remaining bare element, so the bag array never
                // shrinks below length two.
                if (length == 2) {
                    if (array[1] == element) {
                        bag = array[0];
                    } else if (array[0] == element) {
                        bag = array[1];
                    }
                } else {
                    // Scans from the end and removes only the last identical occurrence. Example:
                    // removing B from [A,B,C] finds it at i=1 and builds [A,C].
                    int i = length;
                    do {
                        --i;
                        if (array[i] == element) {
                            Object[] shrunk = new Object[length - 1];
                            System.arraycopy(array, 0, shrunk, 0, i);
                            System.arraycopy(array, i + 1, shrunk, i,
                                    length - (i + 1));
                            bag = shrunk;
                            break;
                        }
                    } while (i != 0);
                }
            }
        }
        return bag;
    }

    /**
     * Index 0 gives the bare element or array[0], and null for an empty bag. Index 1 gives null
     * for a bare element and throws for a null bag. Any other index requires the array form. An
     * index equal to the length returns null, so both forms report null one past their last
     * element.
     */
    public static Object getElement(Object bag, int index) {
        if (index == 0) {
            if (bag == null) {
                return null;
            } else if (!(bag instanceof Object[])) {
                return bag;
            }
            Object[] array = (Object[]) bag;
            if (array.length < 2) {
                throw new IllegalArgumentException();
            }
            return array[0];
        } else if (index == 1) {
            if (!(bag instanceof Object[])) {
                if (bag == null) {
                    throw new IllegalArgumentException();
                }
                return null;
            }
            return ((Object[]) bag)[1];
        }
        Object[] array = (Object[]) bag;
        int length = array.length;
        if (length < 2) {
            throw new IllegalArgumentException();
        }
        if (index == length) {
            return null;
        }
        return array[index];
    }

    /**
     * The get and the put run together under the table's own monitor, so two callers racing on one
     * key both receive the same stored value. Returns the existing value if one exists, otherwise
     * the new value. Hashtable rejects null keys and values.
     */
    static Object putIfAbsent(Hashtable table, Object key, Object value) {
        synchronized (table) {
            Object existing = table.get(key);
            if (existing == null) {
                table.put(key, value);
            } else {
                value = existing;
            }
        }
        return value;
    }

    /**
     * Both parts must be non-null. Otherwise it throws IllegalArgumentException before any PairKey
     * is built.
     */
    public static Object newPair(Object first, Object second) {
        if (first == null) {
            throw new IllegalArgumentException();
        }
        if (second == null) {
            throw new IllegalArgumentException();
        }
        return new PairKey(first, second);
    }

    /**
     * Reads until read returns -1. The buffer starts at 512 chars and doubles as soon as it is
     * full, so the requested count is never zero. Example: 1000 chars fill 512, the buffer grows
     * to 1024, the next read adds 488, then -1 ends the loop. The reader is not closed.
     */
    public static String readAll(Reader reader) throws IOException {
        int length = 0;
        char[] buffer = new char[512];
        while (true) {
            int read = reader.read(buffer, length, buffer.length - length);
            if (read < 0) break;
            length += read;
            if (length == buffer.length) {
                char[] grown = new char[buffer.length * 2];
                System.arraycopy(buffer, 0, grown, 0, length);
                buffer = grown;
            }
        }
        return new String(buffer, 0, length);
    }

    /**
     * Never returns normally. The RuntimeException return type lets a caller write "throw
     * ObjectUtil.failAssertion();" where the compiler needs a throw.
     */
    public static RuntimeException failAssertion() throws RuntimeException {
        throw new IllegalStateException("FAILED ASSERTION");
    }

    /**
     * Throws IllegalArgumentException with no message. throwArgumentFailure below does the same.
     */
    public static void throwArgumentError() throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }

    public static void throwArgumentFailure() throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }
}
