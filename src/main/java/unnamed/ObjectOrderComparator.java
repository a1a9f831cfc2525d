package unnamed;

import java.util.Comparator;

/**
 * Orders widgets by the baseline of their physical box.
 */
public class ObjectOrderComparator implements Comparator {



    /**
     * Compare function used for sorting.
     */
    public int compare(Object obj1, Object obj2) {
        // OPTIMIZATION: Reflexive
        if (obj1 == obj2) {
            // The identity check returns 0 without casting, so comparing any object with itself
            // never throws.
            return 0;
        }

        Widget r1 = (Widget)obj1;
        Widget r2 = (Widget)obj2;

        // Evaluate base line.
        if (r1.getPhysicalBox().getLayer() < r2.getPhysicalBox().getLayer()) {
            // Only a strictly lower baseline sorts first; equal baselines fall through to the
            // equality test below.
            return -1;
        }

        // Symmetrical.
        if (r1.equals(r2)) {
            // Any other pair, including equal baselines on unequal widgets, returns 1 in both
            // directions, so the ordering is not symmetric.
            return 0;
        }

        // Otherwise:
        return 1;
    }
}
