package unnamed;

import java.util.Hashtable;

/**
 * State attached to a script object, found through the object or its parents.
 */
public class ContextStore {
    private static final Object STATE_KEY = new Object();
    
    private volatile boolean enabled = true;

    boolean active = true;
    
    // Released when the caches are cleared, dropped when deactivated
    MethodInvoker listener;
    
    Hashtable cacheA = new Hashtable();

    Hashtable cacheB = new Hashtable();
    
    Hashtable cacheC = new Hashtable();

    private int idCounter;

    public final boolean isEnabled() {
        return enabled;
    }
    
    /*
     * Get the instance attached to the specified object or one of its parents,
     * or create a new one. The created instance is by default enabled and active.
     */
    public static ContextStore getOrCreate(Scriptable self) {
        // Searches from self up through its parents; if nothing is found, a new unattached
        // instance is returned and is not stored.
        Scriptable pself = self;
        do {
            if (pself instanceof ScriptValue) {
                ContextStore state = (ContextStore)((ScriptValue)pself).getAttachment(STATE_KEY);
                if (state != null) {
                    return state;
                }
            }
            pself = pself.getParentScope();
        }
        while (pself != null);
        
        return new ContextStore();
    }
    
    /*
     * Is the specified object owned by some instance
     * other than this instance?
     * @exception IllegalArgumentException if que has a prototype
     */
    public boolean isOwnedElsewhere(ScriptValue que) {
        if (que.getDelegate() != null) {
            throw new IllegalArgumentException();
        }
        // attach returns the instance now held, so a result other than this means another instance
        // already owned the object.
        return this != que.attach(STATE_KEY, this);
    }

    /*
     * Clear all caches attached to this context
     */
    public synchronized void clearCaches() {
        // New tables are assigned instead of clearing the old ones, so readers still holding an
        // old table keep a consistent view.
        cacheA = new Hashtable();
        cacheB = new Hashtable();
        cacheC = new Hashtable();
        if (listener != null) {
            listener.releaseInvoker();
        }
    }
    

    
    /*
     * Enable or disable this context; disabling clears the caches.
     */
    public synchronized void setEnabled(boolean enabled) {
        if (enabled == this.enabled) {
            return;
        }
        
        // Caches are cleared before enabled goes false, under the same lock.
        if (!enabled) {
            clearCaches();
        }
        this.enabled = enabled;
    }
    
    /**
     * Sets the activation state of this context; deactivating drops the listener.
     */
    public synchronized void setActive(boolean active) {
        if (this.active == active) {
            return;
        }
        
        if (!active) {
            this.listener = null;
        }
        this.active = active;
    }

    public final synchronized int nextId() {
        // The first id is 1; int overflow wraps to negative.
        return ++idCounter;
    }
}
