package unnamed;

import java.util.EventObject;

/**
 * Tells a PlayerListener of an error of the player.
 */
public class ErrorEvent extends EventObject {

    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public ErrorEvent(Object source) {
        super(source);
    }
}
