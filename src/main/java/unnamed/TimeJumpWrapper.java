package unnamed;

import javax.media.Controller;
import javax.media.Time;

/**
 * End of playlist sent by the simulated player when its clock passes the playlist's end time;
 * the media time is the position, relative to the playlist start, at which it ended.
 */
public class TimeJumpWrapper extends EndOfStreamEvent
{
    public TimeJumpWrapper(Controller source, int previous, int current, int target, Time mediaTime)
    {
        // All arguments go unchanged to EndOfStreamEvent.
        super(source, previous, current, target, mediaTime);
    }
}
