package unnamed;

/**
 * Receives events and hands them on with the default priority.
 */
public abstract class EventListener implements EventReceiver {

    public abstract boolean onEvent(int eventid, Object extra, int priority);

    public boolean receive(int eventid, Object extra) {
        // All events arriving through receive are forwarded with the default priority.
        return onEvent(eventid, extra, EventPriority.DEFAULT);
    }

    public abstract int[] listeningOn();
}
