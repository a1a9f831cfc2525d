package unnamed;

/**
 * Returns to the menu the user started from: after a choice in a sub-menu, the first menu of
 * the menu stack is opened again through an OPEN_MENU press carrying its ID.
 */
public class ReturnToMenuHandler extends AbstractBehavior {

    /**
     * Nothing happens when the first menu is the current one or no menu is open.
     */
    public boolean execute(Event e) {
        int count = SystemStateManager.getDefaultScope().getMenuCount();
        // Index 1 is taken as the first menu, so with one menu or none nothing is posted.
        MenuPage first = count > 1 ? SystemStateManager.getDefaultScope().getMenuAt(1) : null;
        if (first != null) {
            Event open = new Event(1001, "OPEN_MENU");
            open.getExtraInfo().put("ID", first.getIdentification().getID());
            EventManager.getInstance().post(open);
        }
        // The enabled flag is returned whether or not a menu was opened.
        return enabled;
    }
}
