/*
 * Animation timer that reads the player's media time in nanoseconds and starts from zero.
 */
package unnamed;

public class ClockTimer extends Animation
{
  protected long getCurrentTime()
  {
    return PlayerController.getInstance().getMediaTimeNanos();
  }
  
  public ClockTimer() {
    this.startTime = 0L;
    this.elapsed = 0L;
  }
}
