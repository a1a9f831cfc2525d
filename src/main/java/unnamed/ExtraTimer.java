package unnamed;

/**
 * "Subtitles on" button of the subtitle menu (ENABLE_SUBTITLES_GROUP): turns subtitles on for the
 * button's stream profile with the profile's subtitle setting, or its default subtitle stream. A
 * button that names a playlist but is not a PLAY_PL button then starts that playlist.
 */
public class ExtraTimer extends AbstractBehavior {

    public boolean execute(Event event) {
        ExtraInfoHolder source = event.getSource();
        if (source == null) {
            return enabled;
        }
        // Without a STREAM_PROFILE extra the default feature profile is used, which needs an
        // active disc.
        String profile = (String) source.getExtraInfo().get("STREAM_PROFILE");
        if (profile == null) {
            profile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
        }
        String streamId = null;
        StreamProfile sp = StreamSelector2.getPLStreamProfile(profile);
        if (sp != null) {
            // The profile's subtitle setting wins over its default subtitle stream. If both are
            // null, nothing is posted.
            streamId = sp.getSubtitleStreamSetting() != null ? sp.getSubtitleStreamSetting() : sp.DefaultSubtitlesStreamInfo_ID;
        }
        if (streamId != null) {
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2004, new ResourceDescriptor(profile, streamId)));
        }
        // Runs even when no subtitle stream was found, so the playlist can still start.
        PlayFeatureAction.playFrom(source);
        return enabled;
    }
}
