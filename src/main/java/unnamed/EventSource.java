package unnamed;

import java.util.HashMap;

/**
 * Anonymous event source built from an Identification template, for events that have no
 * object of their own as source.
 */
class EventSource implements ExtraInfoHolder {

    final Event owner;

    private Identification id;

    private HashMap extraInfo;

    /**
     * The third argument is not used.
     */
    EventSource(Event owner, Identification id, Object unused) {
        this.owner = owner;
        this.id = id;
        // A new empty map for each source; nothing in this class adds to it.
        this.extraInfo = new HashMap();
    }

    public Identification getIdentification() {
        return this.id;
    }

    /**
     * Always empty, so a posted event gains no extra info from this source.
     */
    public HashMap getExtraInfo() {
        return this.extraInfo;
    }

    public String toString() {
        // String.valueOf gives "null" when no template was given, instead of throwing.
        return String.valueOf(this.id);
    }
}
