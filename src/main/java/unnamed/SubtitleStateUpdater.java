/*
 * Behavior that suspends animations and picks a menu. That is the default-scope menu when the
 * source carries the MULTI_FEATURE_UPDATE_SUBS_STATE identification, otherwise the menu registered
 * under the event's "ID". It then disables one of that menu's group buttons according to the
 * subtitle flag. It ends with an immediate render pass through the shared listener's onExit and
 * resumes animations, so the changes appear at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates the subtitle buttons of a menu to match the current subtitle state.
 */
public class SubtitleStateUpdater
        extends AbstractBehavior {


    public boolean execute(Event e) {

        // suspend animations while the buttons are updated
        AnimationThread.getInstance().suspend();

        MenuPage q = null;

        Identification multiFeatureGroup = new Identification();
        multiFeatureGroup.addGroup("MULTI_FEATURE_UPDATE_SUBS_STATE");

        if (e.getSource().getIdentification().equals(multiFeatureGroup)) {//for Menu Objects split like multi feature
            q = SystemStateManager.getDefaultScope().getMenuObject();
        } else {
            Identification btnIdentification = new Identification(e.getExtraInfo().get("ID").toString());
            q = (MenuPage) ObjectRegistry.getInstance().findObject(btnIdentification);
        }

        List compList = q.getButtons();
        ArrayList allButtons = new ArrayList();

        Playlist currentPlaylist = ProjectModel.getInstance().getActiveDisc().getActualPL();

        // subtitle state of the default feature profile; the current playlist's own profile is used if it has subtitles
        String featureProfileId = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
        StreamSelector2.getPLStreamProfile(featureProfileId).getCurrentSubtitlesStreamID();
        boolean activeSubtitles = StreamSelector2.getPLStreamProfile(featureProfileId).getCurrentSubtitlesFlag();


        // The playlist profile is chosen only when the playlist has a profile ID and at least one
        // subtitle stream.
        if (currentPlaylist.PlStreamProfile_ID != null && currentPlaylist.getSubtitleStreams() != null && currentPlaylist.getSubtitleStreams().length > 0) {
            featureProfileId = currentPlaylist.PlStreamProfile_ID;
            StreamSelector2.getPLStreamProfile(featureProfileId).getCurrentSubtitlesStreamID();
            activeSubtitles = StreamSelector2.getPLStreamProfile(featureProfileId).getCurrentSubtitlesFlag();
        }

        StateContainer btnOff = null;
        for (int j = 0; j < compList.size(); j++) {
            StateContainer c = (StateContainer) compList.get(j);

            // With subtitles active, the last group button without a SUBTITLE_OFF key becomes
            // btnOff; with subtitles inactive, the last one with that key does. The remaining
            // group buttons are kept as replacement selections.
            if (c.getIdentification().equals(multiFeatureGroup)) {
                if (activeSubtitles == true && c.getExtraInfo().get("SUBTITLE_OFF") == null) {
                    btnOff = c;
                } else if (activeSubtitles == false && c.getExtraInfo().get("SUBTITLE_OFF") != null) {
                    btnOff = c;
                } else {
                    allButtons.add(c);
                }
                // Every group button, btnOff included, is re-enabled first, so a button disabled
                // in an earlier run becomes usable again when the flag flips.
                c.enableState("NORMAL_STATE");
            } else {
                // Buttons outside the group are deactivated to NORMAL_STATE.
                c.deactivate("NORMAL_STATE");
            }
        }

        if (btnOff != null) {
            btnOff.deactivate("DISABLED_STATE");
            btnOff.disableState("DISABLED_STATE");
            // If the disabled button was selected, the selection moves to the first remaining
            // group button when there is one, and the selected button returns to SELECTED_STATE.
            if (q.getSelectedButton() == btnOff) {
                if (allButtons.size() > 0) {
                    q.selectButton((StateContainer) allButtons.get(0));
                }
                q.getSelectedButton().returnToState("SELECTED_STATE");
            }
        }
        // Event type 1001 also activates the selected button into SELECTED_STATE, so the menu must
        // have a selected button.
        if (e.getEventType() == 1001) {
            q.getSelectedButton().activate("SELECTED_STATE");
        }

        Locks.getInstance().onExit();
        AnimationThread.getInstance().Resume();

        return enabled;
    }
}
