/*
 * Spreads one feature playlist's subtitle choice to the others: execute reads the stream profile
 * of the FeaturePlaylist that raised the event and posts its subtitle stream ID to every other
 * feature playlist of the active disc.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Synchronizes subtitle stream settings across multiple feature playlists.
 */
public class SubtitleSetterBehavior extends AbstractBehavior {
    /*
     * (non-Javadoc)
     *
     * @see unnamed.AbstractBehavior#execute(unnamed.Event)
     */
    public boolean execute(Event event) {

        FeaturePlaylist fp = (FeaturePlaylist) event.getSource();
        StreamProfile pr = fp.getStreamSettings();
        String subtitleID = pr.getSubtitleStreamSetting();
        // Notification 2004 goes out when the subtitle flag is on, and 2006 when it is off.
        if (pr.getSubtitleFlagSetting()) {
            this.sendSubtitleEvents(subtitleID, 2004, pr.ID);
        } else {
            this.sendSubtitleEvents(subtitleID, 2006, pr.ID);
        }

        return this.enabled;

    }

    private void sendSubtitleEvents(String id, int notification, String profID) {

        ArrayList features = ProjectModel.getInstance().getActiveDisc()
                .getFeaturePLs();

        for (int i = 0; (features.size() > i); i++) {
            FeaturePlaylist fPl = (FeaturePlaylist) features.get(i);
            String plID = fPl.PlStreamProfile_ID;
            boolean bSend = true;

            // Skips the playlist whose profile ID equals the source profile's ID, so the source is
            // not notified of its own setting.
            if (profID.equals(plID))
                bSend = false;
            if (bSend) {
                NotificationCenter
                        .getInstance()
                        .postNotification(
                                notification,
                                new ResourceDescriptor(plID, id));
            }
        }

    }
}
