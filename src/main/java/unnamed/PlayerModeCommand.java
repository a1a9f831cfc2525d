/*
 * Pauses or resumes the event manager by the pause flag, which is true by default: it sets paused,
 * accepts events only when unpaused, then removes stale events.
 */
package unnamed;

public class PlayerModeCommand extends AbstractBehavior {
    




    /**
     * Properties:
     */

    private boolean pause = true;




    /**
     * Overrides:
     */

    public boolean execute(Event evt) {
        EventManager.getInstance().setPaused(pause);
        EventManager.getInstance().setAcceptingEvents(!pause);
        EventManager.getInstance().removeStaleEvents();
        
        return enabled;
    }




    /**
     * Mutators:
     */

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
