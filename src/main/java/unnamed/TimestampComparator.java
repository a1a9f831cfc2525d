package unnamed;

import java.util.Comparator;

class TimestampComparator implements Comparator {
    final EntryList container;

    TimestampComparator(EntryList theContainer) {
        container = theContainer;
    }

    public int compare(Object o1, Object o2) {
        InfoProvider bk1 = (InfoProvider) o1;
        InfoProvider bk2 = (InfoProvider) o2;

        long ret = bk1.getStartTime() - bk2.getStartTime();

        // Equal starts with unequal items are ordered by identity hash, so distinct items are
        // normally not reported as equal.
        if (ret == 0) {
            if (bk1.equals(bk2)) {
                return 0;
            } else {
                int h1 = System.identityHashCode(bk1);
                int h2 = System.identityHashCode(bk2);
                return h1 < h2 ? -1 : (h1 > h2 ? 1 : 0);
            }
        } else if (ret > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
