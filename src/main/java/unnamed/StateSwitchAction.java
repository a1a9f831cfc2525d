/*
 * Switches the event's source into stateName, optionally waits, then switches it back. Each state
 * change runs with the animation thread suspended, and locks are released after the first change.
 */
package unnamed;

public class StateSwitchAction extends AbstractBehavior
{
    protected long delayMillis = 200;
    protected boolean restoreState = true;
    protected String compositeName = null;
    protected String stateName = "ACTIVE_STATE";
    /** Whether the switched-to state stays on screen for the delay before the return. */
    protected boolean animated = true;

    public boolean execute(Event e)
    {
        StateContainer src = (StateContainer) e.getSource();
        // The source must be a StateContainer or the cast throws. A null source does nothing and
        // returns enabled.
        if (src != null)
        {
            // When compositeName is set, it names the state restored afterwards instead of the
            // source's current state.
            String oldState = (compositeName == null) ? src.getStateName() : compositeName;
            AnimationThread.getInstance().suspend();
            src.changeState(stateName, false);
            AnimationThread.getInstance().Resume();
            Locks.getInstance().onExit();

            try
            {
                // The wait happens only when animated and AppMode is not enabled, and it blocks
                // the calling thread.
                if (animated && !AppMode.getInstance().isEnabled() && delayMillis > 0)
                {
                    Thread.sleep(delayMillis);
                }
            }
            catch (InterruptedException ex)
            {
                // An interrupt only cuts the wait short; the restore still follows.
                ex.printStackTrace();
            }

            // With restoreState false, the new state stays and requestResume is never called.
            if (restoreState)
            {
                AnimationThread.getInstance().suspend();
                src.changeState(oldState, false);
                AnimationThread.getInstance().Resume();
                EventManager.getInstance().requestResume();
            }
        }
        return enabled;
    }

    public void setDelayMillis(long delayMillis)
    {
        this.delayMillis = delayMillis;
    }

    public void setRestoreState(boolean b)
    {
        restoreState = b;
    }

    public void setStateName(String name)
    {
        this.stateName = name;
    }

    public void setCompositeName(String name)
    {
        this.compositeName = name;
    }

    public void setAnimated(boolean animated)
    {
        this.animated = animated;
    }
}
