package unnamed;

import java.util.Random;

/**
 * Shuffle: jumps to a chapter of the playlist now playing picked at random (scene change
 * notification 2011); a playlist without chapters is left alone.
 */
public class ShuffleHandler extends AbstractBehavior {
    private final Random random = new Random();

    public boolean execute(Event event) {
        Playlist pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        // With no playlist or no chapters there is nothing to jump to, but the event still passes.
        if (pl == null || pl.Chapters == null || pl.Chapters.length == 0) {
            return enabled;
        }
        // The array is not empty here, so nextInt(length) gives an index from 0 to length - 1.
        Chapter chapter = pl.Chapters[random.nextInt(pl.Chapters.length)];
        NotificationCenter.getInstance().sendNotification(2011, new LabelRange(pl.Name, chapter.number, 0));
        return enabled;
    }
}
