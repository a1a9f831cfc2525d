package unnamed;

/**
 *         This skinselectcommand class is to switch the button group to SELECTION_SKIN <br>
 *         on selection. <br>
 */
public class SkinSelectCommand extends AbstractBehavior {
    // Checked together with the saved selected button.
    private boolean hasPrevious = false;

    public boolean execute(Event e) {
        // Held so the selected-button read, the skin switches and the rewrite of
        // MENU_SELECTED_BUTTON happen as one step.
        synchronized (Locks.getLock()) {
            // Gets the current widget's saved button data (in extraInfo)
            Widget menuObj = SystemStateManager.getDefaultScope().getMenuObject();

            // The button that triggered the event and the previously selected one.
            StateContainer sc = (ActionButton) e.getSource();
            // Null when no button has been selected yet in this menu, in which case no previous
            // button is reset.
            StateContainer savedPrevNext = (ActionButton) menuObj.getExtraInfo()
                .get("MENU_SELECTED_BUTTON");

            ButtonData bt = null;
            if (savedPrevNext != null) {
                ButtonData previousData = (ButtonData) savedPrevNext.getState();
            } else if (!hasPrevious && (sc == savedPrevNext) && (bt != null) &&
                       (bt.getGroupName().equals("SELECTION_SKIN"))) {
            }
            // Resets the previously selected button to the default skin.
            if (savedPrevNext != null) {
                // Runs before the new button gets the selection skin, so reselecting the same
                // button still leaves it with SELECTION_SKIN.
                savedPrevNext.switchGroup("DEFAULT_SKIN");
            }

            // Switches it to the selection skin.
            sc.switchGroup("SELECTION_SKIN");

            // Re-writes the button data to the extra information fields
            menuObj.getExtraInfo().remove("MENU_SELECTED_BUTTON");
            menuObj.getExtraInfo().put("MENU_SELECTED_BUTTON", sc);

            // Resumes event processing once the new selection is stored.
            EventManager.getInstance().requestResume();
        }
        return enabled;
    }
}
