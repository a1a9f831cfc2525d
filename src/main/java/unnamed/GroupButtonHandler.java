package unnamed;

import java.util.ArrayList;

/**
 * When a playlist starts, shows the buttons of a button group that carry a tagged group name and
 * hides the others (for example the top-menu buttons of a feature menu on the top menu, its pop-up
 * buttons during the feature). Hidden buttons are disabled too, so navigation skips them, and
 * the wrapping setting decides whether focus goes round the group's ends.
 */
public class GroupButtonHandler extends AbstractBehavior {
    private String groupName;
    private ButtonGroup buttonGroup;
    private boolean wrapping = true;

    /**
     * Does nothing until a button group is set. When the active button gets hidden, the first
     * button left visible becomes the active one.
     */
    public boolean execute(Event e) {
        // Both must be set; until then the buttons stay as they are.
        if (buttonGroup == null || groupName == null) {
            return enabled;
        }
        ArrayList buttons = buttonGroup.getButtons();
        StateContainer firstShown = null;
        for (int i = 0; i < buttons.size(); i++) {
            // Every button of the group must be a StateContainer, or the cast throws.
            StateContainer button = (StateContainer) buttons.get(i);
            boolean show = button.getIdentification().hasGroup(groupName);
            button.setVisible(show);
            // Disabled together with hidden, so navigation cannot land on a hidden button.
            button.setEnabled(show);
            if (show && firstShown == null) {
                firstShown = button;
            }
        }
        buttonGroup.setOpen(wrapping);
        StateContainer active = buttonGroup.getActiveButton();
        // Checks isEnabled, which was just set from visibility. When no button is shown, the
        // active button stays active although hidden.
        if (active != null && !active.isEnabled() && firstShown != null) {
            buttonGroup.setActiveButton(firstShown, false);
        }
        EventManager.getInstance().requestResume();
        return enabled;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setButtonGroup(ButtonGroup buttonGroup) {
        this.buttonGroup = buttonGroup;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }
}
