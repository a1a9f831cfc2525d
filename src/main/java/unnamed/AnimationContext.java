package unnamed;

import java.util.Hashtable;

/**
 * Key/value store backed by a Hashtable, which rejects null keys and null values.
 */
public class AnimationContext {

    public AnimationContext() {
        table = new Hashtable();
    }

    public Object get(Object key) {
        return table.get(key);
    }

    public Object put(Object key, Object value) {
        return table.put(key, value);
    }

    public Controller2 getOwner() {
        return owner;
    }

    public void setOwner(Controller2 owner) {
        this.owner = owner;
    }

    /**
     * Works out which arrows of a group with dynamic arrows show (NavigationUtil).
     */
    public interface ArrowProvider {
        ArrowState createArrowState(ButtonGroup group, int activeIndex, boolean locked, boolean removeActiveEffects);
    }

    /**
     * Builds the animation that repeats a navigation step on a group with dynamic arrows
     * (NavigationHandler); a context has none unless one is set.
     */
    public interface AutoRepeat {
        RenderContext create(ButtonGroup group, int index, boolean selected);
    }

    public ArrowProvider getArrowProvider() {
        return arrowProvider;
    }

    public AutoRepeat getAutoRepeat() {
        return autoRepeat;
    }

    public void setAutoRepeat(AutoRepeat autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    protected Controller2 owner;
    protected Hashtable table;
    protected AutoRepeat autoRepeat;
    protected ArrowProvider arrowProvider = new ArrowProvider() {
        public ArrowState createArrowState(ButtonGroup group, int activeIndex, boolean locked,
                boolean removeActiveEffects) {
            return new ArrowState(group, activeIndex, locked, removeActiveEffects);
        }
    };
}
