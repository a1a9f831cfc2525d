/*
 * Switches the button stored under SELECTED_BUTTON in the source menu's extra info back to
 * DEFAULT_SKIN; the event source must be a MenuPage.
 */
package unnamed;

public class SelectedButtonResetHandler
        extends AbstractBehavior {
    public boolean execute(Event e) {
        MenuPage menu = (MenuPage) e.getSource();

        if (menu.getExtraInfo().containsKey("SELECTED_BUTTON")) {
            ((StateContainer) menu.getExtraInfo().get("SELECTED_BUTTON")).switchGroup("DEFAULT_SKIN");
        }

        return enabled;
    }
}
