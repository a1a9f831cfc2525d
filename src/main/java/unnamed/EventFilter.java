package unnamed;

/**
 * Filter invoked for each posted event, with a buffer for holding events.
 */
public interface EventFilter
{
    /**
     * Handles posted event
     *
     * @param e posted event
     * @param eventBuffer the temporary storage of event
     */
    public void handle(Event e, EventBuffer eventBuffer);

}
