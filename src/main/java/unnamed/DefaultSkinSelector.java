/*
 * Marks the button that matches the current audio stream as selected, on a menu page taken from
 * the event. The audio stream ID comes from the current playlist's stream settings when that
 * playlist is a feature playlist, and otherwise from the disc's default feature stream profile.
 * Every button is switched back to DEFAULT_SKIN. The first match gets SELECTION_SKIN and
 * SELECTED_STATE, becomes the page's selected button and is stored under "MENU_SELECTED_BUTTON".
 * highlightSelected also deactivates every button and, when nothing matches, the current
 * selection.
 */
package unnamed;

import java.util.ArrayList;

public class DefaultSkinSelector extends AbstractBehavior
{
    private boolean highlightSelected;
    
    public DefaultSkinSelector() {
        this.highlightSelected = false;
    }
    
    public boolean execute(final Event event) {
        Object parentMenu = null;
        String selectedKey = null;
        boolean found = false;
        final StreamProfile firstStreamProfile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
        final Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
        final StreamProfile currentStreamProfile = (actualPL != null) ? actualPL.getStreamSettings() : null;
        StreamProfile requestedStreamProfile = null;
        // Example: while a feature playlist plays, its own audio choice wins; on a menu with no
        // such playlist, the disc's default feature profile is used; with neither, the method
        // returns without changes.
        if (currentStreamProfile != null && ProjectModel.getInstance().getActiveDisc().getActualPL() instanceof FeaturePlaylist) {
            requestedStreamProfile = currentStreamProfile;
        }
        else if (firstStreamProfile != null) {
            requestedStreamProfile = firstStreamProfile;
        }
        if (requestedStreamProfile != null) {
            selectedKey = requestedStreamProfile.getCurrentAudioStreamID();
        }
        if (selectedKey == null) {
            return this.enabled;
        }
        // A button source names its page through its "ID" extra info, which is looked up in the
        // registry. A page source is used directly, and any other source ends the action.
        if (event.getSource() instanceof ActionButton && event.getSource() != null) {
            final ActionButton source = (ActionButton)event.getSource();
            if (source.getExtraInfo().get("ID") != null) {
                parentMenu = (MenuPage)ObjectRegistry.getInstance().getObject((String)source.getExtraInfo().get("ID"));
            }
        }
        else {
            if (!(event.getSource() instanceof MenuPage)) {
                return this.enabled;
            }
            parentMenu = (MenuPage)event.getSource();
        }
        if (parentMenu == null) {
            return this.enabled;
        }
        final ArrayList bttns = ((MenuPage)parentMenu).getButtons();
        if (bttns == null || bttns.size() == 0) {
            return this.enabled;
        }
        for (int i = 0; i < bttns.size(); ++i) {
            if (bttns.get(i) != null) {
                ((ActionButton)bttns.get(i)).switchGroup("DEFAULT_SKIN");
                if (this.highlightSelected) {
                    ((ActionButton)bttns.get(i)).deactivate("NORMAL_STATE");
                }
            }
            final ActionButton button = (ActionButton)bttns.get(i);
            if (button == null) {
                continue;
            }
            // A button carrying the "disable-comm" group counts as a match whatever its ID.
            // Because of the found flag, only the first match in list order is selected.
            if ((button.getExtraInfo().get("ID") != null && button.getExtraInfo().get("ID").equals(selectedKey)) || button.getIdentification().hasGroup("disable-comm")) {
                if (!found) {
                    // The previous selection is reset to the default skin before the new button
                    // takes over, so that only one button shows the selection skin.
                    final StateContainer selectedButton = ((MenuPage)parentMenu).getSelectedButton();
                    if (selectedButton != null) {
                        selectedButton.switchGroup("DEFAULT_SKIN");
                        selectedButton.deactivate("NORMAL_STATE");
                    }
                    if (button != null) {
                        button.switchGroup("SELECTION_SKIN");
                        button.changeState("SELECTED_STATE", false);
                        ((MenuPage)parentMenu).selectButton(button);
                        ((MenuPage)parentMenu).getExtraInfo().remove("MENU_SELECTED_BUTTON");
                        ((MenuPage)parentMenu).getExtraInfo().put("MENU_SELECTED_BUTTON", button);
                        found = true;
                    }
                    EventManager.getInstance().requestResume();
                }
            }
        }
        // With highlightSelected and no match, the page's current selection is also taken out of
        // SELECTED_STATE.
        if (!found && this.highlightSelected) {
            final StateContainer select = ((MenuPage)parentMenu).getSelectedButton();
            if (select != null) {
                ((ActionButton)select).deactivate("SELECTED_STATE");
            }
        }
        return this.enabled;
    }
    
    public void setHighlightSelected(final boolean highlight) {
        this.highlightSelected = highlight;
    }
}
