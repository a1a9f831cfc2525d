package unnamed;

import javax.media.Controller;

/**
 * Sent by the simulated player when it has been realized, with the previous, current and target
 * states of the transition.
 */
public class RealizeCompleteWrapper extends ControllerEvent
{
    protected int previousState;
    protected int currentState;
    protected int targetState;

    public RealizeCompleteWrapper(Controller source, int previous, int current, int target)
    {
        // No extra data is passed on; the three states are kept in fields here.
        super(source, null);
        // Stored as given, with no check on their order or range.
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
}
