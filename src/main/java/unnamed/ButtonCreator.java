package unnamed;

/**
 * Creates plain action buttons that carry an id in their extra info.
 */
public class ButtonCreator {

    /**
     * Creates a button named aName under aParent (may be null) that switches to anAction; a
     * non-null anId is stored under "ID" in its extra info.
     */
    public static ActionButton createActionButton(Widget aParent, String aName, String anId, String anAction) {
        ActionButton button;
        if (aParent == null) {
            button = new ActionButton(aName, anAction);
        } else {
            button = new ActionButton(aParent, aName, anAction);
        }
        // With a null anId no "ID" entry is made, so readers must allow for it being absent.
        if (anId != null) {
            button.getExtraInfo().put("ID", anId);
        }
        return button;
    }
}
