package unnamed;

import javax.media.Controller;
import javax.media.Time;

/**
 * Sent when the media of the player has ended, with the states of the transition and the media
 * time at which it ended.
 */
public class EndOfStreamEvent extends ControllerEvent
{
    protected int previousState;
    protected int currentState;
    protected int targetState;

    /**
     * The three states are stored as given; nothing here checks them against each other.
     */
    public EndOfStreamEvent(Controller source, int previous, int current, int target, Time mediaTime)
    {
        super(source, mediaTime);
        previousState = previous;
        currentState = current;
        targetState = target;
    }

    public int getPreviousState()
    {
        return previousState;
    }

    public int getCurrentState()
    {
        return currentState;
    }

    public int getTargetState()
    {
        return targetState;
    }

    public Time getMediaTime()
    {
        // time is the media time passed to the superclass constructor.
        return time;
    }
}
