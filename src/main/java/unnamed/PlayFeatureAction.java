package unnamed;

/**
 * "Subtitles off" button of the subtitle menu (DISABLE_SUBTITLES_GROUP): turns subtitles off for
 * the button's stream profile, then starts the playlist the button names when it is not a PLAY_PL
 * button (those are started by PlaylistSelectHandler).
 */
public class PlayFeatureAction extends AbstractBehavior {

    public boolean execute(Event event) {
        ExtraInfoHolder source = event.getSource();
        if (source == null) {
            return enabled;
        }
        String profile = (String) source.getExtraInfo().get("STREAM_PROFILE");
        if (profile == null) {
            // A button without its own profile acts on the disc's default feature profile.
            profile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
        }
        // 2006 with SUBTITLE_OFF makes the PlayerEventHandler hook onPlaybackReset clear the
        // profile's subtitles flag.
        NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2006, new ResourceDescriptor(profile, "SUBTITLE_OFF")));
        playFrom(source);
        return enabled;
    }

    /**
     * Starts the playlist named by the source's "ID" (N:2009) unless it is unknown, is a PLAY_PL
     * button's, or is already playing.
     */
    static void playFrom(ExtraInfoHolder source) {
        String plId = (String) source.getExtraInfo().get("ID");
        if (plId == null || source.getIdentification().hasGroup("PLAY_PL")) {
            return;
        }
        Disc2 disc = ProjectModel.getInstance().getActiveDisc();
        Playlist pl = disc.GetPL(plId);
        // The playlist already playing is not started again, so the button does not restart it.
        if (pl == null || pl == disc.getCurrentPL()) {
            return;
        }
        NotificationCenter.getInstance().sendNotification(2009, plId);
    }
}
