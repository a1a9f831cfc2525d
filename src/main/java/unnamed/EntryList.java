package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Timed entries ordered by their start time.
 */
class EntryList {

    /**
     * The TreeSet drops an entry its comparator finds equal to one already held. remove also finds
     * entries by that comparator.
     */
    private final TreeSet entries = new TreeSet(new TimestampComparator(this));

    public void add(InfoProvider entry) {
        entries.add(entry);
    }

    public void remove(InfoProvider entry) {
        entries.remove(entry);
    }

    /**
     * Returns the entries whose time span holds the given time, earliest start first.
     */
    public List getEntriesAt(long time) {
        List result = new ArrayList();
        Object[] all = entries.toArray();
        for (int i = 0; i < all.length; i++) {
            InfoProvider entry = (InfoProvider) all[i];
            // Start is inclusive and end exclusive: an entry from 10 to 20 holds 10 but not 20.
            if (entry.getStartTime() <= time && time < entry.getEndTime()) {
                result.add(entry);
            }
        }
        return result;
    }

    public int size() {
        return entries.size();
    }
}
