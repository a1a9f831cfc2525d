/*
 * Highlights, on a menu page, the button whose "ID" extra matches the current audio stream ID.
 * execute picks the stream profile, resolves the page from the event source, resets every button's
 * skin, moves the selection to the matching button and asks the EventManager to resume. setInMenu
 * and setUseNormalState, called before execute, choose the profile source and whether buttons are
 * also forced back to NORMAL_STATE.
 */
package unnamed;

import java.util.ArrayList;

public class AudioStreamSelectBehavior extends AbstractBehavior {
    private boolean inMenu = false;
    private boolean useNormalState = false;

    /**
     * Highlights the menu button whose ID matches the current audio stream.
     * @param e
     */
    public boolean execute(Event e) {
        MenuPage m = null;
        String id = null;

        // In a menu, the active playlist's own stream profile wins. Without one, or outside a
        // menu, the disc's default feature profile gives the ID.
        if(inMenu) {
            StreamProfile sp = ProjectModel.getInstance().getActiveDisc().getActualPL().mStreamProfile; 
            if(sp != null) {
                id = sp.getCurrentAudioStreamID();
            } else {
                id = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile().getCurrentAudioStreamID();
            }            
        } else {
            id = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile().getCurrentAudioStreamID();
        } 
        if (id == null) {
            return enabled;
        }
        
        // An ActionButton source names its page through its "ID" extra, which is looked up in the
        // ObjectRegistry; a MenuPage source is the page itself.
        if (e.getSource() instanceof ActionButton) {
            if (e.getSource() == null)
                return enabled;
            
            ActionButton mb = ((ActionButton) e.getSource());
            if (mb.getExtraInfo().get("ID") != null)
                m = (MenuPage) ObjectRegistry.getInstance().getObject((String) mb.getExtraInfo().get("ID"));
        } else if (e.getSource() instanceof MenuPage) {
            m = (MenuPage) e.getSource();
        }

        if (m == null) {
            return enabled;
        }

        // Loop through model buttons, match ID
        ArrayList buttons = m.getButtons();
        if (buttons == null || buttons.size() == 0)
            return enabled;

        // Each button is first reset to DEFAULT_SKIN, so only a matching one ends up with the
        // selection skin. The loop does not stop at a match, so with two matches the later one
        // ends selected.
        for (int i = 0; i < buttons.size(); i++) {
            if ((ActionButton) buttons.get(i) != null) {
                ((ActionButton) buttons.get(i)).switchGroup("DEFAULT_SKIN");
                if (useNormalState)
                    ((ActionButton) buttons.get(i)).changeState("NORMAL_STATE", false);
            }

            // Compare
            if (((ActionButton) buttons.get(i)).getExtraInfo().get("ID") != null &&
                    ((ActionButton) buttons.get(i)).getExtraInfo().get("ID").equals(id)) {

                // DeSelect Previous
                StateContainer previousButton = m.getSelectedButton();
                StateContainer newButton = (ActionButton) buttons.get(i);

                if (previousButton != null) {
                    previousButton.switchGroup("DEFAULT_SKIN");
                    previousButton.changeState("NORMAL_STATE", false);
                }

                if (newButton != null) {
                    newButton.switchGroup("SELECTION_SKIN");
                    newButton.changeState("SELECTED_STATE", false);
                    // select next
                    m.selectButton(newButton);
                    // The page keeps the newly selected button in its extra info under
                    // MENU_SELECTED_BUTTON, replacing any earlier entry.
                    m.getExtraInfo().remove("MENU_SELECTED_BUTTON");
                    m.getExtraInfo().put("MENU_SELECTED_BUTTON", newButton);
                }

                EventManager.getInstance().requestResume();
            }
        }

        return enabled;
    }

    public void setInMenu(boolean inMenu) {
        this.inMenu = inMenu;
    }
    
    public void setUseNormalState(boolean useNormalState) {
        this.useNormalState = useNormalState;
    }
}
