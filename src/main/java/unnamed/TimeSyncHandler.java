package unnamed;

/**
 * Converts the scene times of timeline items (SCENE_TIME, seconds of player media time) into
 * positions on a timeline screen. In relative mode the timeline counts from the start of the
 * feature playlist, so the playlist's StartTime is taken off: with StartTime 600, a scene at 900
 * is at 300. Otherwise scene times are used as they are.
 */
public class TimeSyncHandler {
    private boolean relative = false;

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    /**
     * Returns the timeline position of sceneTime on screen, whose feature playlist is its
     * FEATURE_PL_ID or the disc's default feature. A time before the playlist start gives 0.
     */
    public long toTimelineTime(long sceneTime, ConfigurableScreen screen) {
        if (!relative) {
            return sceneTime;
        }
        String plId = (String) screen.getExtraInfo().get("FEATURE_PL_ID");
        if (plId == null) {
            plId = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
        }
        Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(plId);
        if (pl == null) {
            return sceneTime;
        }
        long position = sceneTime - (long) pl.StartTime;
        return position < 0L ? 0L : position;
    }
}
