package unnamed;

/**
 * Filter out events whose ID is the name of the active playlist
 */
public class CurrentPlaylistFilter implements Filter {

    /**
     * @param o the event to check
     * @return false if the event belongs to the active playlist
     */
    public boolean evaluate(Object o) {
        // With no actual playlist on the active disc, every event passes.
        if (ProjectModel.getInstance().getActiveDisc().getActualPL() == null) {
            return true;
        }
        // o must be an Event; an event without an "ID" entry passes.
        if (ProjectModel.getInstance().getActiveDisc().getActualPL().Name.equals(((Event) o).getExtraInfo().get("ID"))) {
            return false;
        } else {
            return true;
        }
    }
}
