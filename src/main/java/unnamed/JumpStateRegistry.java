package unnamed;

import java.util.HashMap;

/**
 * The case id recorded per BD-Live app key, which tells the jump-title and message flows what the
 * last status check found for that key (-1 before any check).
 */
public class JumpStateRegistry {

    /**
     * Entries are never removed; the map is guarded by the class lock taken in forAppKey.
     */
    private static final HashMap registry = new HashMap();

    private int caseId = -1;

    /**
     * The entry of an app key, created on first use.
     */
    public static synchronized JumpStateRegistry forAppKey(int appKey) {
        Integer key = new Integer(appKey);
        JumpStateRegistry entry = (JumpStateRegistry) registry.get(key);
        if (entry == null) {
            entry = new JumpStateRegistry();
            registry.put(key, entry);
        }
        return entry;
    }

    /**
     * The instance lock guards caseId, apart from the class lock of the map.
     */
    public synchronized void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public synchronized int getCaseId() {
        return caseId;
    }
}
