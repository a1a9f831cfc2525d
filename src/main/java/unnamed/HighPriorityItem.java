package unnamed;

/**
 * YES button of the "Resume Playback?" prompt: resumes the feature played last (notification
 * 2010), which starts again from its saved position.
 */
public class HighPriorityItem extends AbstractBehavior {

    public boolean execute(Event event) {
        Log.info("Resume prompt: resuming " + FeaturePlaylist.getCurrentFeaturePLID());
        NotificationCenter.getInstance().sendNotification(2010, null);
        // Returns the behaviour's enabled flag; the notification is sent either way.
        return enabled;
    }
}
