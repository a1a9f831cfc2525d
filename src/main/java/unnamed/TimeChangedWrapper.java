package unnamed;

import javax.media.Controller;
import javax.media.Time;

/**
 * Sent by the simulated player when its media time is set; getMediaTime gives the new time.
 */
public class TimeChangedWrapper extends ControllerEvent
{
    public TimeChangedWrapper(Controller source, Time newTime)
    {
        super(source, newTime);
    }

    /**
     * This reads the time field inherited from ControllerEvent.
     */
    public Time getMediaTime()
    {
        return time;
    }
}
