package unnamed;

public class ActivateStateAction extends AbstractBehavior
{

    private String targetName;

    /**
     * The source's grandparent must be a MenuPage, or the cast throws.
     */
    public boolean execute(Event event)
    {
        // get the parent
        MenuPage parent = (MenuPage) ((Widget)event.getSource()).getParent().getParent();

        // Without a target name or a matching state nothing changes.
        if (targetName != null && parent != null)
        {
            // now check for the given state in the parent
            StateContainer targetState = parent.findState(targetName, true);
            if (targetState != null)
            {
                // now change the state to active

                targetState.changeState("ACTIVE_STATE", true);

                // now render the screen and sleep for 100 ms and then reset the
                // state
                Locks.getInstance().onExit();
                try
                {
                    // Blocks the caller for 100 ms so the active state stays on screen; on
                    // interrupt the state is still reset.
                    Thread.sleep(100);
                }
                catch (InterruptedException ioe)
                {
                    ioe.printStackTrace();
                }
                targetState.changeState("NORMAL_STATE", true);

            }
        }
        return enabled;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }
}
