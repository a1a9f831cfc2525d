/*
 * Keeps one static table from integer ids to factories; create delegates to the registered
 * factory's build, or returns null for an unknown id.
 */
package unnamed;

import java.util.Hashtable;

public abstract class ButtonFactory {

    public abstract StateContainer build(Object parameters);

    public static void register(int id, ButtonFactory factory) {
        Integer b = new Integer(id);

        // The first registration for an id wins; later calls with that id are ignored.
        if (!registration.containsKey(b)) {
            registration.put(b, factory);
        }
    }

    public static StateContainer create(int id, Object parameters) {
        Integer b = new Integer(id);

        if (registration.containsKey(b)) {
            ButtonFactory o = (ButtonFactory) registration.get(b);
            return o.build(parameters);
        } else {
            return null;
        }
    }

    private static Hashtable registration = new Hashtable();
}
