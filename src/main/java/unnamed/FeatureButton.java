package unnamed;

/**
 * Handles OK and RIGHT on a feature's button of the top menu while that feature plays: the
 * feature's own menu opens beside the top menu, shifted right by the offset.
 */
public class FeatureButton extends AbstractBehavior {
    private int offset = 0;
    private String topMenu;
    private String buttonName;
    private String targetMenuId;

    /**
     * Acts only when the top menu is the current menu and its focused button is the configured
     * one; any other key or button is left to the listeners after this one.
     */
    public boolean execute(Event e) {
        MenuPage current = SystemStateManager.getDefaultScope().getMenuObject();
        if (current == null || topMenu == null || !topMenu.equals(current.getIdentification().getID())) {
            // Returns true, not enabled, so delivery goes on to later listeners even while this
            // one is disabled.
            return true;
        }
        StateContainer focused = current.getSelectedButton();
        if (focused == null || buttonName == null || !buttonName.equals(focused.getIdentification().getID())) {
            return true;
        }
        MenuPage target = (MenuPage) ObjectRegistry.getInstance().getObject(targetMenuId);
        if (target == null) {
            // An unknown target menu id also leaves the key to later listeners.
            return true;
        }
        // Moved before the open request is posted, so it opens already shifted: with the top menu
        // at x 100 and offset 300 it opens at x 400.
        target.setX(current.getX() + offset);
        Event open = new Event(1001, "OPEN_MENU");
        open.getExtraInfo().put("ID", targetMenuId);
        EventManager.getInstance().post(open);
        // Only once the menu opens does the enabled flag decide whether later listeners see the
        // key.
        return enabled;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTopMenu(String topMenu) {
        this.topMenu = topMenu;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setTargetMenuId(String targetMenuId) {
        this.targetMenuId = targetMenuId;
    }
}
