package unnamed;

/**
 * Turns the press of an adjust button into its own event, for example event 1001 of the
 * "ADJ_DOWN" group. With repeat set, the repeat events of a held key (key code + 1000000) post
 * it again; otherwise they are ignored.
 */
public class AdjustDownHandler extends AbstractBehavior {
    /**
     * Posts 1001 until setEvent gives another type.
     */
    private int eventType = 1001;
    private String eventGroup;
    private boolean repeat = false;

    /**
     * The posted event carries the extra info of the press.
     */
    public boolean execute(Event e) {
        // With no group set nothing is posted. Repeats of a held key (types above 1000000) are
        // dropped unless repeat is on.
        if (eventGroup == null || (!repeat && e.getEventType() > 1000000)) {
            return enabled;
        }
        Event adjust = new Event(eventType, eventGroup);
        adjust.putAllExtraInfo(e.getExtraInfo());
        EventManager.getInstance().post(adjust);
        return enabled;
    }

    public void setEvent(int eventType, String eventGroup) {
        this.eventType = eventType;
        this.eventGroup = eventGroup;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
