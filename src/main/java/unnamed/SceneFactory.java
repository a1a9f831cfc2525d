package unnamed;

import java.util.Hashtable;

/** Menu button factory.
 *
 * <p><code>SceneFactory</code> is the base class for factories
 * that create new menu button objects.
 */
public abstract class SceneFactory {
    /** Create a new menu button.
     *
     * @param state current state.
     * @param label display text.
     * @param extraInfo extra information.
     *
     * @return new <code>ActionButton</code> object.
     */
    public abstract ActionButton create(StateContainer state, String label,
        Hashtable extraInfo);
}
