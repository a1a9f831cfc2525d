package unnamed;

/**
 * Toggles the subtitles of the playlist now playing: off (2006) while they are shown, otherwise on
 * (2004) with the profile's subtitle setting or its default subtitle stream.
 */
public class SubtitleToggleHandler extends AbstractBehavior {

    public boolean execute(Event event) {
        Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
        StreamProfile sp = pl == null ? null : pl.getStreamSettings();
        if (sp == null) {
            // Every path returns enabled, whether or not an event was posted.
            return enabled;
        }
        // Both events are queued rather than handled now, so this flag still shows the state
        // before any queued toggle.
        if (sp.getCurrentSubtitlesFlag()) {
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2006, new ResourceDescriptor(sp.ID, "SUBTITLE_OFF")));
        } else {
            // The stored subtitle choice wins over the default stream. With neither, no event is
            // posted and subtitles stay off.
            String streamId = sp.getSubtitleStreamSetting() != null ? sp.getSubtitleStreamSetting() : sp.DefaultSubtitlesStreamInfo_ID;
            if (streamId != null) {
                NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2004, new ResourceDescriptor(sp.ID, streamId)));
            }
        }
        return enabled;
    }
}
