package unnamed;

/**
 * Goes back to the previous menu: the menu one level below the current one on the menu stack
 * is opened again through an OPEN_MENU press carrying its ID.
 */
public class BackNavigationHandler extends AbstractBehavior {

    /**
     * With one menu or none on the stack there is nothing to go back to.
     */
    public boolean execute(Event e) {
        int count = SystemStateManager.getDefaultScope().getMenuCount();
        // The check count > 1 keeps getMenuAt from being asked when there is nothing below the
        // current menu. A null menu posts nothing.
        MenuPage previous = count > 1 ? SystemStateManager.getDefaultScope().getMenuAt(count - 1) : null;
        if (previous != null) {
            Event open = new Event(1001, "OPEN_MENU");
            // The ID extra names the menu that OPEN_MENU opens again.
            open.getExtraInfo().put("ID", previous.getIdentification().getID());
            EventManager.getInstance().post(open);
        }
        return enabled;
    }
}
