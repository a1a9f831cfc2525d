package unnamed;

/**
 * Event types used when wiring menu buttons: the OK key presses a button, the pop-up key is
 * the system event that opens a menu during playback.
 */
public class EventType {
    /**
     * Compared as plain ints, so the two values must stay distinct.
     */
    public static final int BUTTON_PRESS = 10;

    public static final int SYSTEM_EVENT = 461;
}
