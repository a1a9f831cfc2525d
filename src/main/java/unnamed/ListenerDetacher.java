package unnamed;

/**
 * Removes the given action and itself from the event dispatcher.
 */
public class ListenerDetacher extends AbstractBehavior {
    private AbstractBehavior target;
    
    public ListenerDetacher(AbstractBehavior target) {
        this.target = target;
    }
    
    public boolean execute(Event event) {
        EventManager dispatcher = EventManager.getInstance();
        dispatcher.unregister(target);
        // Removes the target and then itself, so the detacher fires at most once.
        dispatcher.unregister(this);
        return enabled;
    }
}
