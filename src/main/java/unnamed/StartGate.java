package unnamed;

/**
 * Behavior that lets a start go ahead or blocks it. The target is the playlist named by the
 * event's "ID" extra info, else the event source.
 */
public abstract class StartGate extends AbstractBehavior {

    /**
     * Identification of the playlist whose start is checked; null when the event names none.
     */
    protected Identification pipTarget;

    /**
     * Blocks the event when allowStart refuses it, else returns enabled.
     */
    public boolean execute(Event event) {
        // Cleared on every event, so a target from an earlier event never carries over.
        pipTarget = null;
        Object id = event.getExtraInfo() != null ? event.getExtraInfo().get("ID") : null;
        // A non-String ID is ignored and the event source is used instead.
        if (id instanceof String) {
            pipTarget = new Identification((String) id);
        } else if (event.getSource() != null) {
            pipTarget = event.getSource().getIdentification();
        }
        // Runs after pipTarget is set, so overrides of allowStart can read it.
        if (!allowStart(event)) {
            return BLOCK;
        }
        return enabled;
    }

    /**
     * The start is allowed when every filter added to this behavior agrees.
     */
    protected boolean allowStart(Event event) {
        return checkPrecondition(event);
    }
}
