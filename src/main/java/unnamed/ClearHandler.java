package unnamed;

/**
 * Swallows a key: the key press is consumed and the user events already queued behind it are
 * dropped, so keys typed ahead are not replayed afterwards (OK, LEFT, RIGHT and the pop-up key
 * while a slideshow plays).
 */
public class ClearHandler extends AbstractBehavior {

    public boolean execute(Event e) {
        e.consume();
        // Queued user events are dropped only after the key itself is consumed.
        EventManager.getInstance().removeStaleEvents();
        return enabled;
    }
}
