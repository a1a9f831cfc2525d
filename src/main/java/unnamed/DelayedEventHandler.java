/*
 * When executed, hands the stored event, if any, to EventManager to post after delayMillis (300 by
 * default), then returns the enabled flag inherited from AbstractBehavior.
 */
package unnamed;

public class DelayedEventHandler extends AbstractBehavior
{
  private Event pendingEvent;
  private long delayMillis = 300L;
  
  public boolean execute(Event e)
  {
    if (pendingEvent != null) {
      EventManager.getInstance().postDelayed(delayMillis, pendingEvent);
    }
    return enabled;
  }
  
  public void setPendingEvent(Event pendingEvent)
  {
    this.pendingEvent = pendingEvent;
  }
  
  public void setDelayMillis(long delayMillis)
  {
    this.delayMillis = delayMillis;
  }
}
