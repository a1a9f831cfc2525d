package unnamed;

import java.util.ArrayList;

/**
 * Shows or hides the buttons of a button group that carry a tagged group name when a playlist
 * starts: tagged buttons take the configured visibility, the others the opposite one. Hidden
 * buttons are disabled too, so navigation skips them.
 */
public class GroupButtonHandler extends AbstractBehavior {
    private String groupName;
    private ButtonGroup buttonGroup;
    private boolean visible = true;

    /**
     * Does nothing until a button group is set. When the active button gets hidden, the first
     * button left visible becomes the active one.
     */
    public boolean execute(Event e) {
        if (buttonGroup == null || groupName == null) {
            return enabled;
        }
        ArrayList buttons = buttonGroup.getButtons();
        StateContainer firstShown = null;
        for (int i = 0; i < buttons.size(); i++) {
            StateContainer button = (StateContainer) buttons.get(i);
            boolean show = button.getIdentification().hasGroup(groupName) ? visible : !visible;
            button.setVisible(show);
            button.setEnabled(show);
            if (show && firstShown == null) {
                firstShown = button;
            }
        }
        StateContainer active = buttonGroup.getActiveButton();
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

    /**
     * The visibility given to the tagged buttons; the untagged ones get the opposite.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
