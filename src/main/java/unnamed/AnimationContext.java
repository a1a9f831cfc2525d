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

    protected Controller2 owner;
    protected Hashtable table;
}
