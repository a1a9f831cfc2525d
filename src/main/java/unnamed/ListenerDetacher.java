package unnamed;

/**
 * Removes the given action and itself from the event dispatcher.
 */
public class ListenerDetacher extends BaseAction {
    private BaseAction target;
    
    public ListenerDetacher(BaseAction target) {
        this.target = target;
    }
    
    public boolean execute(ActionEvent event) {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.removeAction(target);
        // Removes the target and then itself, so the detacher fires at most once.
        dispatcher.removeAction(this);
        return enabled;
    }
}
