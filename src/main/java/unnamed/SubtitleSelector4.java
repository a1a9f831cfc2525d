package unnamed;

import java.util.ArrayList;

/**
 * Marks the menu button matching the current subtitle stream as selected and restores the default
 * skin on all others.
 */
public class SubtitleSelector4 extends AbstractBehavior {

    /**
     * When set, a stored subtitle ID that no button matches is replaced with "SUBTITLE_OFF".
     */
    private boolean forceSubtitleOff = false;

    /**
     * Always returns enabled, whatever is found or selected.
     */
    public boolean execute(Event btn) {
        MenuPage menuObj = null;

        /*
         * the source is either a MenuButton whose "ID" names the menu page,
         * or the MenuPage itself
         */
        if ((btn.getSource() instanceof ActionButton) && btn.getSource() != null) {
            if (((ActionButton) btn.getSource()).getExtraInfo().get("ID") != null) {
                menuObj = (MenuPage) ObjectRegistry.getInstance().getObject((String) ((ActionButton) btn.getSource()).getExtraInfo().get("ID"));
            }
        } else if (btn.getSource() instanceof MenuPage) {
            menuObj = (MenuPage) btn.getSource();
        } else {
            return enabled;
        }

        if (menuObj == null) {
            return enabled;
        }


        StreamProfile actualPLStreamProfile = null;
        ArrayList mbuttonBank = null;
        // Buttons of several groups are merged into one list; a single group or none uses the
        // page's own button list.
        if (menuObj.isGrouped() && menuObj.getGroups().size() > 1) {
            mbuttonBank = new ArrayList();
            for (int i = 0; i < menuObj.getGroups().size(); i++) {
                mbuttonBank.addAll(((ButtonGroup) menuObj.getGroups().get(i)).getButtons());
            }
        } else {
            mbuttonBank = menuObj.getButtons();
        }

        // menuItem group must be at least one
        if (mbuttonBank == null || mbuttonBank.size() == 0) {
            return enabled;
        }

        // try to get the StreamProfile named in the first button's extra info
        actualPLStreamProfile = StreamSelector2.getPLStreamProfile((String) ((StateContainer) mbuttonBank.get(0)).getExtraInfo().get("STREAM_PROFILE"));

        if (actualPLStreamProfile == null) {
            // fall back to the actual playlist's profile if it is a feature
            // playlist, else to the default feature's profile
            StreamProfile defaultFeatureStream = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
            Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
            StreamProfile actualStream = (actualPL != null) ? actualPL.getStreamSettings() : null;

            if (actualStream != null && ProjectModel.getInstance().getActiveDisc().getActualPL() instanceof FeaturePlaylist) {
                actualPLStreamProfile = actualStream;
            } else if (defaultFeatureStream != null) {
                actualPLStreamProfile = defaultFeatureStream;
            }
        }

        String storedSubtitleID = null;
        if (actualPLStreamProfile != null) {
            storedSubtitleID = actualPLStreamProfile.getCurrentSubtitlesStreamID();
            // On the default feature playlist an active override forces subtitles off even when
            // the subtitle flag is on.
            if (!actualPLStreamProfile.getCurrentSubtitlesFlag() || (PlayerController.getInstance().getCurrentPL() == ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL() && SubtitleOverrideHandler.isOverrideActive())) {
                // prefer the "SUBTITLE_OFF" if subtitles are switched off
                // or the override is active on the default feature playlist
                storedSubtitleID = "SUBTITLE_OFF";
            }
        }


        // This block compares storedSubtitleID against the buttons only when it has been
        // resolved above.
        if (forceSubtitleOff) {
            boolean foundSelectable = false;

            String btnID = null;
            String btnSecID = null;
            for (int i = 0; i < mbuttonBank.size(); i++) {
                btnID = (String) ((ActionButton) mbuttonBank.get(i)).getExtraInfo().get("ID");
                btnSecID = (String) ((ActionButton) mbuttonBank.get(i)).getExtraInfo().get("SECONDARY_KEY");

                if (storedSubtitleID != null && (storedSubtitleID.equals(btnID) || storedSubtitleID.equals(btnSecID))) {
                    foundSelectable = true;
                    break;
                }
            }
            if (!foundSelectable) {
                storedSubtitleID = "SUBTITLE_OFF";
            }
        }

        // these variables will need when we find out the selected object
        StateContainer selectedObj = null;
        StateContainer oldselected = null;
        String ID = null;
        String secondaryKey = null;

        for (int i = 0; i < mbuttonBank.size(); i++) {

            // reset every button to the default skin and normal state
            if ((ActionButton) mbuttonBank.get(i) != null) {
                ((ActionButton) mbuttonBank.get(i)).switchGroup("DEFAULT_SKIN");
                ((ActionButton) mbuttonBank.get(i)).deactivate("NORMAL_STATE");
            }

            ID = (String) ((ActionButton) mbuttonBank.get(i)).getExtraInfo().get("ID");
            secondaryKey = (String) ((ActionButton) mbuttonBank.get(i)).getExtraInfo().get("SECONDARY_KEY");

            // select the button matching the stored subtitle stream
            if (storedSubtitleID != null && (storedSubtitleID.equals(ID) || storedSubtitleID.equals(secondaryKey))) {
                oldselected = menuObj.getSelectedButton();
                selectedObj = (ActionButton) mbuttonBank.get(i);

                //remove the previous select
                if (oldselected != null) {
                    oldselected.switchGroup("DEFAULT_SKIN");
                    oldselected.deactivate("NORMAL_STATE");
                }
                if (selectedObj != null) {
                    selectedObj.switchGroup("SELECTION_SKIN");
                    selectedObj.changeState("SELECTED_STATE", false);
                    // Ungrouped pages track the active button themselves; grouped pages only get
                    // the button's state restored.
                    if (!menuObj.isGrouped()) {
                        menuObj.selectButton(selectedObj);
                    } else {
                        selectedObj.returnToState("SELECTED_STATE");
                    }
                    // just store the Selectable MenuItem
                    menuObj.getExtraInfo().remove("MENU_SELECTED_BUTTON");
                    menuObj.getExtraInfo().put("MENU_SELECTED_BUTTON", selectedObj);

                }

                // Resume is requested once per matching button.
                EventManager.getInstance().requestResume();
            }
        }
        return enabled;
    }

    public void setForceSubtitleOff(boolean val) {
        forceSubtitleOff = val;
    }
}
