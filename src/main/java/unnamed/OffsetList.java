package unnamed;

import java.util.ArrayList;

/**
 * Start offsets, in seconds, for the top menu playlist: each time a top menu playlist starts
 * (event 20010) it begins at the next offset of the list, going round.
 */
public class OffsetList extends AbstractBehavior {
    private ArrayList offsets = new ArrayList();
    private int next = 0;

    /**
     * Only a top menu playlist that has no start time of its own is given one.
     */
    public boolean execute(Event e) {
        if (offsets.size() == 0) {
            return enabled;
        }
        // The actual playlist comes first. The current one is used only when the actual one is not
        // a top menu.
        Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
        if (!(pl instanceof TopMenuPlaylist)) {
            pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        }
        // A start time of -1 means none is set, so an earlier start time is never replaced.
        if (pl instanceof TopMenuPlaylist && pl.getStartTime() == -1) {
            int seconds = ((Integer) offsets.get(next)).intValue();
            // Round robin. With offsets 0, 30, 60, the fourth top menu start gets 0 again.
            next = (next + 1) % offsets.size();
            // Seconds to nanoseconds, so 30 becomes 30,000,000,000. The long factor keeps the
            // product from overflowing int.
            pl.SetStartTime(seconds * 1000000000L);
        }
        return enabled;
    }

    public void addOffset(int offset) {
        offsets.add(new Integer(offset));
    }
}
