package unnamed;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

/**
 * AngleChangeHandler forwards angle change events to the player.
 */

public class AngleChangeHandler implements AngleChangeListener
{
    /**
     * Passes the event on to the player once it is initialized; errors are logged.
     * 
     * @param anglechangeevent
     */
    public void angleChange(AngleChangeEvent anglechangeevent)
    {
        try
        {
            // Events that arrive before the player is initialized are dropped, not queued.
            if (PlayerController.getInstance().isInitialized())
            {
                PlayerController.getInstance().onAngleChanged(anglechangeevent);
            }
        }
        catch (Throwable throwable1) {
            // Any Throwable is logged here, so nothing propagates back to the caller of the
            // listener.
            Log.error("Error in angleChange", throwable1);
        }
    }
}
