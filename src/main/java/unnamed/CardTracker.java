package unnamed;

/**
 * Follows the display of one subtitle card of a TextLayout: the card at index is shown from
 * times[index] until offsets[index], in media seconds. An index of -1 means no card.
 */
public class CardTracker
{
   private final TextLayout layout;

   /**
    * Stays -1 until setIndex names a card.
    */
   private int index = -1;

   private boolean active = false;

   public CardTracker(TextLayout layout)
   {
      this.layout = layout;
   }

   /**
    * No range check here; the caller passes an index below layout.getCount().
    */
   public static float getStartTime(TextLayout layout, int index)
   {
      return layout.times[index];
   }

   public static float getEndTime(TextLayout layout, int index)
   {
      return layout.offsets[index];
   }

   public int getIndex()
   {
      return index;
   }

   public void setIndex(int index)
   {
      this.index = index;
   }

   /**
    * Starts showing the card at the current index; without a valid index the tracker stays
    * inactive.
    */
   public void start(float now)
   {
      // The range check keeps isExpired and getNextDeadline from indexing the arrays with -1 or a
      // stale index.
      active = index >= 0 && index < layout.getCount();
      if (active)
      {
         SubtitleController2.debug("Card " + (index + 1) + " at " + now);
      }
   }

   public void stop()
   {
      active = false;
   }

   public boolean isActive()
   {
      return active;
   }

   /**
    * True when no card is shown or the card's end time has passed.
    */
   public boolean isExpired(float now)
   {
      // The end time is read only while active, that is after start found the index in range.
      return !active || now > getEndTime(layout, index);
   }

   /**
    * Seconds until the card appears, or until it ends once it is shown; Float.MAX_VALUE without
    * a card.
    */
   public float getNextDeadline(float now)
   {
      if (!active)
      {
         return Float.MAX_VALUE;
      }
      if (now < getStartTime(layout, index))
      {
         return getStartTime(layout, index) - now;
      }
      // Clamped to 0, so a card past its end waits 0 rather than a negative time: end 12.5 and now
      // 13 give 0.
      return Math.max(0, getEndTime(layout, index) - now);
   }
}
