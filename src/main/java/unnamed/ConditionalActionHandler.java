package unnamed;

/**
 * Posts its configured event when the condition holds at the time it runs, for example a
 * synthetic OK when the audio gallery auto-play flag is set.
 */
public class ConditionalActionHandler extends AbstractBehavior {
    private Event event;
    private Filter condition;

    /**
     * Without a condition the event is always posted; without an event nothing is posted. Each
     * run posts a fresh copy, so the configured event is never queued twice.
     */
    public boolean execute(Event e) {
        if (event != null && (condition == null || condition.evaluate(e))) {
            // The copy takes the configured event's source identification, so that event must
            // carry a source.
            Event toPost = new Event(event.getEventType(), event.getSource().getIdentification());
            // The extra info is copied too, so the posted event carries the configured values.
            toPost.putAllExtraInfo(event.getExtraInfo());
            EventManager.getInstance().post(toPost);
        }
        return enabled;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Any ValueMatcher is accepted and kept as a Filter.
     */
    public void setCondition(ValueMatcher condition) {
        this.condition = condition;
    }
}
