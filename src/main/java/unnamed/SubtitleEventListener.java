package unnamed;

import java.util.EventObject;

import org.dvb.media.SubtitleListener;

/**
 * Class implementation of the SubtitleListener, passes any events received from
 * the player to the Player Controller
 * 
 */
public class SubtitleEventListener implements SubtitleListener
{
    public SubtitleEventListener()
    {
    }

    public void subtitleStatusChanged(EventObject theEvent)
    {
        // Everything is caught, so an error in the controller is logged and never reaches the
        // player's callback thread.
        try
        {
            // Events that arrive before the controller is initialized are dropped.
            if (PlayerController.getInstance().isInitialized())
            {
                PlayerController.getInstance().subtitleStatusChanged(theEvent);
            }
        }
        catch (Throwable t)
        {
            Log.error("Error in subtitleStatusChanged", t);
        }
    }
}
