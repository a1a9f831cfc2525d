package unnamed;

public class PlayerCodes {

	public static final byte MAX_REGION_CODE = 0x1E;

	public static final byte REGION_DEFAULT = 0x00;

	/**
	 * REGION_US and REGION_DEFAULT share 0x00.
	 */
	public static final byte REGION_US = 0x00;

	public static final byte REGION_EU = 0x01;

	public static final byte REGION_JAPAN = 0x02;

	public static final byte REGION_KOREA = 0x03;

	public static final byte REGION_RUSSIA = 0x04;

	public static final byte REGION_CHINA = 0x05;

	/**
	 * REGION_URUGUAY has the same value as REGION_KOREA, so the two cannot be told apart by value.
	 */
	public static final byte REGION_URUGUAY = 0x03;

	/**
	 * Country codes start at 0x32, above MAX_REGION_CODE, so the two ranges do not overlap.
	 */
	public static final byte MIN_COUNTRY_CODE = 0x32;

	public static final byte COUNTRY_INTERNATIONAL = 0x32;

	public static final byte COUNTRY_INDIA = 0x33;

	public static final byte COUNTRY_USA = 0x34;

	public static final byte AGE_CODE_0 = 0;
	public static final byte AGE_CODE_1 = 1;
	public static final byte AGE_CODE_2 = 2;
	public static final byte AGE_CODE_3 = 3;
	public static final byte AGE_CODE_4 = 4;
	public static final byte AGE_CODE_5 = 5;
	public static final byte AGE_CODE_6 = 6;
	public static final byte AGE_CODE_7 = 7;
	public static final byte AGE_CODE_8 = 8;
	public static final byte AGE_CODE_9 = 9;
	public static final byte AGE_CODE_10 = 10;
	public static final byte AGE_CODE_11 = 11;

    public static final int TEXTURE_QUALITY_LOW = 1;
    public static final int TEXTURE_QUALITY_MEDIUM = 2;
    public static final int TEXTURE_QUALITY_HIGH = 3;

	public static final int TEXTURE_MEMORY_LOW = 4;

	public static final int TEXTURE_MEMORY_MEDIUM = 5;

	public static final int TEXTURE_MEMORY_MAX = 6;
    
    /**
     * While false, events are deferred; switching it back to true
     * dispatches the deferred event.
     */
    private static volatile boolean deferredEnabled = true;
    
    /**
     * A deferred event with "int" data.
     */
    private static volatile IdDataMessage deferredEvent = null;
    
    public static final String ACTION_URL = "portal.example/action.php";
    
    /**
     * Name of the file that specifies the title jumps.
     */
    public static final String TITLE_JUMP_FILE = "titlejump.xml";
    
    public static final String BD_BOUND_FILE = "bd_bound.xml";
    
    /**
     * Defers an event dispatch with the given ID. A previously deferred
     * event is overwritten.
     * @param eventID An ID of the event to dispatch 
     */
    public static synchronized void deferEvent(final int eventID) {
        // Only the most recent deferral is kept; the event ID is wrapped as the data of message
        // 2001.
        deferredEvent = new IdDataMessage(2001, new Integer(eventID));
    }

    /**
     * Check if an event processing is allowed/deferred.
     * @return True if the event can be processed, false otherwise
     */
    public static boolean isDeferredEnabled() {
        return deferredEnabled;
    }
    
    /**
     * Get the deferred event.
     * @return The deferred event
     */
    public static IdDataMessage getDeferredEvent() {
        return deferredEvent;
    }
    
    /**
     * Enable or disable event processing; enabling it dispatches the deferred event.
     * @param deferred     
     */
    public static synchronized void setDeferredEnabled(final boolean deferred) {
        // Setting the value it already has does nothing, so a deferred event is posted only on a
        // false-to-true change.
        if (deferred != deferredEnabled) {
            deferredEnabled = deferred;
            if (deferredEnabled && deferredEvent != null) {
                NotificationCenter.getInstance().postQueuedEvent(deferredEvent);
                // Cleared after posting, so each deferred event is posted at most once.
                deferredEvent = null;
            }
        }
    }
}
