package unnamed;

/**
 * Priority values handed to EventListener.onEvent.
 */
public class EventPriority {
    /**
     * Zero, the only priority defined in this class.
     */
    public static final int DEFAULT = 0;
}
