package unnamed;

import java.util.EventObject;

/**
 * Tells a PlayerListener of a notification from the player.
 */
public class NotificationEvent extends EventObject {

    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public NotificationEvent(Object source) {
        super(source);
    }
}
