package unnamed;

import java.util.EventObject;

/**
 * Tells a PlayerListener of a change of the player's media time.
 */
public class TimecodeEvent extends EventObject {

    /**
     * EventObject rejects a null source with an IllegalArgumentException.
     */
    public TimecodeEvent(Object source) {
        super(source);
    }
}
