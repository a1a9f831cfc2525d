/*
 * Controller event that records a state change as three ints: the state before, the state now and
 * the target state. The constructor takes them in previous, current, target order.
 */
package unnamed;

import javax.media.Controller;

public class ControllerStateEvent extends MediaControllerEvent
{
    protected int currentState;
    protected int previousState;
    protected int targetState;
    
    public int getCurrentState()
    {
        return currentState;
    }
    
    public int getPreviousState()
    {
        return previousState;
    }
    
    public int getTargetState()
    {
        return targetState;
    }
    
    public ControllerStateEvent(Controller source, int old, int curr, int targ)
    {
        super(source);
        currentState = curr;
        previousState = old;
        targetState = targ;
    }
}
