package unnamed;

import javax.media.Controller;

/**
 * Controller event of the simulated player that carries no time; base of the state and rate
 * events.
 */
public class MediaControllerEvent extends ControllerEvent
{
    public MediaControllerEvent(Controller source)
    {
        super(source, null);
    }
}
