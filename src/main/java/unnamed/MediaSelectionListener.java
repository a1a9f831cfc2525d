/*
 * Behavior that finds the menu button whose extra-info "ID" equals a stream ID of the default
 * feature stream profile. Event type 1106 uses the current audio stream ID; event types 1107 and
 * 1108 use the subtitle stream ID. The matched button moves to SELECTION_SKIN, takes over the old
 * selection's state and is stored as the menu's selected button. The setters configure the
 * behavior before execute runs. Buttons come from every group when the menu has more than one,
 * otherwise from the menu itself.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Marks the button of the current menu whose ID matches the active audio or subtitles stream as the selected one.
 */
public class MediaSelectionListener
        extends AbstractBehavior {
    /**
     * When true and subtitles are on, the subtitle stream counts only if some button carries its
     * ID; otherwise defaultSubtitleId is looked up instead.
     */
    private boolean matchSubtitleState = false;

    /**
     * Lets execute act even when the selected button is not active, and keeps the other buttons'
     * states during the subtitle pass.
     */
    private boolean forceSelection = false;

    /**
     * When true, menus whose extra info lacks the FLAG_MEDIA_SELECT_LISTENER key are ignored.
     */
    private boolean requireExtraFlag = true;

    /**
     * ID matched instead of the stream ID when subtitles are off, or when they are unmatched under
     * matchSubtitleState.
     */
    private String defaultSubtitleId = "STR_NO_ID";

    public boolean execute(Event event) {

        MenuPage menuObject = SystemStateManager.getDefaultScope().getMenuObject();
        if (menuObject != null && (!requireExtraFlag || menuObject.getExtraInfo().containsKey("FLAG_MEDIA_SELECT_LISTENER"))) {

            // all the buttons from all the button groups
            ArrayList buttons = null;
            // With exactly one group, or none, the menu's own button list is used.
            if (!menuObject.getGroups().isEmpty() && menuObject.getGroups().size() > 1) {
                buttons = new ArrayList();
                for (int i = 0; i < menuObject.getGroups().size(); i++) {
                    buttons.addAll(((ButtonGroup) menuObject.getGroups().get(i)).getButtons());
                }

            } else {
                // a single group: the menu's own buttons
                buttons = menuObject.getButtons();
            }

            boolean forcedSelected = false;
            // isActive later decides whether the new button is activated or only changes state.
            boolean isActive = menuObject.getSelectedButton() != null && menuObject.getSelectedButton().isActive();
            // Nothing happens without buttons or a selected button, nor, unless forceSelection is
            // set, when the selected button is inactive.
            if (buttons != null && buttons.size() > 0 && menuObject.getSelectedButton() != null && (forceSelection || isActive)) {
                if (event.getEventType() == 1106) {

                    String streamId = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile().getCurrentAudioStreamID();

                    // Without a current audio stream, execute returns before any button changes
                    // and without requesting a resume.
                    if (streamId == null) {
                        return enabled;
                    }

                    for (int i = 0; i < buttons.size(); i++) {
                        // Every button is first reset to DEFAULT_SKIN, so only the match ends up
                        // in SELECTION_SKIN.
                        if ((ActionButton) buttons.get(i) != null) {
                            ((ActionButton) buttons.get(i)).switchGroup("DEFAULT_SKIN");
                        }
                        // if A button in the list of buttons contains the given streamId, it is selected
                        if (((ActionButton) buttons.get(i)).getExtraInfo().get("ID") != null && ((ActionButton) buttons.get(i)).getExtraInfo().get("ID").equals(streamId)) {

                            // The new button inherits the old selection's state name, for example
                            // SELECTED_STATE stays SELECTED_STATE; that name is also the fallback
                            // when there is no old selection.
                            StateContainer oldSelectedBtn = menuObject.getSelectedButton();
                            StateContainer newSelectedBtn = (ActionButton) buttons.get(i);
                            String oldSelectedBtnState = "SELECTED_STATE";

                            if (oldSelectedBtn != null) {
                                // deactivate first
                                oldSelectedBtnState = oldSelectedBtn.getStateName();
                                oldSelectedBtn.switchGroup("DEFAULT_SKIN");
                                oldSelectedBtn.deactivate("NORMAL_STATE");
                            }

                            if (newSelectedBtn != null) {
                                // then activate or change state
                                newSelectedBtn.switchGroup("SELECTION_SKIN");
                                if (isActive) {
                                    newSelectedBtn.activate(oldSelectedBtnState);
                                } else {
                                    newSelectedBtn.changeState(oldSelectedBtnState, false);
                                }
                                menuObject.selectButton(newSelectedBtn);
                                // The MENU_SELECTED_BUTTON extra-info entry is kept pointing at
                                // the new selection.
                                menuObject.getExtraInfo().remove("MENU_SELECTED_BUTTON");
                                menuObject.getExtraInfo().put("MENU_SELECTED_BUTTON", newSelectedBtn);
                                forcedSelected = true;
                            }

                            // A resume is requested per matching button, and the check after the
                            // loop makes sure it happens once when nothing matched.
                            EventManager.getInstance().requestResume();
                        }
                    }

                    if (!forcedSelected) {
                        EventManager.getInstance().requestResume();
                    }

                } else if (event.getEventType() == 1107 || event.getEventType() == 1108) {
                    String streamId = null;
                    // A null profile is tolerated here: streamId stays null, so no button matches,
                    // but the buttons are still reset.
                    StreamProfile streamProfile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
                    if (streamProfile != null) {
                        streamId = streamProfile.getCurrentSubtitlesStreamID();
                        boolean subtitlesEnabled = streamProfile.getCurrentSubtitlesFlag();
                        // The loop leaves subtitlesEnabled true only if some button's ID equals
                        // the stream ID. Example: stream "2" with buttons "1" and "2" keeps it
                        // true; buttons "1" and "3" make it false.
                        if (matchSubtitleState && subtitlesEnabled) {

                            for (int i = 0; i < buttons.size(); i++) {
                                if (((ActionButton) buttons.get(i)).getExtraInfo().get("ID") != null && ((ActionButton) buttons.get(i)).getExtraInfo().get("ID").equals(streamId)) {
                                    subtitlesEnabled = true;
                                    break;
                                } else {
                                    subtitlesEnabled = false;
                                }
                            }
                        }

                        if (subtitlesEnabled == false) {
                            streamId = defaultSubtitleId; // no matching subtitles: fall back to the configured id
                        }
                    }

                    for (int i = 0; i < buttons.size(); i++) {
                        if ((ActionButton) buttons.get(i) != null) {
                            ((ActionButton) buttons.get(i)).switchGroup("DEFAULT_SKIN");
                            // Without forceSelection every button is deactivated to NORMAL_STATE,
                            // which clears the previous selection before the match.
                            if (!forceSelection) {
                                ((ActionButton) buttons.get(i)).deactivate("NORMAL_STATE");
                            }
                        }
                        // if A button in the list of buttons contains the given streamId, it is selected
                        if (((ActionButton) buttons.get(i)).getExtraInfo().get("ID") != null && ((ActionButton) buttons.get(i)).getExtraInfo().get("ID").equals(streamId)) {

                            StateContainer oldSelectedBtn = menuObject.getSelectedButton();
                            StateContainer newSelectedBtn = (ActionButton) buttons.get(i);
                            String oldSelectedBtnState = "SELECTED_STATE";

                            if (oldSelectedBtn != null) {
                                // deactivate first
                                oldSelectedBtnState = oldSelectedBtn.getStateName();
                                oldSelectedBtn.switchGroup("DEFAULT_SKIN");
                                oldSelectedBtn.deactivate("NORMAL_STATE");
                            }

                            if (newSelectedBtn != null) {
                                // then activate or change state
                                newSelectedBtn.switchGroup("SELECTION_SKIN");
                                if (isActive) {
                                    newSelectedBtn.activate(oldSelectedBtnState);
                                } else {
                                    newSelectedBtn.changeState(oldSelectedBtnState, false);
                                }
                                menuObject.selectButton(newSelectedBtn);
                                menuObject.getExtraInfo().remove("MENU_SELECTED_BUTTON");
                                menuObject.getExtraInfo().put("MENU_SELECTED_BUTTON", newSelectedBtn);
                            }

                            // On this path a resume is requested only per match; if no button
                            // matches, none is requested.
                            EventManager.getInstance().requestResume();
                        }
                    }
                }
            }
        }

        // Both return points give the inherited enabled flag.
        return enabled;
    }

    public void setMatchSubtitleState(boolean matchSubtitleState) {
        this.matchSubtitleState = matchSubtitleState;
    }

    public void setForceSelection(boolean forceSelection) {
        this.forceSelection = forceSelection;
    }

    public void setRequireExtraFlag(boolean requireExtraFlag) {
        this.requireExtraFlag = requireExtraFlag;
    }

    public void setDefaultSubtitleId(String defaultSubtitleId) {
        this.defaultSubtitleId = defaultSubtitleId;
    }

}
