/*
 * A background thread that keeps subtitle cards in step with media time while SubtitleController2
 * reports that it is running. Each pass drops cached cards whose end time has passed, or clears
 * the cache when time jumps back before the first card. It then points tracker B at the first
 * cached card and restarts tracker A on that card once A has expired or is idle. It prefetches
 * frames when the cache is short, may call System.gc, and sleeps 10 ms after a pass that did no
 * work. Processing needs both the running flag and SubtitleController2.isEnabled.
 */
package unnamed;

public class SubtitleEngine extends Thread implements EventReceiver
{
   private volatile boolean running;

   private TextLayout engineState;

   private boolean needsSleep = false;

   private CardTracker slotTrackerA;

   private CardTracker slotTrackerB;

   /**
    * Reset to 0 after each System.gc call; compared against LocaleStrings.currentIndex.
    */
   private int missCount = 0;

   /**
    * Set from tracker A's getNextDeadline on each processing pass. It is set to Float.MAX_VALUE
    * when processing is off, which makes the first test in shouldCollectGarbage pass.
    */
   private float nextDeadline = 0;

   public SubtitleEngine(TextLayout thisState)
   {
      engineState = thisState;
      slotTrackerA = new CardTracker(engineState);
      slotTrackerB = new CardTracker(engineState);
   }

   public void run()
   {
      // The flag is set under the same lock that receive takes for notification 2015.
      synchronized (this)
      {
         NotificationCenter.getInstance().addListener(2015, this);
         running = true;
      }
      try
      {
         while (SubtitleController2.isRunning())
         {
            // Each pass starts out assuming it did nothing; any step that does work clears this
            // flag to skip the sleep.
            needsSleep = true;
            if (canProcess())
            {
               float now = (float) PlayerController.getInstance().getMediaTimeSeconds();
               alignCards(now);
               if (slotTrackerA.isActive())
               {
                  if (slotTrackerA.isExpired(now))
                  {
                     needsSleep = false;
                     // An expired tracker A takes over B's index, which is the first card still
                     // cached, and restarts at the current time.
                     slotTrackerA.setIndex(slotTrackerB.getIndex());
                     slotTrackerA.start(now);
                  }
               }
               else
               {
                  slotTrackerA.setIndex(slotTrackerB.getIndex());
                  slotTrackerA.start(now);
               }
               nextDeadline = slotTrackerA.getNextDeadline(now);
               // Prefetches only while fewer than 10 cards are cached and nextDeadline exceeds
               // fadeStep.
               if (isBehindTarget())
               {
                  if (engineState.prefetchNextFrame())
                  {
                     needsSleep = false;
                  }
               }
            }
            else if (slotTrackerA.isActive())
            {
               // When processing is off, an active tracker A is stopped.
               slotTrackerA.stop();
               nextDeadline = Float.MAX_VALUE;
            } else {
               nextDeadline = Float.MAX_VALUE;
            }
            if (shouldCollectGarbage())
            {
               System.gc();
               missCount = 0;
               needsSleep = false;
            }
            if (needsSleep)
            {
               try
               {
                  Thread.sleep(10);
               }
               catch (InterruptedException e)
               {
                  SubtitleController2.handleInterrupt(e);
               }
            }
         }
      }
      catch (Exception ex)
      {
         // Any exception ends the loop; the listener is still removed below.
         SubtitleController2.reportError(ex, "Exception in Subtitle Engine");
      }
      NotificationCenter.getInstance().removeListener(2015, this);
   }

   private boolean canProcess()
   {
      boolean res = false;
      if (running)
      {
         if (SubtitleController2.isEnabled())
         {
            res = true;
         }
      }
      return res;
   }

   private boolean isBehindTarget()
   {
      return engineState.cache.size() < 10 && LocaleStrings.fadeStep < nextDeadline;
   }

   private boolean shouldCollectGarbage()
   {
      return nextDeadline > LocaleStrings.blendRatio && missCount >= LocaleStrings.currentIndex;
   }

   /**
    * Recursive. If now is past the first card's end, that card is dropped and the method recurses.
    * If now is before the first card's start, all cards are released and it recurses. It stops
    * when the first card covers now, or when the cache is empty and one prefetch has been tried.
    * Example: cards ending at 3 and 8 with now at 5 drop the first card, then stop at the second
    * if it has started by 5.
    */
   private void alignCards(float now)
   {
      if (engineState.cache.isEmpty())
      {
         if (engineState.prefetchOne(now))
         {
            needsSleep = false;
         }
      }
      else
      {
         int cacheIndex = engineState.cache.getFirstIndex();
         if (now > CardTracker.getEndTime(engineState, cacheIndex))
         {
            // Misses that fall under 2 seconds behind the card's time are logged for debugging.
            if (now - engineState.times[cacheIndex] < 2)
            {
               SubtitleController2.debug("Card " + (cacheIndex + 1) + " is missed by: "
                  + (now - engineState.times[cacheIndex]));
            }
            engineState.releaseOldest();
            alignCards(now);
         }
         else if (now < CardTracker.getStartTime(engineState, cacheIndex))
         {
            engineState.releaseAll();
            alignCards(now);
         }
      }
      // Runs after every branch, so B always follows the cache's first index, even when the cache
      // is empty.
      slotTrackerB.setIndex(engineState.cache.getFirstIndex());
   }

   /**
    * Declares no event codes; code 2015 arrives through the NotificationCenter listener that run
    * adds.
    */
   public int[] listeningOn()
   {
      return new int []
      {};
   }

   /**
    * Case 2015 only takes and releases the lock, so it waits until run's registration block has
    * finished. The method always returns false.
    */
   public boolean receive(int i, Object obj)
   {
      switch (i)
      {
         case 2015:
            synchronized (this)
            {
            }
            break;
      }
      return false;
   }
}
