package unnamed;

/**
 * Keeps the keys pressed while an audible activation runs: for a short time after the press,
 * user events that arrive while dispatching is paused are kept and replayed when it resumes,
 * instead of being dropped. Event 1102 from this handler ends that time.
 */
public class PendingKeyHandler extends AbstractBehavior {
    /** How long keys are kept after an activation, in milliseconds. */
    private static final long PENDING_MS = 1000;

    public PendingKeyHandler() {
        super();
        // The handler listens for its own 1102, so the end of the keeping time comes back here.
        EventManager.getInstance().register(this, new Event(this, 1102));
    }

    public boolean execute(Event e) {
        if (e.getEventType() == 1102) {
            EventManager.getInstance().setDispatchPending(false);
        } else {
            EventManager.getInstance().setAcceptingEvents(true);
            EventManager.getInstance().setDispatchPending(true);
            // The 1102 returns after PENDING_MS (1000 ms). Each activation posts its own, and the
            // first to arrive ends the keeping.
            EventManager.getInstance().postDelayed(PENDING_MS, new Event(this, 1102));
        }
        return enabled;
    }
}
