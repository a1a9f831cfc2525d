package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Maintains a registry of TaskGroup operations, grouped by an integer key.
 */
public class ActionRegistry {
    /**
     * Lazily created on first getInstance call; creation is not synchronized, so two threads
     * racing on the first call can each build an instance.
     */
    private static ActionRegistry instance = null;

    public static ActionRegistry getInstance() {
        if (instance == null)
            instance = new ActionRegistry();

        return instance;
    }

    /**
     * Registered entries, grouped by key.
     */
    private Map entriesByKey = new Hashtable();

    /**
     * Holds the target of the most recent lookupWithTarget call, including null from plain lookup;
     * read back through getTarget.
     */
    private Identification target;

    private ActionRegistry() {
    }

    /**
     * Entry point to look up Operations.
     * @param str
     * @param key
     * @param flags
     * @return null if not registered.
     */
    public ItemHolder lookup(Identification str, int key, int flags, int kind) {
        return lookupWithTarget(str, key, flags, kind, null);
    }
    
    /**
     * Builds a probe entry from the arguments and returns the holder of the newest registered
     * entry under key that matches it, or null when none does.
     */
    public ItemHolder lookupWithTarget(
        Identification str, 
        int key, 
        int flags, 
        int kind, 
        Identification target)
    {
        ItemHolder operation = null;
        RegistryEntry entry = new RegistryEntry();
        entry.setFlags(flags);
        entry.setIdentification(str);
        entry.setKind(kind);
        entry.setTarget(target);

        // Overwritten on every lookup, so getTarget reflects only the latest lookup, not the one
        // that produced a given result.
        this.target = target;
        
        operation = findEntry(key, entry);

        return operation;
    }

    /* 
     * TODO: REFACTOR -- These methods overlap in functionality.
     */
    public void register(
        Identification identification, 
        TaskGroup op, 
        int key, 
        int flags,
        int kind)
    {
            registerWithTarget(identification, op, key, flags, kind, null);
    }
    
    /**
     * Entries are only ever appended; registering again under the same key does not replace
     * anything, but the later entry wins on lookup.
     */
    public void registerWithTarget(
        Identification identification, 
        TaskGroup op, 
        int key, 
        int flags,
        int kind,
        Identification target)
    {
        RegistryEntry entry = new RegistryEntry();
        entry.setIdentification(identification);
        entry.setFlags(flags);
        entry.setKind(kind);

        ItemHolder holder = new ItemHolder();
        holder.setItem(op);
        
        entry.setItem(holder);
        entry.setTarget(target);

        addEntry(key, entry);
    }
    
    /**
     * TODO: REFACTOR -- These methods overlap in functionality.
     * @param identification
     * @param op
     * @param key
     * @param adapter
     * @param aodFlags
     */
    public void registerWithAod(
        Identification identification, TaskGroup op, int key, int aodFlags, PropertyAdapter adapter)
    {
        registerWithAodAndTarget(identification, op, key, aodFlags, adapter, null);
    }
    
    /**
     * Unlike registerWithTarget, this sets an adapter and never sets kind, so the entry keeps
     * whatever kind RegistryEntry defaults to.
     */
    public void registerWithAodAndTarget(
        Identification identification, TaskGroup op, int key, int aodFlags, 
        PropertyAdapter adapter, Identification target)
    {
        RegistryEntry entry = new RegistryEntry();
        entry.setIdentification(identification);
        entry.setFlags(aodFlags);
        entry.setAdapter(adapter);

        ItemHolder holder = new ItemHolder();
        holder.setItem(op);
        
        entry.setItem(holder);
        entry.setTarget(target);

        addEntry(key, entry);
    }

    /**
     * Creates the list for a key on first use; insertion order is kept because findEntry relies on
     * it for precedence.
     */
    private void addEntry(int key, RegistryEntry entry) {
        Integer k = new Integer(key);
        ArrayList a = (ArrayList) entriesByKey.get(k);
        if (a == null) {
            a = new ArrayList();
            entriesByKey.put(k, a);
        }
        a.add(entry);
    }
    
    /**
     * Returns null both when the key has no list and when no entry in it matches the probe.
     */
    private ItemHolder findEntry(int key, RegistryEntry entry) {
        ArrayList a = null;
        Integer k = new Integer(key);
        a = (ArrayList) entriesByKey.get(k);
        
        if (a == null)
            return null;
        
        /* Run backwards, which gives priority to later additions.  
         * This gives a way to override entries. */
        for (int i=a.size()-1; i>=0; i--) {
            RegistryEntry e = (RegistryEntry) a.get(i);
            if (e.matches(entry)) {
                return e.getItem();
            }
        }
        
        return null;
    }

    /**
     * Version of register that takes no Identification.
     * @param op
     * @param key
     * @param flags
     */
    public void registerSimple(TaskGroup op, int key, int flags, int kind) {
        RegistryEntry entry = new RegistryEntry();
        entry.setFlags(flags);
        entry.setKind(kind);

        ItemHolder holder = new ItemHolder();
        holder.setItem(op);
        
        entry.setItem(holder);

        addEntry(key, entry);
    }
    
    /**
     * Stores neither identification nor target, only flags and an adapter.
     */
    public void registerSimpleAod(TaskGroup op, int key, int flags, PropertyAdapter adapter) {
        RegistryEntry entry = new RegistryEntry();
        entry.setFlags(flags);
        entry.setAdapter(adapter);

        ItemHolder holder = new ItemHolder();
        holder.setItem(op);
        
        entry.setItem(holder);

        addEntry(key, entry);
    }

    /**
     * Allows package access to the last target set
     */
    Identification getTarget() {
        return target;
    }
}
