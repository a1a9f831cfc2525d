package unnamed;

/**
 * Converts the scene times of timeline items (SCENE_TIME, seconds) into positions on a timeline
 * screen. In relative mode the timeline counts from the start of the feature playlist: the time
 * of a saved bookmark (PERSISTABLE_GROUP), taken from the player's media time, loses the
 * playlist's StartTime, so with StartTime 600 a bookmark at 900 is at 300. Chapter marks already
 * count from the playlist start and are used as they are, as is every time outside relative mode.
 */
public class TimeSyncHandler {
    private boolean relative = false;

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    /**
     * Returns the timeline position of the item with scene time sceneTime on screen, whose feature
     * playlist is its FEATURE_PL_ID or the disc's default feature. A time before the playlist
     * start gives 0.
     */
    public long toTimelineTime(long sceneTime, ExtraInfoHolder item, ConfigurableScreen screen) {
        // Only bookmarks in relative mode are shifted; every other item keeps its scene time
        // unchanged.
        if (!relative || !item.getIdentification().hasGroup("PERSISTABLE_GROUP")) {
            return sceneTime;
        }
        String plId = (String) screen.getExtraInfo().get("FEATURE_PL_ID");
        if (plId == null) {
            // An item without its own FEATURE_PL_ID falls back to the disc's default feature
            // playlist.
            plId = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName();
        }
        Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(plId);
        if (pl == null) {
            // An unknown playlist has no start time to subtract, so the time stays as it is.
            return sceneTime;
        }
        long position = sceneTime - (long) pl.StartTime;
        // Clamped so a bookmark before the playlist start sits at the timeline's beginning, never
        // at a negative position.
        return position < 0L ? 0L : position;
    }
}
