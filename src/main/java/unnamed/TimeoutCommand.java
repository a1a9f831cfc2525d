package unnamed;

/**
 *         This class captures the timeout of the menu. <br>
 */
public class TimeoutCommand extends AbstractBehavior {
    // The amount of time before a timeout event is generated.
    private long timeout;

    /**
     * Schedules the timeout event.
     */
    public boolean execute(Event e) {
        // Event 1100 is marked as a user event, then scheduled after the delay below.
        Event event = new Event(this, 1100);
        event.setUserEvent(true);

        // Gets the extra info fields. Searches within the Widget.
        Widget menuObj = SystemStateManager.getDefaultScope().getMenuObject();
        // If found, uses the delay within the menu.
        if (menuObj.getExtraInfo().containsKey("MENU_TIMEOUT_DURATION")) {
            // The menu's MENU_TIMEOUT_DURATION entry must be a Long; it takes precedence over the
            // timeout set here.
            Long userTimeout = (Long) menuObj.getExtraInfo().get("MENU_TIMEOUT_DURATION");
            EventManager.getInstance()
                .postDelayed(userTimeout.longValue(), event);
        } else { // Uses the default delay, if none is found.
            EventManager.getInstance().postDelayed(timeout, event);
        }

        // The event is scheduled even when enabled is false.
        return enabled;
    }

    /**
     * Returns the timeout.
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * Sets the timeout.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
