package unnamed;

import javax.media.Time;

/**
 * Media time of the player, given in seconds or in nanoseconds.
 */
public class TimeValue extends Time
{
    /**
     * Seconds as a double; the long constructor takes nanoseconds instead.
     */
    public TimeValue(double seconds)
    {
        super(seconds);
    }

    public TimeValue(long nanoseconds)
    {
        super(nanoseconds);
    }
}
