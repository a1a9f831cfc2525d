/*
 * Holds an event item and the QuondamState it came from, both set at construction and never
 * changed.
 */
package unnamed;

public class PendingSelection {
   private Event item;
   private QuondamState source;

   public PendingSelection(Event item, QuondamState source) {
      this.item = item;
      this.source = source;
   }

   public Event getItem() {
      return item;
   }

   public QuondamState getSource() {
      return source;
   }
}
