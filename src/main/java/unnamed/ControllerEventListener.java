package unnamed;

/**
 * Listener of a player control: receives the controller events of the simulated player, which
 * hands every event to its controls through onEvent.
 */
public interface ControllerEventListener extends PlayerStateListener
{
    public void handleControllerEvent(MediaControllerEvent e);
}
