package unnamed;

/**
 * NO button of the "Resume Playback?" prompt: plays the feature played last from its first
 * chapter instead of its saved position.
 */
public class LowPriorityItem extends AbstractBehavior {

    public boolean execute(Event event) {
        String plId = FeaturePlaylist.getCurrentFeaturePLID();
        Playlist pl = plId == null ? null : ProjectModel.getInstance().getActiveDisc().GetPL(plId);
        if (pl == null) {
            return enabled;
        }
        Log.info("Resume prompt: playing " + plId + " from the start");
        // The one-shot start chapter wins over the saved resume position in Playlist.Play.
        pl.SetOneTimeStartMark(0);
        NotificationCenter.getInstance().sendNotification(2009, plId);
        return enabled;
    }
}
