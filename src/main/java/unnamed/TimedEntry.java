/*
 * An event item with its start time, tied to a fixed EventTimer source.
 */
package unnamed;

class TimedEntry {
   public Event item;
   public long mStartTime;
   final EventTimer source;

   TimedEntry(EventTimer eventTimer) {
      source = eventTimer;
   }
}
