package unnamed;

/**
 * OK on a JUMP_TITLE button jumps to the title named by the button's ID.
 */
public class OkTargetJumpAction extends AbstractBehavior {

    /**
     * A press without an ID does nothing; a failed jump is logged.
     */
    public boolean execute(Event e) {
        Object title = e.getExtraInfo().get("ID");
        if (title == null) {
            return enabled;
        }
        try {
            // Any object in the ID extra works. Its toString names the title.
            PlayerController.getInstance().jumpToTitleByName(title.toString());
        } catch (Exception ex) {
            // A failed jump is logged, not thrown, so execute still returns enabled.
            Log.error("title jump to " + title + " failed", ex);
        }
        return enabled;
    }
}
