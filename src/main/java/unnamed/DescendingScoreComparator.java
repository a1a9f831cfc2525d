/*
 * Orders ranked items by their parent's score for one reference event, highest score first.
 */
package unnamed;

import java.util.Comparator;

public class DescendingScoreComparator implements Comparator {
   private Event referenceItem;

   public DescendingScoreComparator(Event referenceItem) {
      this.referenceItem = referenceItem;
   }

   public int compare(Object o1, Object o2) {
      RankedItem ria1 = (RankedItem) o1;
      RankedItem ria2 = (RankedItem) o2;
      int result = ria2.getParent().scoreFor(referenceItem) - ria1.getParent().scoreFor(referenceItem);
      // Equal scores give 0 only for equal items and 1 otherwise, so a sorted set keeps distinct
      // items that score the same.
      return result != 0 ? result : (ria1.equals(ria2) ? result : 1);
   }
}
