package unnamed;

/**
 * Runs when the BD-Live jump title button is pressed, before the title jump: the playlist now
 * playing saves its state (time and chapter), so that coming back resumes at that chapter.
 */
public class ChapterBackHandler extends AbstractBehavior {

    public boolean execute(Event e) {
        Playlist current = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        // Nothing is saved until the player has started, so a stale or empty state is not stored.
        if (current != null && PlayerController.getInstance().isStarted()) {
            current.SaveState();
        }
        return enabled;
    }
}
