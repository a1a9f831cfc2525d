package unnamed;

/**
 * Lets a key through only while its check holds (for example the pop-up key while no HD
 * playlist plays). A key that fails the check is consumed and the enabled flag decides whether
 * the listeners after this one still see it.
 */
public class ScopeHandler extends AbstractBehavior {
    private Filter check;

    public boolean execute(Event e) {
        // Without a check every key passes, and a key that passes returns true whatever enabled
        // is.
        if (check == null || check.evaluate(e)) {
            return true;
        }
        e.consume();
        return enabled;
    }

    /**
     * Any DiscPlaybackCheck is stored as the Filter that execute evaluates.
     */
    public void setCheck(DiscPlaybackCheck check) {
        this.check = check;
    }
}
